/*
 * Shows a list of profiles in which a single row is picked by a click or by Up/Down, and reports
 * each pick by key through onSelectionChange. The pick is kept in each Option's isSelected flag
 * rather than in the list's built-in selection, and both paths rewrite those flags across all
 * rows. Rows draw their label each frame and record a hover tooltip in the list, which the owning
 * screen draws by calling renderPendingTooltip.
 */
package com.solnodex.config;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Reusable profile selection list widget.
 * Shows profile names with icons: ▶ active / ★ default / • other.
 * Uses a single-selection model (click to highlight).
 */
public class ProfileSelectionListWidget extends ObjectSelectionList<ProfileSelectionListWidget.Entry> {
    /**
     * Receives the key of the newly picked profile on every left click on a row and on each
     * Up/Down step that actually moves.
     */
    private final Consumer<String> onSelectionChange;

    private String listId;
    /**
     * Runs before onSelectionChange on every left click on a row and on each Up/Down step that
     * moves.
     */
    private Runnable onInteract;
    public void setOnInteract(Runnable r) { this.onInteract = r; }

    // Option data
    public static class Option {
        public final String key;
        public final String displayName;
        public boolean isActive;
        public boolean isDefault;
        /**
         * The selection state itself; setOptions keeps it as the caller supplied it, so the caller
         * decides the initial pick.
         */
        public boolean isSelected;
        /**
         * Optional hover text; null or empty shows no tooltip.
         */
        public String tooltip;

        public Option(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }
    }

    /**
     * A single component, recorded by the hovered row and cleared by renderPendingTooltip once it
     * is scheduled.
     */
    private net.minecraft.network.chat.Component pendingTooltip = null;
    private int pendingTooltipX = 0, pendingTooltipY = 0;

    public ProfileSelectionListWidget(Minecraft client, int width, int height, int top, int itemHeight,
                                      Consumer<String> onSelectionChange) {
        super(client, width, height, top, itemHeight);
        this.onSelectionChange = onSelectionChange;
    }

    public void setListId(String id) { this.listId = id; }
    public String getListId() { return listId; }

    public void setOptions(List<Option> options) {
        this.clearEntries();
        for (Option o : options) {
            this.addEntry(new Entry(o));
        }
    }

    protected int scrollBarX() {
        return this.getRight() - 6;
    }

    public int publicScrollBarX() {
        return this.scrollBarX();
    }

    /**
     * Scans the isSelected flags rather than the list's built-in selection, matching how clicks
     * and keys record the pick.
     */
    public boolean hasSelectedItem() {
        for (Entry e : this.children()) {
            if (e.option.isSelected) return true;
        }
        return false;
    }

    /**
     * Render any pending tooltip set by an entry's extractContent.
     */
    public void renderPendingTooltip(GuiGraphicsExtractor context) {
        if (pendingTooltip != null) {
            context.setTooltipForNextFrame(pendingTooltip, pendingTooltipX, pendingTooltipY);
            pendingTooltip = null;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent keyInput) {
        int keyCode = keyInput.key();
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_UP) {
            moveSelection(-1);
            return true;
        }
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN) {
            moveSelection(1);
            return true;
        }
        return super.keyPressed(keyInput);
    }

    /**
     * Starts from the first selected row, or -1 if there is none, and clamps the target to [0,
     * size - 1], so with nothing selected both Up and Down pick row 0. At either end nothing
     * changes and no callback or sound fires; for example, with 3 rows and row 2 selected, Down
     * clamps to 2 and returns.
     */
    private void moveSelection(int delta) {
        List<Entry> entries = this.children();
        if (entries.isEmpty()) return;
        int currentIdx = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).option.isSelected) {
                currentIdx = i;
                break;
            }
        }
        int newIdx = Math.max(0, Math.min(entries.size() - 1, currentIdx + delta));
        if (newIdx == currentIdx) return;
        // Clears every flag before setting the new one, so any extra selected rows supplied
        // through setOptions are dropped as well.
        for (Entry e : entries) e.option.isSelected = false;
        Entry newEntry = entries.get(newIdx);
        newEntry.option.isSelected = true;
        scrollToEntry(newEntry);
        if (onInteract != null) onInteract.run();
        if (onSelectionChange != null) onSelectionChange.accept(newEntry.option.key);
        net.minecraft.client.sounds.SoundManager sm = net.minecraft.client.Minecraft.getInstance().getSoundManager();
        sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));
    }

    public class Entry extends ObjectSelectionList.Entry<Entry> {
        public final Option option;

        public Entry(Option o) {
            this.option = o;
        }

        public void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta) {
            Font font = Minecraft.getInstance().font;
            int x = getX();
            int entryWidth = getWidth();
            // Fixed 18-pixel highlight height, independent of the constructor's itemHeight; with a
            // 9-pixel font line, the text starts 4 pixels down.
            int entryHeight = 18;
            int rowY = getY();

            boolean selected = option.isSelected;

            // Selection / hover highlight
            if (selected) {
                context.fill(x, rowY, x + entryWidth, rowY + entryHeight, 0x66FFFFFF);
            } else if (hovered) {
                context.fill(x, rowY, x + entryWidth, rowY + entryHeight, 0x33FFFFFF);
            }

            // ── Prefix icon: ▶ active / ★ default / • other ────────
            net.minecraft.network.chat.MutableComponent label = Component.literal("");
            if (option.isActive) {
                label.append(Component.literal("▶ ").withStyle(ChatFormatting.GREEN));
            } else if (option.isDefault) {
                label.append(Component.literal("★ ").withStyle(ChatFormatting.GOLD));
            } else {
                label.append(Component.literal("• ").withStyle(ChatFormatting.GRAY));
            }

            // Name
            label.append(Component.literal(option.displayName));

            // Selection checkmark
            if (selected) {
                label.append(Component.literal("  ✓").withStyle(ChatFormatting.AQUA));
            }

            int textY = rowY + (entryHeight - font.lineHeight) / 2;
            int textX = x + 6;
            context.text(font, label, textX, textY, 0xFFFFFFFF);

            // Tooltip (hover) — stash for rendering at top
            if (hovered && option.tooltip != null && !option.tooltip.isEmpty()) {
                pendingTooltip = Component.literal(option.tooltip).withStyle(ChatFormatting.GRAY);
                pendingTooltipX = mouseX;
                pendingTooltipY = mouseY;
            }
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent click, boolean quickAction) {
            double mouseX = click.x();
            double mouseY = click.y();
            int button = click.button();
            if (!this.isMouseOver(mouseX, mouseY)) return false;
            if (button == 0) {
                // Select this entry (deselect all others)
                for (Entry e : children()) {
                    e.option.isSelected = (e == this);
                }
                if (onInteract != null) onInteract.run();
                if (onSelectionChange != null) {
                    onSelectionChange.accept(option.key);
                }
                net.minecraft.client.sounds.SoundManager sm =
                        net.minecraft.client.Minecraft.getInstance().getSoundManager();
                sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance
                        .forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));
                return true;
            }
            return super.mouseClicked(click, quickAction);
        }

        public Component getNarration() {
            return Component.literal(option.displayName);
        }
    }
}
