// Stand-in for Minecraft's Screen (Minecraft is not served here): draws its widgets in order; a
// click goes to the first widget that takes it, which gets the focus; keys and typed characters go
// to the focused widget, and an Escape that it leaves closes the screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        for (AbstractWidget w : children) w.extractRenderState(context, mouseX, mouseY, delta);
    }

    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        for (AbstractWidget w : List.copyOf(children)) {
            if (w.mouseClicked(click, doubleClick)) {
                setFocused(w);
                return true;
            }
        }
        return false;
    }

    /**
     * Minecraft's Screen closes on Escape before the focused widget sees the key, when
     * shouldCloseOnEsc holds, and moves focus with Tab and arrows; this stub asks the focused
     * widget first and has no focus navigation.
     */
    public boolean keyPressed(KeyEvent key) {
        if (focused != null && focused.keyPressed(key)) return true;
        if (key.key() != org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public boolean charTyped(CharacterEvent character) { return focused != null && focused.charTyped(character); }

    public void onClose() { minecraft.setScreen(null); }
}
