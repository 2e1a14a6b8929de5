// Stand-in for Minecraft's Font: the stand-in draws text as lines, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
