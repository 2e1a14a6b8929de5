package com.mitavio;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry point. The toggles are static so the handler, the item filter and the screens all
 * read the same flags, and they start off on every launch.
 */
public class AutoFishClient implements ClientModInitializer {
    public static KeyMapping toggleAutoFishKey;
    public static KeyMapping openMenuKey;
    public static boolean autoFishEnabled = false;
    public static boolean humanDelayEnabled = false;
    public static boolean antiAfkEnabled = false;
    public static boolean autoEatEnabled = false;
    public static boolean stopOnLowDurability = false;

    /**
     * Holds the player's pauseOnLostFocus value from the moment auto-fishing is switched on, so
     * switching it off can restore that value. It is true until the first toggle.
     */
    static boolean originalPauseOnLostFocus = true;

    @Override
    public void onInitializeClient() {
        StatsManager.init();
        AutoFishHandler.init();
        ItemFilter.init();

        KeyMapping.Category category = KeyMapping.Category.MISC;

        toggleAutoFishKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.autofish.toggle",
                InputConstants.Type.KEYBOARD,
                GLFW.GLFW_KEY_V,
                category));

        openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.autofish.menu",
                InputConstants.Type.KEYBOARD,
                GLFW.GLFW_KEY_B,
                category));

        // Runs once per client tick (20 per second), at the end of the tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every queued press, so two presses in one tick toggle twice
            // and end where they started.
            while (toggleAutoFishKey.consumeClick()) {
                autoFishEnabled = !autoFishEnabled;
                if (autoFishEnabled) {
                    // The game would pause when the window loses focus and fishing would halt, so
                    // pausing is turned off while the bot runs.
                    originalPauseOnLostFocus = client.options.pauseOnLostFocus;
                    client.options.pauseOnLostFocus = false;
                } else {
                    client.options.pauseOnLostFocus = originalPauseOnLostFocus;
                }
                if (client.player != null) {
                    client.player.sendOverlayMessage(Component.literal("§eAutoFish: " + (autoFishEnabled ? "§aON" : "§cOFF")));
                }
            }

            // consumeClick runs first, so a press is used up even when a screen is already open.
            // The menu only opens over no screen, which makes its parent null.
            if (openMenuKey.consumeClick() && client.gui.screen() == null) {
                client.gui.setScreen(new FilterScreen(client.gui.screen()));
            }

            // Loot tracking and the item filter run on every tick with a player, whether or not
            // auto-fishing is on.
            if (client.player != null) {
                AutoFishHandler.trackStatsGlobal(client);
                ItemFilter.tick(client);
            }

            // tick() may clear autoFishEnabled itself (low health, no usable rod).
            if (autoFishEnabled) {
                StatsManager.autoFishTicks++;
                AutoFishHandler.tick(client);
            }
        });
    }
}
