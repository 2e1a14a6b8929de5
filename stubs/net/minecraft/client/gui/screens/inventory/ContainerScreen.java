// Stand-in for Minecraft's ContainerScreen: the open chest or barrel; closing it closes the container.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ContainerScreen extends Screen {
    public ContainerScreen(Component title) {
        super(title);
    }

    /**
     * Unlike the real Main, which parses launch options and runs the game loop, this ignores args
     * and plays the commands read from standard input, one per line.
     */
    @Override
    public void onClose() {
        minecraft.player.closeContainer();
    }
}
