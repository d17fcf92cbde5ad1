// Stand-in for Minecraft's WorldData (Minecraft is not served here).
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
