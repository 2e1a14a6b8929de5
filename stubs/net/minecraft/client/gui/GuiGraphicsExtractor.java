// Stand-in for Minecraft's GuiGraphicsExtractor: text is drawn as a printed line; fills and item icons draw nothing.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void item(ItemStack stack, int x, int y) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        Main.print("text: " + text.getString());
    }
}
