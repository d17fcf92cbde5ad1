/*
 * Once registerEvents hooks the after-entities render stage, each frame walks the client level's
 * renderable entities and keeps the dropped items whose stack meets SolnoDexClient.activeProfile.
 * It draws a line box around each one's bounding box in opaque yellow-orange (red 1, green 0.85,
 * blue 0). While no level is loaded or no profile is active it draws nothing.
 */
package com.solnodex;

import com.solnodex.config.SolnoDexConfig;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Draws an outline box around every dropped item whose stack meets the active profile.
 */
public class WorldRenderEventHandler {

    public static void registerEvents() {
        // Call once; each call adds another listener.
        WorldRenderEvents.AFTER_ENTITIES.register(WorldRenderEventHandler::outlineMatchingItems);
    }

    private static void outlineMatchingItems(WorldRenderContext context) {
        ClientLevel level = Minecraft.getInstance().level;
        SolnoDexConfig.Profile profile = SolnoDexClient.activeProfile;
        if (level == null || profile == null) return;
        for (Entity entity : level.entitiesForRendering()) {
            if (entity instanceof ItemEntity item && profile.matches(item.getItem())) {
                ShapeRenderer.renderLineBox(context.matrices(), context.consumers().getBuffer(RenderType.lines()),
                        item.getBoundingBox(), 1.0F, 0.85F, 0.0F, 1.0F);
            }
        }
    }
}
