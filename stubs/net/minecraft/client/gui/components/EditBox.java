// Stand-in for Minecraft's EditBox (Minecraft is not served here): a one-line text field that types
// at its end and deletes with Backspace while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }

    @Override
    public boolean keyPressed(KeyEvent key) {
        if (!isFocused() || key.key() != org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent character) {
        // Any code point is appended at the end, with none of Minecraft's cursor, editable flag or
        // allowed-character check.
        if (!isFocused()) return false;
        setValue(value + Character.toString(character.codepoint()));
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.drawn.add("editbox " + box() + (isFocused() ? " (focused)" : "") + ": " + value);
    }
}
