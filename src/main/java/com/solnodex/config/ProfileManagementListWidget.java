/*
 * Shows a scrollable list of profiles in which each row has its own Copy, Rename, optional Delete
 * and optional Bind/Unbind buttons, and passes every action to the owner through the callbacks
 * given at construction. setOptions rebuilds the rows from Option data. Each frame, an Entry lays
 * out or reuses its buttons in buildWidgets, draws its label, and records a hover tooltip in the
 * list, which the owning screen then draws by calling renderPendingTooltip. Renaming is shared
 * state: renamingKey names the profile whose row should show an edit box, and the row switches to
 * that box when setOptions next rebuilds the rows.
 */
package com.solnodex.config;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Reusable profile management list widget (for Profile Management screen).
 * Supports list, rename, delete, copy, bind actions with icons and tooltips.
 */
public class ProfileManagementListWidget extends ObjectSelectionList<ProfileManagementListWidget.Entry> {
    // Callbacks
    private final Consumer<String> onRenameRequested;
    private final Consumer<String> onCopyRequested;
    private final Consumer<String> onDeleteRequested;
    private final Consumer<String> onSetDefault;
    private final Consumer<String> onToggleBinding;
    /**
     * Called when OK is pressed with a changed, non-empty name; a false result (or a null
     * callback) leaves renamingKey set, so the next rebuild keeps the edit box open.
     */
    private final RenameCallback onRenameConfirmed;

    /**
     * A row gets the Bind/Unbind button only when this is true; otherwise bindButton is dropped on
     * each layout.
     */
    private final boolean inWorld;

    // Option data
    public static class Option {
        /**
         * Identifies the profile: it is the value passed to every action callback and compared
         * with renamingKey, while displayName is only what is shown and edited.
         */
        public final String key;
        public String displayName;
        public boolean isActive;
        public boolean isDefault;
        public boolean isBuiltIn;
        public boolean isBoundToCurrentWorld;

        public Option(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }
    }

    /**
     * Lets the owner accept or refuse a new name; the boolean decides whether renamingKey is
     * cleared, and so whether the row is still in rename mode after the next rebuild.
     */
    public interface RenameCallback {
        /** Returns true if the rename was accepted. */
        boolean confirm(String originalKey, String newName);
    }

    /**
     * Key of the profile being renamed, or null. It survives setOptions so the matching rebuilt
     * row re-enters rename mode, and it is cleared by an accepted rename, by cancelling through
     * OK, or by Escape.
     */
    private String renamingKey = null;
    /**
     * Tooltip recorded by whichever hovered row drew last in the frame; renderPendingTooltip
     * schedules it and clears it, so it persists only while a row stays hovered.
     */
    private java.util.List<net.minecraft.network.chat.Component> pendingTooltip = null;
    private int pendingTooltipX = 0, pendingTooltipY = 0;

    private String listId;
    /**
     * Runs at the start of every left click that lands on a row, before the click is routed to a
     * button or the name area.
     */
    private Runnable onInteract;
    public void setOnInteract(Runnable r) { this.onInteract = r; }

    public ProfileManagementListWidget(Minecraft client, int width, int height, int top, int itemHeight,
                                       boolean inWorld,
                                       Consumer<String> onRenameRequested,
                                       Consumer<String> onCopyRequested, Consumer<String> onDeleteRequested,
                                       Consumer<String> onSetDefault,
                                       Consumer<String> onToggleBinding,
                                       RenameCallback onRenameConfirmed) {
        super(client, width, height, top, itemHeight);
        this.inWorld = inWorld;
        this.onRenameRequested = onRenameRequested;
        this.onCopyRequested = onCopyRequested;
        this.onDeleteRequested = onDeleteRequested;
        this.onSetDefault = onSetDefault;
        this.onToggleBinding = onToggleBinding;
        this.onRenameConfirmed = onRenameConfirmed;
    }

    public void setListId(String id) { this.listId = id; }
    public String getListId() { return listId; }

