package com.mitavio.mixin;

import com.mitavio.AutoFishClient;
import com.mitavio.AutoFishHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class SoundMixin {

    /**
     * Injected at HEAD without cancelling, so the vanilla handler still runs and the sound still
     * plays.
     */
    @Inject(method = "handleSoundEvent", at = @At("HEAD"))
    private void handleSoundEvent(ClientboundSoundPacket packet, CallbackInfo ci) {
        // The head runs on the network thread and again once the packet is handed to the main
        // thread; only the main thread's run acts.
        if (!AutoFishClient.autoFishEnabled || !Minecraft.getInstance().isSameThread()) return;

        Holder<SoundEvent> sound = packet.getSound();
        // Compared by identity with the registered splash event; every other sound is ignored.
        if (sound.value() == SoundEvents.FISHING_BOBBER_SPLASH) {
            // Coordinates are where the server played the splash, not the player's position.
            AutoFishHandler.onSplash(packet.getX(), packet.getY(), packet.getZ());
        }
    }
}
