// Stand-in for Minecraft's AbstractWidget (Minecraft is not served here): a box on the screen that
// takes clicks, keys and typed characters.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    protected int x, y, width, height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta);

    /** Runs when the widget is clicked inside while active. */
    protected void onClick(MouseButtonEvent click) {
    }

    /**
     * A click that hits runs onClick at once, without the button-press sound that Minecraft's
     * AbstractWidget plays first; there is also no visible flag to check.
     */
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        if (!active || click.button() != 0 || !isMouseOver(click.x(), click.y())) return false;
        onClick(click);
        return true;
    }

    public boolean keyPressed(KeyEvent key) { return false; }

    public boolean charTyped(CharacterEvent character) { return false; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getRight() { return x + width; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public void setMessage(Component message) { this.message = message; }

    public boolean isFocused() { return focused; }

    public void setFocused(boolean focused) { this.focused = focused; }

    protected String box() { return x + "," + y + " " + width + "x" + height; }
}
