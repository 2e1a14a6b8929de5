/*
 * Sets up a Forge client mod that registers two key bindings and drives the auto-fishing features
 * from the client tick. The constructor hooks setup and key registration onto the mod bus and
 * registers this instance on the game bus, so onClientTick receives ticks. Each tick handles
 * toggle and menu key presses, then filter and stats work, then fishing. Shared state lives in
 * static fields on AutoFishClient.
 */
package com.mitavio;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.glfw.GLFW;

@Mod("autofish")
public class AutoFishForge {

    public AutoFishForge(FMLJavaModLoadingContext context) {
        context.getModEventBus().addListener(this::clientSetup);
        context.getModEventBus().addListener(this::registerKeyBindings);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        StatsManager.init();
        AutoFishHandler.init();
        ItemFilter.init();
    }

    private void registerKeyBindings(final RegisterKeyMappingsEvent event) {
        // Defaults are V to toggle and B for the menu, active only in game; the tick handler
        // null-checks both fields because ticks can arrive before this runs.
        AutoFishClient.toggleAutoFishKey = new KeyMapping(
                "key.autofish.toggle",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_V,
                "key.categories.autofish"
        );
        AutoFishClient.openMenuKey = new KeyMapping(
                "key.autofish.menu",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                "key.categories.autofish"
        );
        event.register(AutoFishClient.toggleAutoFishKey);
        event.register(AutoFishClient.openMenuKey);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering keeps this logic to once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft client = Minecraft.getInstance();
        if (client == null) return;
        
        // The loop drains every queued press, so two presses in one tick toggle on and back off,
        // restoring the saved focus setting.
        while (AutoFishClient.toggleAutoFishKey != null && AutoFishClient.toggleAutoFishKey.consumeClick()) {
            AutoFishClient.autoFishEnabled = !AutoFishClient.autoFishEnabled;

            if (AutoFishClient.autoFishEnabled) {
                // Keeps the game running while the window is unfocused and saves the player's own
                // setting for when auto-fishing is turned off.
                AutoFishClient.originalPauseOnLostFocus = client.options.pauseOnLostFocus;
                client.options.pauseOnLostFocus = false;
            } else {
                client.options.pauseOnLostFocus = AutoFishClient.originalPauseOnLostFocus;
            }

            if (client.player != null) {
                client.player.displayClientMessage(Component.literal("§eAutoFish: " + (AutoFishClient.autoFishEnabled ? "§aON" : "§cOFF")), true);
            }
        }
        if (AutoFishClient.openMenuKey != null && AutoFishClient.openMenuKey.consumeClick()) {
             // Opens only when no screen is showing, so the parent passed in is always null.
             if (client.screen == null) client.setScreen(new FilterScreen(client.screen));
        }

        // Filtering and stats tracking run whenever a player exists, even with auto-fishing off.
        if (client.player != null) {
            AutoFishHandler.trackStatsGlobal(client);
            ItemFilter.tick(client);
        }

        if (AutoFishClient.autoFishEnabled) {
            StatsManager.autoFishTicks++;
            AutoFishHandler.tick(client);
        }
    }
}
