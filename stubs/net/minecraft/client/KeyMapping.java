// Stand-in for Minecraft's KeyMapping: a named key that queues its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /**
     * Empty in this stub; in Minecraft it records whether the key is held.
     */
    public void setDown(boolean down) {
    }

    public enum Category { MISC }
}
