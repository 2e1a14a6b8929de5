/*
 * Builds a screen of four on/off buttons, each bound to one public static flag of AutoFishClient,
 * plus a Back button that reopens the screen this one was opened from. Each time the screen is
 * laid out, init adds the buttons afresh, so every label starts from the flag's current value. A
 * click inverts the flag through its setter and then relabels that button by reading the flag
 * again, so the screen keeps no copy of any flag.
 */
package com.mitavio;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Flips the toggles in AutoFishClient. They are not saved, so they start off on every launch.
 */
public class SettingsScreen extends Screen {
    private final Screen parent;

    public SettingsScreen(Screen parent) {
        super(Component.literal("AutoFish Toggles"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        addToggle("Human Delay", () -> AutoFishClient.humanDelayEnabled, on -> AutoFishClient.humanDelayEnabled = on, 40);
        addToggle("Anti-AFK", () -> AutoFishClient.antiAfkEnabled, on -> AutoFishClient.antiAfkEnabled = on, 65);
        addToggle("Auto Eat", () -> AutoFishClient.autoEatEnabled, on -> AutoFishClient.autoEatEnabled = on, 90);
        addToggle("Stop on Low Durability", () -> AutoFishClient.stopOnLowDurability, on -> AutoFishClient.stopOnLowDurability = on, 115);
        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> {
            this.minecraft.gui.setScreen(parent);
        }).bounds(this.width / 2 - 100, this.height - 30, 200, 20).build());
    }

    /**
     * A getter and a setter let one method serve any flag, and y places the row. The four rows sit
     * 25 pixels apart from 40 down. Each is 200 wide and is centred by starting 100 left of the
     * middle.
     */
    private void addToggle(String name, BooleanSupplier flag, Consumer<Boolean> setFlag, int y) {
        this.addRenderableWidget(Button.builder(label(name, flag.getAsBoolean()), button -> {
            setFlag.accept(!flag.getAsBoolean());
            button.setMessage(label(name, flag.getAsBoolean()));
        }).bounds(this.width / 2 - 100, y, 200, 20).build());
    }

    private static Component label(String name, boolean on) {
        return Component.literal(name + ": " + (on ? "ON" : "OFF"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The translucent dark fill comes first, so the widgets and the title drawn after it sit
        // on top.
        context.fill(0, 0, this.width, this.height, 0xCC000000);
        super.extractRenderState(context, mouseX, mouseY, delta);
        context.centeredText(this.font, this.title, this.width / 2, 10, -1);
    }
}
