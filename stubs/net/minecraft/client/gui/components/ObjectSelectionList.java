// Stand-in for Minecraft's ObjectSelectionList (Minecraft is not served here): entries laid out in
// rows of itemHeight that scroll; rows that do not fit are not drawn and take no clicks. Keys and
// typed characters go to the entry clicked last; a row that handles a click becomes the selected one.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int defaultEntryHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    private E focusedEntry;
    private E selected;

    protected ObjectSelectionList(Minecraft client, int width, int height, int top, int itemHeight) {
        super(0, top, width, height, Component.literal(""));
        this.defaultEntryHeight = itemHeight;
    }

    public List<E> children() { return entries; }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void clearEntries() {
        entries.clear();
        focusedEntry = null;
        selected = null;
    }

    public E getSelected() { return selected; }

    public double scrollAmount() { return scrollAmount; }

    public int maxScrollAmount() { return Math.max(0, entries.size() * defaultEntryHeight - height); }

    public void setScrollAmount(double amount) { scrollAmount = Math.max(0, Math.min(maxScrollAmount(), amount)); }

    protected void scrollToEntry(E entry) {
        int top = entries.indexOf(entry) * defaultEntryHeight;
        if (top < scrollAmount) setScrollAmount(top);
        else if (top + defaultEntryHeight > scrollAmount + height) setScrollAmount(top + defaultEntryHeight - height);
    }

    protected int scrollBarX() { return getRight() - 6; }

    /** Places every entry and returns those that fit inside the list. */
    private List<E> visibleEntries() {
        setScrollAmount(scrollAmount);
        List<E> visible = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            E e = entries.get(i);
            // Rows start at the list's left edge and are the list's width less 8 wide, whereas
            // Minecraft's list centres rows of its row width.
            e.x = x;
            e.y = y + i * defaultEntryHeight - (int) scrollAmount;
            e.width = width - 8;
            e.height = defaultEntryHeight;
            if (e.y >= y && e.y + e.height <= y + height) visible.add(e);
        }
        return visible;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        for (E e : visibleEntries()) e.extractContent(context, mouseX, mouseY, e.isMouseOver(mouseX, mouseY), delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        if (!isMouseOver(click.x(), click.y())) return false;
        for (E e : visibleEntries()) {
            if (e.isMouseOver(click.x(), click.y())) {
                boolean handled = e.mouseClicked(click, doubleClick);
                focusedEntry = entries.contains(e) ? e : null;
                if (handled) selected = focusedEntry;
            }
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent key) { return focusedEntry != null && focusedEntry.keyPressed(key); }

    @Override
    public boolean charTyped(CharacterEvent character) { return focusedEntry != null && focusedEntry.charTyped(character); }

    public abstract static class Entry<E extends Entry<E>> {
        int x, y, width, height;

        public int getX() { return x; }

        public int getY() { return y; }

        public int getWidth() { return width; }

        public boolean isMouseOver(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        }

        public abstract void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta);

        public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) { return false; }

        public boolean keyPressed(KeyEvent key) { return false; }

        public boolean charTyped(CharacterEvent character) { return false; }

        public abstract Component getNarration();
    }
}
