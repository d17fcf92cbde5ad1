// Stand-in for Minecraft's ItemStack (Minecraft is not served here): an item with a count, rarity,
// hover name and enchantments.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Values stay as constructed; Minecraft's ItemStack can change its count and derives rarity, name
 * and enchantments from components.
 */
public class ItemStack {
    private final Holder<Item> item;
    private final int count;
    private final Rarity rarity;
    private final Component hoverName;
    private final ItemEnchantments enchantments;

    public ItemStack(Holder<Item> item, int count, Rarity rarity, Component hoverName, ItemEnchantments enchantments) {
        this.item = item;
        this.count = count;
        this.rarity = rarity;
        this.hoverName = hoverName;
        this.enchantments = enchantments;
    }

    public Holder<Item> getItemHolder() { return item; }

    public int getCount() { return count; }

    public Rarity getRarity() { return rarity; }

    public Component getHoverName() { return hoverName; }

    public ItemEnchantments getEnchantments() { return enchantments; }
}
