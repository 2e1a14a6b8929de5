// Stand-in for Minecraft's EditBox: typing replaces its value and calls its responder; it draws as an `edit:` line.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores any text, unlike Minecraft, which applies the box's filter and length limit first.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        Main.print("edit: " + value);
    }
}
