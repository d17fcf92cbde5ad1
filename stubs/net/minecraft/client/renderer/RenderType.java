// Stand-in for Minecraft's RenderType (Minecraft is not served here).
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() { return LINES; }
}
