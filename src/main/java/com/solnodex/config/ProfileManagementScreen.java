/*
 * Shows every profile of SolnoDexClient.CONFIG as a row of a list widget and wires the row actions
 * for copy, delete, set default, binding to the current world and rename to methods that edit that
 * config in place. Each edit that goes through ends in changed(), which saves, re-resolves the
 * active profile and rebuilds the rows from the config, so the markers follow the stored state.
 */
package com.solnodex.config;

import com.solnodex.SolnoDexClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Rename, copy, delete, set as default, and bind profiles to the current world.
 */
public class ProfileManagementScreen extends Screen {
    private final Screen parent;
    private ProfileManagementListWidget list;

    public ProfileManagementScreen(Screen parent) {
        super(Component.literal("SolnoDex Profiles"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The flag passed is whether a world is joined; the lambda reads list only when called,
        // after this assignment has finished.
        list = new ProfileManagementListWidget(minecraft, width - 20, height - 64, 30, 24,
                SolnoDexClient.currentWorldKey != null, key -> list.setOptions(options()),
                this::copy, this::delete, this::setDefault, this::toggleBinding, this::rename);
        list.setX(10);
        list.setOptions(options());
        setFocused(addRenderableWidget(list));
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .pos(width / 2 - 50, height - 28).size(100, 20).build());
    }

    /**
     * Rows follow insertion order; markers compare instances, so a row is active or default only
     * when its profile is the very object that activeProfile or getDefaultProfile() holds.
     */
    private List<ProfileManagementListWidget.Option> options() {
        SolnoDexConfig config = SolnoDexClient.CONFIG;
        String boundName = config.bindings.get(SolnoDexClient.currentWorldKey);
        List<ProfileManagementListWidget.Option> options = new ArrayList<>();
        for (Map.Entry<String, SolnoDexConfig.Profile> entry : config.profiles.entrySet()) {
            ProfileManagementListWidget.Option option = new ProfileManagementListWidget.Option(entry.getKey(), entry.getKey());
            option.isActive = entry.getValue() == SolnoDexClient.activeProfile;
            option.isDefault = entry.getValue() == config.getDefaultProfile();
            option.isBuiltIn = entry.getValue().builtIn;
            option.isBoundToCurrentWorld = entry.getKey().equals(boundName);
            options.add(option);
        }
        return options;
    }

    /** Saves, re-resolves the active profile and shows the profiles as they now are. */
    private void changed() {
        SolnoDexClient.saveConfig();
        SolnoDexClient.refreshActiveProfile();
        list.setOptions(options());
    }

    private boolean rename(String originalKey, String newName) {
        SolnoDexConfig config = SolnoDexClient.CONFIG;
        // Refuses an empty name or one another profile holds; keeping the same name passes. With
        // Default and Mining, renaming Mining to Default is refused and Mining to Mining2 goes
        // through.
        if (newName.isEmpty() || (!newName.equals(originalKey) && config.profiles.containsKey(newName))) return false;
        // The profile keeps its place in the order; the bindings and the default follow it.
        Map<String, SolnoDexConfig.Profile> renamed = new LinkedHashMap<>();
        config.profiles.forEach((name, profile) -> renamed.put(name.equals(originalKey) ? newName : name, profile));
        config.profiles = renamed;
        config.bindings.replaceAll((world, name) -> name.equals(originalKey) ? newName : name);
        if (originalKey.equals(config.defaultProfile)) config.defaultProfile = newName;
        changed();
        return true;
    }

    private void copy(String key) {
        SolnoDexConfig config = SolnoDexClient.CONFIG;
        String name = key + " (copy)";
        // With Default (copy) taken the loop tries Default (copy 2), then (copy 3), and so on,
        // stopping at the first free name.
        for (int n = 2; config.profiles.containsKey(name); n++) name = key + " (copy " + n + ")";
        // The copy is never built-in, so it can be deleted, and it gets new Condition objects, so
        // later edits to one profile leave the other alone.
        SolnoDexConfig.Profile copy = new SolnoDexConfig.Profile(false);
        for (SolnoDexConfig.Condition c : config.profiles.get(key).conditions) {
            copy.conditions.add(new SolnoDexConfig.Condition(c.type, c.value));
        }
        config.profiles.put(name, copy);
        changed();
    }

    private void delete(String key) {
        SolnoDexConfig config = SolnoDexClient.CONFIG;
        SolnoDexConfig.Profile profile = config.profiles.get(key);
        if (profile == null || profile.builtIn) return;
        config.profiles.remove(key);
        // Every world bound to the deleted name loses its binding and so falls back to the
        // default.
        config.bindings.values().removeIf(key::equals);
        // A deleted default leaves the built-in profile as the default.
        if (key.equals(config.defaultProfile)) config.defaultProfile = config.nameOf(config.getDefaultProfile());
        changed();
    }

    private void setDefault(String key) {
        SolnoDexClient.CONFIG.defaultProfile = key;
        changed();
    }

    private void toggleBinding(String key) {
        Map<String, String> bindings = SolnoDexClient.CONFIG.bindings;
        String world = SolnoDexClient.currentWorldKey;
        if (world == null) return;
        // Bind on the profile already bound here unbinds it; on any other profile it replaces the
        // world's binding.
        if (key.equals(bindings.get(world))) bindings.remove(world);
        else bindings.put(world, key);
        changed();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.text(font, title, (width - font.width(title.getString())) / 2, 10, 0xFFFFFFFF);
        super.extractRenderState(context, mouseX, mouseY, delta);
        list.renderPendingTooltip(context);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
