// Stand-in for Minecraft's VertexConsumer (Minecraft is not served here): the host stand-in records vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z);
}
