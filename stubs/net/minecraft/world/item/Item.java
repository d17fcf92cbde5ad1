// Stand-in for Minecraft's Item (Minecraft is not served here): items are told apart by their holder's id.
package net.minecraft.world.item;

public class Item {
}
