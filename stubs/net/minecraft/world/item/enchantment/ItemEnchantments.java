// Stand-in for Minecraft's ItemEnchantments (Minecraft is not served here): enchantments and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Mutable here, storing any level given; Minecraft's ItemEnchantments is immutable, built through
 * its Mutable class.
 */
public class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public void set(Holder<Enchantment> enchantment, int level) { levels.put(enchantment, level); }

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    public boolean isEmpty() { return levels.isEmpty(); }
}
