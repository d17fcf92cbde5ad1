// Stand-in for Minecraft's ShapeRenderer (the renderer is not rebuilt): a line box is handed on as
// its two opposite corners.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

public final class ShapeRenderer {
    public static void renderLineBox(PoseStack pose, VertexConsumer buffer, AABB box,
                                     float red, float green, float blue, float alpha) {
        buffer.addVertex((float) box.minX(), (float) box.minY(), (float) box.minZ());
        buffer.addVertex((float) box.maxX(), (float) box.maxY(), (float) box.maxZ());
    }
}
