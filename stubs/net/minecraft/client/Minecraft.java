// Stand-in for Minecraft's client: the one instance that holds the player, the world, the screen and the options.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    /**
     * Player and level are never null here, unlike Minecraft's.
     */
    public final ClientLevel level = new ClientLevel();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final LocalPlayer player = new LocalPlayer();
    private final Thread thread = Thread.currentThread();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** True on the thread that created the client, which runs the game. */
    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }
}
