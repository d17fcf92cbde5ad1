/*
 * Edits SolnoDexClient.CONFIG through three parts: a profile list whose clicks set which profile
 * is edited, a list of condition types whose clicks set selectedType, and a value field with an
 * Add button that appends a Condition to the edited profile and saves. Each frame lists that
 * profile's conditions as text and enables Add only while a type is selected. Profiles opens the
 * management screen with this one as parent; Done saves, re-resolves the active profile and
 * returns to the parent.
 */
package com.solnodex.config;

import com.solnodex.SolnoDexClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Config GUI: pick the profile to edit, pick a condition type, type its value and add it.
 */
public class SolnoDexConfigScreen extends Screen {
    // In the order conditionValueHint lists them.
    private static final List<String> CONDITION_TYPES = List.of("Contains", "Count >", "Count <", "Count =",
            "Has Enchantment (with Level)", "Has Enchantment", "Enchant Level >=", "Has Any Enchantment",
            "Rarity Is", "Item ID Is", "Item ID Contains");

    private final Screen parent;
    private ProfileSelectionListWidget profileList;
    private ConditionSelectionListWidget conditionList;
    private EditBox valueField;
    private Button addButton;
    // The name of the profile being edited, and the selected condition type.
    private String editing;
    private String selectedType;

    public SolnoDexConfigScreen(Screen parent) {
        super(Component.literal("SolnoDex Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        SolnoDexConfig config = SolnoDexClient.CONFIG;
        // init runs again whenever the screen is shown, so editing resets to the active profile's
        // name; it is null when no profile is active.
        editing = config.nameOf(SolnoDexClient.activeProfile);
        selectedType = null;

        profileList = new ProfileSelectionListWidget(minecraft, 140, 100, 34, 20, key -> editing = key);
        profileList.setX(10);
        List<ProfileSelectionListWidget.Option> options = new ArrayList<>();
        for (Map.Entry<String, SolnoDexConfig.Profile> entry : config.profiles.entrySet()) {
            ProfileSelectionListWidget.Option option = new ProfileSelectionListWidget.Option(entry.getKey(), entry.getKey());
            option.isActive = entry.getValue() == SolnoDexClient.activeProfile;
            option.isDefault = entry.getValue() == config.getDefaultProfile();
            option.isSelected = entry.getKey().equals(editing);
            options.add(option);
        }
        profileList.setOptions(options);
        addRenderableWidget(profileList);

        conditionList = new ConditionSelectionListWidget(minecraft, 230, 140, 34, 20, type -> selectedType = type);
        conditionList.setX(160);
        conditionList.setOptions(CONDITION_TYPES, null);
        addRenderableWidget(conditionList);

        valueField = addRenderableWidget(new EditBox(font, 160, 180, 170, 20, Component.literal("Value")));
        addButton = addRenderableWidget(Button.builder(Component.literal("Add"), b -> {
            // The profile is looked up by name at click time; with no such profile or no type
            // chosen, the click does nothing.
            SolnoDexConfig.Profile profile = config.profiles.get(editing);
            if (profile == null || selectedType == null) return;
            // The value is trimmed and may be empty, which Has Any Enchantment and Has Enchantment
            // (with Level) accept.
            profile.conditions.add(new SolnoDexConfig.Condition(selectedType, valueField.getValue().trim()));
            // If this is the active profile, the new condition applies at once, since
            // activeProfile is the same instance the map holds.
            SolnoDexClient.saveConfig();
        }).pos(340, 180).size(50, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Profiles"),
                b -> minecraft.setScreen(new ProfileManagementScreen(this))).pos(10, 212).size(100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            SolnoDexClient.saveConfig();
            SolnoDexClient.refreshActiveProfile();
            onClose();
        }).pos(290, 212).size(100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Set before drawing each frame, so the button follows the type list's selection.
        addButton.active = conditionList.hasSelectedItem();
        context.text(font, title, (width - font.width(title.getString())) / 2, 6, 0xFFFFFFFF);
        context.text(font, Component.literal("World: " + SolnoDexClient.currentWorldLabel), 10, 20, 0xFFAAAAAA);
        context.text(font, Component.literal("Conditions of " + editing + ":"), 10, 140, 0xFFFFFFFF);
        SolnoDexConfig.Profile profile = SolnoDexClient.CONFIG.profiles.get(editing);
        // y is raised before each line, so the heading sits at 140 and the conditions at 150, 160,
        // and so on.
        int y = 140;
        // An unknown name, such as null, draws just the heading.
        for (SolnoDexConfig.Condition condition : profile == null ? List.<SolnoDexConfig.Condition>of() : profile.conditions) {
            context.text(font, Component.literal(condition.type + " " + condition.value), 14, y += 10, 0xFFAAAAAA);
        }
        super.extractRenderState(context, mouseX, mouseY, delta);
        // Tooltips are drawn after the widgets so they lie on top.
        profileList.renderPendingTooltip(context);
        conditionList.renderPendingTooltip(context);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