    /**
     * Discards all rows together with their lazily built widgets, so any text typed in an open
     * edit box is lost. The row whose key matches renamingKey starts in rename mode with a fresh
     * field holding displayName.
     */
    public void setOptions(List<Option> options) {
        this.clearEntries();
        for (Option o : options) {
            Entry e = new Entry(o);
            if (o.key.equals(renamingKey)) e.enterRenameMode();
            this.addEntry(e);
        }
    }

    /**
     * Places the scroll bar 6 pixels in from the list's right edge; publicScrollBarX exposes the
     * same value to callers outside the class hierarchy.
     */
    protected int scrollBarX() {
        return this.getRight() - 6;
    }

    public int publicScrollBarX() {
        return this.scrollBarX();
    }

    /**
     * Uses the list's built-in selected entry, not any flag on Option.
     */
    public boolean hasSelectedItem() {
        return this.getSelected() != null;
    }

    /**
     * Render any pending tooltip set by an entry's extractContent.
     */
    public void renderPendingTooltip(GuiGraphicsExtractor context) {
        // Skips null and empty lists; because the field is reset after scheduling, a tooltip shows
        // for one frame unless a hovered row records it again.
        if (pendingTooltip != null && !pendingTooltip.isEmpty()) {
            Font font = Minecraft.getInstance().font;
            context.setTooltipForNextFrame(font, pendingTooltip, java.util.Optional.empty(), pendingTooltipX, pendingTooltipY);
            pendingTooltip = null;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent keyInput) {
        int keyCode = keyInput.key();
        // Up and Down scroll by one row instead of moving a selection, and are always consumed;
        // other keys go to the standard list handling.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_UP) {
            scrollByEntry(-1);
            return true;
        }
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN) {
            scrollByEntry(1);
            return true;
        }
        return super.keyPressed(keyInput);
    }

    private void scrollByEntry(int delta) {
        // Moves by whole row heights and clamps to [0, maxScrollAmount]: with 24-pixel rows at
        // scroll 30, Up gives 6, and a second Up gives 0 rather than -18. The click sound plays
        // even when the clamp leaves the position unchanged.
        double newScroll = this.scrollAmount() + delta * this.defaultEntryHeight;
        newScroll = Math.max(0, Math.min(this.maxScrollAmount(), newScroll));
        this.setScrollAmount(newScroll);
        net.minecraft.client.sounds.SoundManager sm = net.minecraft.client.Minecraft.getInstance().getSoundManager();
        sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 0.7f));
    }

    /**
     * One row bound to a single Option, in either rename mode (edit box plus OK) or action mode
     * (the buttons); nothing here turns renaming back off, so a row leaves rename mode only by
     * being replaced in setOptions.
     */
    public class Entry extends ObjectSelectionList.Entry<Entry> {
        public final Option option;
        private boolean renaming = false;
        private EditBox renameField;
        private Button okButton;
        // Buttons (created lazily per entry)
        private Button renameButton;
        private Button copyButton;
        private Button deleteButton;
        private Button bindButton;

        public Entry(Option o) {
            this.option = o;
        }

        public void enterRenameMode() { this.renaming = true; }

        /**
         * Called every frame from extractContent: it creates each widget the first time it is
         * needed and afterwards only moves it, so widget state such as the edit box text and focus
         * survives across frames.
         */
        private void buildWidgets(int rowX, int rowY, int rowWidth) {
            // Rename text field + OK button (exclusive with action buttons)
            if (renaming) {
                if (renameField == null) {
                    // The field is 145 pixels wide, and OK starts 5 pixels after it at rowX + 150;
                    // only the first creation copies displayName in and takes focus, so later
                    // frames keep what the user typed.
                    renameField = new EditBox(Minecraft.getInstance().font, rowX, rowY + 1, 145, 18, Component.literal(""));
                    renameField.setMaxLength(32);
                    renameField.setValue(option.displayName);
                    renameField.setFocused(true);
                } else {
                    renameField.setX(rowX);
                    renameField.setY(rowY + 1);
                }
                if (okButton == null) {
                    okButton = net.minecraft.client.gui.components.Button.builder(Component.literal("OK"), b -> {
                        // An empty or unchanged name counts as a cancel; a changed name is offered
                        // to onRenameConfirmed, and renamingKey is cleared only if that callback
                        // accepts it.
                        String newName = renameField.getValue().trim();
                        if (!newName.isEmpty() && !newName.equals(option.displayName)) {
                            if (onRenameConfirmed != null && onRenameConfirmed.confirm(option.key, newName)) {
                                renamingKey = null;
                            }
                        } else {
                            // Cancelling reports a null key through onRenameRequested, the same
                            // signal Escape sends.
                            renamingKey = null;
                            if (onRenameRequested != null) onRenameRequested.accept(null);
                        }
                    }).pos(rowX + 150, rowY).size(40, 20).build();
                } else {
                    okButton.setX(rowX + 150);
                    okButton.setY(rowY);
                }
            } else {
                renameField = null;
                okButton = null;

                // Action buttons — only one set exists at a time, reposition each frame
                int btnY = rowY;
                int btnGap = 4;
                // rightX starts at the row's right edge and, after each placed button, moves to
                // that button's left edge minus btnGap, so an omitted button leaves no gap. For
                // rowX 10 and rowWidth 300, Delete sits at 290, Copy at 246, Rename at 192 and
                // Bind at 138; without Delete, Copy moves to 270.
                int rightX = rowX + rowWidth;

                // [Delete] ✕ — rightmost (omitted for built-in profiles)
                if (!option.isBuiltIn) {
                    int dbX = rightX - 20;
                    if (deleteButton == null) {
                        deleteButton = net.minecraft.client.gui.components.Button.builder(
                                Component.literal("✕").withStyle(ChatFormatting.RED), b -> {
                                    if (onDeleteRequested != null) onDeleteRequested.accept(option.key);
                                }).pos(dbX, btnY).size(20, 20)
                            .tooltip(net.minecraft.client.gui.components.Tooltip.create(Component.translatable("options.solnodex.tooltip.delete_profile")))
                            .build();
                    } else {
                        deleteButton.setX(dbX);
                        deleteButton.setY(btnY);
                    }
                    rightX = dbX - btnGap;
                } else {
                    deleteButton = null;
                }

                // [Copy]
                int cbX = rightX - 40;
                if (copyButton == null) {
                    copyButton = net.minecraft.client.gui.components.Button.builder(Component.literal("Copy"), b -> {
                        if (onCopyRequested != null) onCopyRequested.accept(option.key);
                    }).pos(cbX, btnY).size(40, 20).build();
                } else {
                    copyButton.setX(cbX);
                    copyButton.setY(btnY);
                }
                rightX = cbX - btnGap;

                // [Rename]
                int rbX = rightX - 50;
                if (renameButton == null) {
                    renameButton = net.minecraft.client.gui.components.Button.builder(Component.literal("Rename"), b -> {
                        // Only records the key and notifies the owner; the row itself switches to
                        // the edit box once setOptions rebuilds the rows.
                        renamingKey = option.key;
                        if (onRenameRequested != null) onRenameRequested.accept(option.key);
                    }).pos(rbX, btnY).size(50, 20).build();
                } else {
                    renameButton.setX(rbX);
                    renameButton.setY(btnY);
                }
                rightX = rbX - btnGap;

                // [Bind/Unbind]
                if (inWorld) {
                    int bbX = rightX - 50;
                    // The label is recomputed each frame, so it follows isBoundToCurrentWorld when
                    // the owner updates the Option without a rebuild.
                    String bbLabel = option.isBoundToCurrentWorld ? "Unbind" : "Bind";
                    if (bindButton == null) {
                        bindButton = net.minecraft.client.gui.components.Button.builder(Component.literal(bbLabel), b -> {
                            if (onToggleBinding != null) onToggleBinding.accept(option.key);
                        }).pos(bbX, btnY).size(50, 20).build();
                    } else {
                        bindButton.setMessage(Component.literal(bbLabel));
                        bindButton.setX(bbX);
                        bindButton.setY(btnY);
                    }
                    rightX = bbX - btnGap;
                } else {
                    bindButton = null;
                }
            }
        }

        public void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta) {
            Font font = Minecraft.getInstance().font;
            int x = getX();
            int entryWidth = getWidth();
            // Drawing uses a fixed 24-pixel row height rather than the itemHeight given to the
            // constructor; with a 9-pixel font line, the text starts 7 pixels down.
            int entryHeight = 24;
            int rowY = getY();

            // Hover highlight
            if (hovered) {
                context.fill(x, rowY, x + entryWidth, rowY + entryHeight, 0x22FFFFFF);
            }

            // Layout must run before drawing and before the name width is worked out, since both
            // read the button positions set here.
            buildWidgets(x, rowY, entryWidth);

            if (renaming) {
                renameField.extractRenderState(context, mouseX, mouseY, delta);
                okButton.extractRenderState(context, mouseX, mouseY, delta);
            } else {
                // ── Prefix icon: ▶ active / ★ default / • other ──────────
                net.minecraft.network.chat.MutableComponent label = Component.literal("");
                if (option.isActive) {
                    label.append(Component.literal("▶ ").withStyle(ChatFormatting.GREEN));
                } else if (option.isDefault) {
                    label.append(Component.literal("★ ").withStyle(ChatFormatting.GOLD));
                } else {
                    label.append(Component.literal("• ").withStyle(ChatFormatting.GRAY));
                }

                // ── Name text area: from icon area to leftmost button ────
                int nameStartX = x + 4;
                int nameEndX = x + entryWidth;
                // Find the leftmost visible button to know where names must stop
                if (bindButton != null) {
                    nameEndX = bindButton.getX();
                } else if (renameButton != null) {
                    nameEndX = renameButton.getX();
                } else if (copyButton != null) {
                    nameEndX = copyButton.getX();
                } else if (deleteButton != null) {
                    nameEndX = deleteButton.getX();
                }

                int iconWidth = font.width("▶ ");
                // Reserves the icon width plus 8 pixels of padding; for example, with x 10, Bind
                // at 138 and an icon 12 pixels wide, 138 - 14 - 12 - 8 leaves 104 pixels for the
                // name.
                int availableWidth = nameEndX - nameStartX - iconWidth - 8;

                // Build display name with suffix tags
                StringBuilder fullName = new StringBuilder(option.displayName);
                if (option.isBuiltIn) fullName.append(" (built-in)");
                if (option.isBoundToCurrentWorld) fullName.append(" [bound]");

                // Truncate by pixel width
                String trimmed = font.plainSubstrByWidth(fullName.toString(), Math.max(availableWidth, 20));
                // A cut name gets an ellipsis by cutting again to leave room for it, while cuts of
                // 3 characters or fewer get none. Because the width passed down is floored at 20,
                // the result can still exceed availableWidth, and in that case the plain cut
                // without an ellipsis is used.
                if (!trimmed.equals(fullName.toString()) && trimmed.length() > 3) {
                    // trim again to leave room for "..." and append it
                    trimmed = font.plainSubstrByWidth(trimmed, Math.max(availableWidth, 20) - font.width("...")) + "...";
                    if (font.width(trimmed) > availableWidth) {
                        trimmed = font.plainSubstrByWidth(fullName.toString(), Math.max(availableWidth, 20));
                    }
                }

                label.append(Component.literal(trimmed));

                context.text(font, label,
                        nameStartX, rowY + (entryHeight - font.lineHeight) / 2,
                        0xFFFFFFFF);

                // Draw buttons
                if (bindButton != null) bindButton.extractRenderState(context, mouseX, mouseY, delta);
                if (renameButton != null) renameButton.extractRenderState(context, mouseX, mouseY, delta);
                if (copyButton != null) copyButton.extractRenderState(context, mouseX, mouseY, delta);
                if (deleteButton != null) deleteButton.extractRenderState(context, mouseX, mouseY, delta);

                // Tooltip for hover
                if (hovered) {
                    // The second line depends on isDefault, since clicking the name of a
                    // non-default row makes it the default.
                    java.util.List<net.minecraft.network.chat.Component> tooltipLines = new java.util.ArrayList<>();
                    tooltipLines.add(Component.literal(option.displayName)
                            .withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD));

                    if (option.isDefault) {
                        tooltipLines.add(Component.literal("Default profile (used when no binding matches)")
                                .withStyle(ChatFormatting.GOLD));
                    } else {
                        tooltipLines.add(Component.literal("Click name to set as default")
                                .withStyle(ChatFormatting.GRAY));
                    }
                    if (option.isActive) {
                        tooltipLines.add(Component.literal("Currently active in this world/server")
                                .withStyle(ChatFormatting.GREEN));
                    }
                    if (option.isBoundToCurrentWorld) {
                        tooltipLines.add(Component.literal("Bound to current world")
                                .withStyle(ChatFormatting.AQUA));
                    }
                    if (option.isBuiltIn) {
                        tooltipLines.add(Component.literal("Built-in profile (cannot delete)")
                                .withStyle(ChatFormatting.DARK_GRAY));
                    }

                    // Store for later rendering (called by screen)
                    pendingTooltip = tooltipLines;
                    pendingTooltipX = mouseX;
                    pendingTooltipY = mouseY;
                }
            }
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent click, boolean quickAction) {
            double mouseX = click.x();
            double mouseY = click.y();
            int button = click.button();
            // Returns false when the pointer is outside this row, leaving the click unhandled
            // here.
            if (!this.isMouseOver(mouseX, mouseY)) return false;

            if (button == 0) {
                if (onInteract != null) onInteract.run();
                if (renaming) {
                    // In rename mode, only the edit box and OK receive clicks; the action buttons
                    // still exist but are skipped.
                    if (renameField != null && renameField.mouseClicked(click, quickAction)) return true;
                    if (okButton != null && okButton.mouseClicked(click, quickAction)) return true;
                } else {
                    // Buttons are tried before the name area, so a click on any button never also
                    // changes the default.
                    if (bindButton != null && bindButton.mouseClicked(click, quickAction)) return true;
                    if (renameButton != null && renameButton.mouseClicked(click, quickAction)) return true;
                    if (copyButton != null && copyButton.mouseClicked(click, quickAction)) return true;
                    if (deleteButton != null && deleteButton.mouseClicked(click, quickAction)) return true;
                    // Click on name area → set as default profile
                    if (!option.isDefault && onSetDefault != null) {
                        onSetDefault.accept(option.key);
                        net.minecraft.client.sounds.SoundManager sm =
                                net.minecraft.client.Minecraft.getInstance().getSoundManager();
                        sm.play(net.minecraft.client.resources.sounds.SimpleSoundInstance
                                .forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));
                        return true;
                    }
                }
            }
            return super.mouseClicked(click, quickAction);
        }

        @Override
        public boolean keyPressed(KeyEvent keyInput) {
            int keyCode = keyInput.key();
            // The edit box sees keys first. Enter and Escape only reach the checks
            // below if it does not consume them.
            if (renaming && renameField != null && renameField.keyPressed(keyInput)) return true;
            if (renaming && keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER) {
                if (okButton != null) {
                    // Enter presses OK: an empty or unchanged name cancels, an accepted one ends the
                    // rename and a refused one keeps the field open.
                    okButton.onPress(keyInput);
                }
                return true;
            }
            if (renaming && keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                // Escape cancels in the same way as an empty or unchanged name in OK: the key is
                // cleared and the owner receives null.
                renamingKey = null;
                if (onRenameRequested != null) onRenameRequested.accept(null);
                return true;
            }
            return super.keyPressed(keyInput);
        }

        @Override
        public boolean charTyped(CharacterEvent charInput) {
            // Typed characters reach the edit box only in rename mode; otherwise they go to the
            // default entry handling.
            if (renaming && renameField != null && renameField.charTyped(charInput)) return true;
            return super.charTyped(charInput);
        }

        /**
         * Narration reads only the plain name, without the icon or suffix tags.
         */
        public Component getNarration() {
            return Component.literal(option.displayName);
        }
    }
}
