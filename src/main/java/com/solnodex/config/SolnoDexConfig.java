package com.solnodex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnodex.SolnoDex;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * The mod's settings: named profiles of item conditions, the default profile and the world
 * bindings, saved as config/solnodex.json.
 */
public class SolnoDexConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public String defaultProfile = "Default";
    // Profile name -> profile, in insertion order. First run: the built-in "Default".
    public Map<String, Profile> profiles = new LinkedHashMap<>(Map.of("Default", new Profile(true)));
    // World key ("sp:<level name>" or "mp:<address>") -> profile name.
    public Map<String, String> bindings = new LinkedHashMap<>();

    public static class Profile {
        public boolean builtIn;
        public List<Condition> conditions = new ArrayList<>();

        public Profile() { }

        public Profile(boolean builtIn) { this.builtIn = builtIn; }

        /** A stack meets a profile when it meets any one of its conditions. */
        public boolean matches(ItemStack stack) {
            return conditions.stream().anyMatch(c -> c.matches(stack));
        }
    }

    public static class Condition {
        public String type;
        public String value;

        public Condition(String type, String value) {
            this.type = type;
            this.value = value;
        }

        /** Text compares ignore case; a value a numeric type cannot read, or an unknown type, never meets. */
        public boolean matches(ItemStack stack) {
            String v = value == null ? "" : value.trim();
            String lower = v.toLowerCase(Locale.ROOT);
            String id = stack.getItemHolder().getRegisteredName();
            ItemEnchantments enchantments = stack.getEnchantments();
            try {
                return switch (String.valueOf(type)) {
                    case "Contains" -> stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(lower);
                    case "Count >" -> stack.getCount() > Integer.parseInt(v);
                    case "Count <" -> stack.getCount() < Integer.parseInt(v);
                    case "Count =" -> stack.getCount() == Integer.parseInt(v);
                    case "Has Enchantment (with Level)" -> enchantments.keySet().stream()
                            .anyMatch(e -> name(e).contains(lower));
                    case "Has Enchantment" -> enchantments.keySet().stream()
                            .anyMatch(e -> e.getRegisteredName().equalsIgnoreCase(v) || name(e).equals(lower));
                    case "Enchant Level >=" -> {
                        int min = Integer.parseInt(v);
                        yield enchantments.keySet().stream().anyMatch(e -> enchantments.getLevel(e) >= min);
                    }
                    case "Has Any Enchantment" -> !enchantments.isEmpty();
                    case "Rarity Is" -> stack.getRarity().name().equalsIgnoreCase(v);
                    case "Item ID Is" -> id.equalsIgnoreCase(v);
                    case "Item ID Contains" -> id.toLowerCase(Locale.ROOT).contains(lower);
                    default -> false;
                };
            } catch (NumberFormatException e) {
                return false;
            }
        }

        private static String name(Holder<Enchantment> enchantment) {
            return enchantment.value().description().getString().toLowerCase(Locale.ROOT);
        }
    }

    /** The profile named by defaultProfile, else the built-in one. */
    public Profile getDefaultProfile() {
        Profile named = profiles.get(defaultProfile);
        if (named != null) return named;
        return profiles.values().stream().filter(p -> p.builtIn).findFirst().orElse(null);
    }

    /** The profile bound to the world key when the binding and the profile exist, else the default. */
    public Profile getProfileForBinding(String worldKey) {
        Profile bound = profiles.get(bindings.get(worldKey));
        return bound != null ? bound : getDefaultProfile();
    }

    /**
     * The name the profile is stored under, or null. This is an identity comparison; if one
     * instance is stored under several names, the first matching key wins.
     */
    public String nameOf(Profile profile) {
        for (Map.Entry<String, Profile> entry : profiles.entrySet()) {
            if (entry.getValue() == profile) return entry.getKey();
        }
        return null;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("solnodex.json");
    }

    public static SolnoDexConfig load() {
        Path file = file();
        if (!Files.exists(file)) {
            SolnoDexConfig defaults = new SolnoDexConfig();
            save(defaults);
            return defaults;
        }
        try {
            SolnoDexConfig config = GSON.fromJson(Files.readString(file), SolnoDexConfig.class);
            if (config == null) throw new IllegalStateException("empty file");
            return config;
        } catch (Exception e) {
            SolnoDex.LOGGER.warn("Could not read {}, using the defaults", file, e);
            return new SolnoDexConfig();
        }
    }

    public static void save(SolnoDexConfig config) {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (Exception e) {
            SolnoDex.LOGGER.warn("Could not save {}", file, e);
        }
    }
}
