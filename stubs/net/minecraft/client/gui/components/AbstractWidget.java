// Stand-in for Minecraft's AbstractWidget: a labelled widget that can be clicked and drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void onClick() {
    }

    public abstract void extractRenderState(GuiGraphicsExtractor graphics);
}
