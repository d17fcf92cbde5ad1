// Stand-in for Minecraft's ItemEntity (Minecraft is not served here): a dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(double x, double y, double z, ItemStack item) {
        super(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
}
