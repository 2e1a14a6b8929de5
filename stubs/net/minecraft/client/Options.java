// Stand-in for Minecraft's Options: the settings the mod reads and changes.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.main.Main;

public class Options {
    public boolean pauseOnLostFocus = true;
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.KEYBOARD, 1, KeyMapping.Category.MISC) {
        @Override
        public void setDown(boolean down) {
            Main.print("keyUse: " + (down ? "down" : "up"));
        }
    };
}
