// Stand-in for Minecraft's Enchantment (Minecraft is not served here): its name.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
}
