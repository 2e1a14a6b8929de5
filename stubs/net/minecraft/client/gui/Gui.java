// Stand-in for Minecraft's Gui: holds the open screen and lays out a new one at a 427x240 scaled size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

public class Gui {
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        Main.print("screen: " + (screen == null ? "none" : screen.getTitle().getString()));
        if (screen != null) screen.init(Minecraft.getInstance(), 427, 240);
    }
}
