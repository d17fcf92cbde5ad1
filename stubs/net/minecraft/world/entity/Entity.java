// Stand-in for Minecraft's Entity (Minecraft is not served here): a position and a 0.25 block box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class Entity {
    private final double x, y, z;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public AABB getBoundingBox() { return new AABB(x - 0.125, y, z - 0.125, x + 0.125, y + 0.25, z + 0.125); }
}
