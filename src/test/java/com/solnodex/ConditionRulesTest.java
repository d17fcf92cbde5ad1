/*
 * Checks each condition type of SolnoDexConfig.Condition against one fixed stack, a rare diamond
 * sword named Shiny Blade with count 5, enchanted or not. It also covers an empty profile and the
 * fallback of a missing profile.
 */
package com.solnodex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnodex.config.SolnoDexConfig;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.Test;

class ConditionRulesTest {
    private static ItemStack stack(boolean enchanted) {
        ItemEnchantments enchantments = new ItemEnchantments();
        if (enchanted) enchantments.set(new Holder<>(new Enchantment(Component.literal("Sharpness")), "minecraft:sharpness"), 5);
        return new ItemStack(new Holder<>(new Item(), "minecraft:diamond_sword"), 5, Rarity.RARE,
                Component.literal("Shiny Blade"), enchantments);
    }

    private static boolean meets(String type, String value) {
        return new SolnoDexConfig.Condition(type, value).matches(stack(true));
    }

    @Test
    void textRulesIgnoreCaseAndTrimTheValue() {
        // The value is trimmed to shiny and found in the lowercased hover name shiny blade.
        assertTrue(meets("Contains", " shiny "));
        assertFalse(meets("Contains", "dull"));
        assertTrue(meets("Item ID Is", "MINECRAFT:DIAMOND_SWORD"));
        // Item ID Is compares the whole registered id, namespace included.
        assertFalse(meets("Item ID Is", "diamond_sword"));
        assertTrue(meets("Item ID Contains", "Sword"));
        assertTrue(meets("Rarity Is", "rare"));
        assertFalse(meets("Rarity Is", "EPIC"));
    }

    @Test
    void countRulesCompareWithTheNumberAndNeverMeetAnUnreadableOne() {
        assertTrue(meets("Count >", "4"));
        // 5 < 5 is false: the count rules other than = are strict.
        assertFalse(meets("Count <", "5"));
        assertTrue(meets("Count =", " 5 "));
        // Parsing four throws NumberFormatException, which matches turns into no match; an empty
        // value does the same for Enchant Level >=.
        assertFalse(meets("Count >", "four"));
        assertFalse(meets("Enchant Level >=", ""));
    }

    @Test
    void enchantmentRules() {
        // The empty string is part of every name, so any enchanted stack meets it; the bare stack
        // below does not.
        assertTrue(meets("Has Enchantment (with Level)", ""));
        assertTrue(meets("Has Enchantment (with Level)", "sharp"));
        assertTrue(meets("Has Enchantment", "minecraft:sharpness"));
        assertTrue(meets("Has Enchantment", "sharpness"));
        // Has Enchantment wants the whole id or the whole lowercased name, and sharp is only part
        // of one.
        assertFalse(meets("Has Enchantment", "sharp"));
        assertTrue(meets("Enchant Level >=", "5"));
        assertFalse(meets("Enchant Level >=", "6"));
        assertTrue(meets("Has Any Enchantment", "ignored"));
        assertFalse(new SolnoDexConfig.Condition("Has Any Enchantment", "").matches(stack(false)));
        assertFalse(new SolnoDexConfig.Condition("Has Enchantment (with Level)", "").matches(stack(false)));
    }

    @Test
    void anUnknownTypeOrAnEmptyProfileNeverMeets() {
        assertFalse(meets("Name Is", "Shiny Blade"));
        assertFalse(new SolnoDexConfig.Profile(false).matches(stack(true)));
    }

    @Test
    void aMissingBoundOrDefaultProfileFallsBack() {
        SolnoDexConfig config = new SolnoDexConfig();
        config.bindings.put("sp:Gone", "Deleted");
        config.defaultProfile = "Deleted";
        // The binding and the default both name a missing profile, so the lookup ends at the
        // built-in Default.
        assertSame(config.profiles.get("Default"), config.getProfileForBinding("sp:Gone"));
    }
}
