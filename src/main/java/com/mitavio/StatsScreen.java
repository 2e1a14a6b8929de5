/*
 * Shows the current StatsManager values, read again on every frame, with a Back button and a Reset
 * button that zeroes the counters.
 */
package com.mitavio;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class StatsScreen extends Screen {
    private final Screen parent;

    public StatsScreen(Screen parent) {
        super(Component.literal("AutoFish Statistics"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> {
            this.minecraft.gui.setScreen(parent);
        }).bounds(this.width / 2 - 100, this.height - 30, 200, 20).build());
        // Reset takes effect at once. The next frame already shows zeros, and nothing needs
        // saving.
        this.addRenderableWidget(Button.builder(Component.literal("Reset"), button -> StatsManager.reset())
                .bounds(this.width / 2 + 105, this.height - 30, 60, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The dark translucent backdrop is filled before super draws the widgets, so the buttons
        // stay on top of it.
        context.fill(0, 0, this.width, this.height, 0xCC000000);
        super.extractRenderState(context, mouseX, mouseY, delta);
        context.centeredText(this.font, this.title, this.width / 2, 10, -1);
        
        // Each row is 20 pixels below the previous one, starting at y = 50.
        int y = 50;
        context.centeredText(this.font, Component.literal("§eAFK Fishing: §f" + StatsManager.getUptimeString()), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§bFish Caught: §f" + StatsManager.fishCaught), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§6Treasure: §f" + StatsManager.treasureFound), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§7Junk: §f" + StatsManager.junkCaught), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§aXP Earned (Est): §f" + StatsManager.xpEarned), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§dFishing Attempts: §f" + StatsManager.fishingAttempts), this.width / 2, y, -1); y += 20;
        context.centeredText(this.font, Component.literal("§cSuccess Rate: §f" + StatsManager.getSuccessRate()), this.width / 2, y, -1);
    }
}
