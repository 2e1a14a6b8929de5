// Stand-in for Minecraft's ClientPacketListener: the launcher adds the mixins' @Inject handlers to HEADS by method name.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPacketListener {
    public static final Map<String, List<BiConsumer<Object, CallbackInfo>>> HEADS = new HashMap<>();
    private final Connection connection = new Connection();

    public Connection getConnection() {
        return connection;
    }

    /**
     * Unlike the game, this plays no sound: it only runs the hooked handlers.
     */
    public void handleSoundEvent(ClientboundSoundPacket packet) {
        for (BiConsumer<Object, CallbackInfo> head : HEADS.getOrDefault("handleSoundEvent", List.of())) {
            head.accept(packet, new CallbackInfo("handleSoundEvent", false));
        }
    }
}
