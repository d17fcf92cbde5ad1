/*
 * Scrollable single-select list of condition names, where selection is kept in each entry's own
 * flag rather than the list's built-in selection. setOptions rebuilds the rows. A left click or
 * the Up/Down keys move the flag, then run onInteract before passing the chosen name to
 * onSelectionChange and playing a click sound; the keys also scroll the new row into view. When
 * hovered, an entry stashes a value-hint tooltip on the outer list, and the owning screen must
 * call renderPendingTooltip after the list renders so the hint is drawn once, above the rows.
 */
package com.solnodex.config;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Scrollable single-select list used for picking a condition type.
 * Clicking an entry clears every other entry's selected flag and marks only the clicked one.
 *
 * Hovering a condition shows a tooltip describing what value (if any) it expects.
 */
public class ConditionSelectionListWidget
        extends ObjectSelectionList<ConditionSelectionListWidget.Entry> {

    /**
     * Receives the condition string of the newly selected entry; it may be null, and then
     * selection changes go unreported.
     */
    private final Consumer<String> onSelectionChange;
    private String listId;

    /**
     * Optional hook run on each click- or key-driven selection change, before onSelectionChange is
     * called.
     */
    private Runnable onInteract;
    public void setOnInteract(Runnable r) { this.onInteract = r; }

    // Deferred tooltip: stashed during the per-entry render pass, drawn once after the list finishes.
    private net.minecraft.network.chat.Component pendingTooltip = null;
    /**
     * Mouse position captured along with the tooltip, so the hint appears where the pointer was
     * during the entry pass.
     */
    private int pendingTooltipX = 0, pendingTooltipY = 0;

    public ConditionSelectionListWidget(
            net.minecraft.client.Minecraft client,
            int width, int height, int top, int itemHeight,
            Consumer<String> onSelectionChange
    ) {
        super(client, width, height, top, itemHeight);
        this.onSelectionChange = onSelectionChange;
    }

    public void setListId(String id) { this.listId = id; }
    public String getListId() { return listId; }

    /**
     * Replaces every entry and reports nothing to the callbacks. An option starts selected when it
     * equals selected, so a null or unmatched value leaves no row selected, and duplicates of it
     * all start selected.
     */
    public void setOptions(List<String> options, String selected) {
        clearEntries();
        for (String opt : options) {
            addEntry(new Entry(opt, opt.equals(selected)));
        }
    }

    @Override
    protected int scrollBarX() {
        // Places the scroll bar 6 pixels left of the list's right edge, inside its bounds.
        return getRight() - 6;
    }

    /**
     * Exposes the protected scroll bar position to outside layout code.
     */
    public int publicScrollBarX() { return scrollBarX(); }

    public boolean hasSelectedItem() {
        for (Entry e : children()) { if (e.selected) return true; }
        return false;
    }

    /** Returns a short hint about what value (if any) a condition expects. */
    public static String conditionValueHint(String condition) {
        // Names not listed here get an empty string, which suppresses the hover tooltip; a null
        // condition would throw from the string switch.
        return switch (condition) {
            case "Contains"                      -> "Item name text, e.g. Diamond";
            case "Count >", "Count <", "Count ="  -> "A number, e.g. 64";
            case "Has Enchantment (with Level)"   -> "Enchant name (optional), e.g. Sharpness";
            case "Has Enchantment"                -> "Enchant ID or name, e.g. minecraft:sharpness or Sharpness";
            case "Enchant Level >="              -> "Minimum level, e.g. 5";
            case "Has Any Enchantment"            -> "(no value needed)";
            case "Rarity Is"                     -> "COMMON, UNCOMMON, RARE, or EPIC";
            case "Item ID Is"                    -> "Full item ID, e.g. minecraft:diamond_sword";
            case "Item ID Contains"              -> "Partial item ID, e.g. diamond";
            default                              -> "";
        };
    }

    /**
     * Draws the deferred tooltip, if one was stashed during the entry pass, and clears it.
     */
    public void renderPendingTooltip(net.minecraft.client.gui.GuiGraphicsExtractor context) {
        // Clearing after drawing means a hint only shows for frames in which some entry was
        // hovered during the pass.
        if (pendingTooltip != null) {
            context.setTooltipForNextFrame(pendingTooltip, pendingTooltipX, pendingTooltipY);
            pendingTooltip = null;
        }
    }

    @Override
    public boolean keyPressed(net.minecraft.client.input.KeyEvent keyInput) {
        int keyCode = keyInput.key();
        // Up moves the selection one entry back and Down one entry forward. Both consume the
        // event; other keys get the list's default handling.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_UP) { moveSelection(-1); return true; }
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN) { moveSelection(1); return true; }
        return super.keyPressed(keyInput);
    }

    /**
     * Works from the entry flags, not the list's built-in selection. With no entry selected the
     * index starts at -1, so both Down and Up clamp to index 0. At an end the clamp returns the
     * same index; for example, five entries with index 4 selected and Down gives min(4, 5) = 4, so
     * nothing changes, no callback fires and no sound plays.
     */
    private void moveSelection(int delta) {
        List<Entry> entries = children();
        if (entries.isEmpty()) return;
        int currentIdx = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).selected) { currentIdx = i; break; }
        }
        int newIdx = Math.max(0, Math.min(entries.size() - 1, currentIdx + delta));
        if (newIdx == currentIdx) return;
        // Clears every flag so exactly one row ends up selected, even if setOptions preselected
        // several.
        for (Entry e : entries) e.selected = false;
        Entry newEntry = entries.get(newIdx);
        newEntry.selected = true;
        // Keeps the newly selected row visible when keyboard movement goes past the visible area.
        scrollToEntry(newEntry);
        if (onInteract != null) onInteract.run();
        if (onSelectionChange != null) onSelectionChange.accept(newEntry.condition);
        net.minecraft.client.sounds.SoundManager sm = net.minecraft.client.Minecraft.getInstance().getSoundManager();
        sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(
            net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 1.0F));
    }

    /**
     * One row per condition; selected is a plain field, and moveSelection and mouseClicked reset
     * it so that only one row stays selected.
     */
    public class Entry extends ObjectSelectionList.Entry<Entry> {

        public final String condition;
        public boolean selected;

        public Entry(String condition, boolean selected) {
            this.condition = condition;
            this.selected  = selected;
        }

        @Override
        public void extractContent(net.minecraft.client.gui.GuiGraphicsExtractor context,
                                   int mouseX, int mouseY, boolean hovered, float delta) {
            net.minecraft.client.gui.Font font = net.minecraft.client.Minecraft.getInstance().font;
            int x      = getX();
            int width  = getWidth();
            // Row height is fixed at 18 for the highlight and text centring, whatever itemHeight
            // was passed to the list.
            int height = 18;
            int y      = getY();

            // Selected rows get a stronger translucent white fill (alpha 0x66) than rows that are
            // only hovered (0x33).
            if (selected) {
                context.fill(x, y, x + width, y + height, 0x66FFFFFF);
            } else if (hovered) {
                context.fill(x, y, x + width, y + height, 0x33FFFFFF);
            }

            MutableComponent label = Component.literal("");
            label.append(Component.literal("• ").withStyle(ChatFormatting.GRAY));
            label.append(Component.literal(condition)
                                  .withStyle(selected ? ChatFormatting.AQUA : ChatFormatting.WHITE));

            // Centres the text vertically; for example, a 9-pixel line height gives (18 - 9) / 2 =
            // 4.
            int textY = y + (height - font.lineHeight) / 2;
            int textX = x + 6;
            context.text(font, label, textX, textY, 0xFFFFFFFF);

            if (hovered) {
                String hint = conditionValueHint(condition);
                // Every listed condition, including "Has Any Enchantment", has a non-empty hint,
                // so only unrecognised names skip the tooltip.
                if (hint != null && !hint.isEmpty()) {
                    net.minecraft.network.chat.Component tooltip =
                            net.minecraft.network.chat.Component.literal("Value: ")
                                    .withStyle(net.minecraft.ChatFormatting.GOLD)
                                    .append(net.minecraft.network.chat.Component.literal(hint)
                                            .withStyle(net.minecraft.ChatFormatting.GRAY));
                    // Written to the outer list, so if several entries report hover in one pass,
                    // the last one's hint is drawn.
                    ConditionSelectionListWidget.this.pendingTooltip  = tooltip;
                    ConditionSelectionListWidget.this.pendingTooltipX = mouseX;
                    ConditionSelectionListWidget.this.pendingTooltipY = mouseY;
                }
            }
        }

        @Override
        public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent click, boolean quickAction) {
            double mouseX = click.x();
            double mouseY = click.y();
            int button    = click.button();
            // A click outside this row returns false without touching any selection flag.
            if (!isMouseOver(mouseX, mouseY)) return false;
            // Only the left button selects; other buttons fall through to the default entry
            // handling.
            if (button == 0) {
                // Single-select: only this entry stays selected.
                for (Entry e : ConditionSelectionListWidget.this.children()) {
                    e.selected = (e == this);
                }
                if (ConditionSelectionListWidget.this.onInteract != null) ConditionSelectionListWidget.this.onInteract.run();
                if (ConditionSelectionListWidget.this.onSelectionChange != null) {
                    ConditionSelectionListWidget.this.onSelectionChange.accept(condition);
                }
                net.minecraft.client.sounds.SoundManager sm = net.minecraft.client.Minecraft.getInstance().getSoundManager();
                sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(
                    net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 1.0F));
                return true;
            }
            return super.mouseClicked(click, quickAction);
        }

        @Override
        public net.minecraft.network.chat.Component getNarration() {
            // Narration reads the bare condition name, without the bullet or colour styling.
            return Component.literal(condition);
        }
    }
}
