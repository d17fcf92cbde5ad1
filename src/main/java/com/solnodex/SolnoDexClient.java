package com.solnodex;

import com.solnodex.config.SolnoDexConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

/**
 * Client-side mod initialiser.
 */
public class SolnoDexClient implements ClientModInitializer {

    // Global mod configuration. Loaded once at client start; shared across all profiles/worlds.
    public static SolnoDexConfig CONFIG;

    // The profile currently in effect for the player's current world. Updated on connect.
    public static SolnoDexConfig.Profile activeProfile;

    // Human-readable world label (e.g. "SP: Survival World") shown in the config GUI.
    public static String currentWorldLabel = "(not in world)";

    // Machine key used to look up the matching profile binding (e.g. "sp:Survival World").
    public static String currentWorldKey   = null;

    @Override
    public void onInitializeClient() {
        // Load config (or create defaults on first run).
        CONFIG        = SolnoDexConfig.load();
        // This gives activeProfile a value before the first JOIN event resolves a world-specific
        // one.
        activeProfile = CONFIG.getDefaultProfile();

        // Register the world render event hooks.
        WorldRenderEventHandler.registerEvents();

        // JOIN fires after a player successfully connects to a server (SP or MP).
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
                resolveActiveProfile(client));

        // DISCONNECT clears world state and reverts to the default profile.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Leaves the same state as the not-connected branch of resolveActiveProfile.
            currentWorldKey   = null;
            currentWorldLabel = "(not in world)";
            activeProfile     = CONFIG.getDefaultProfile();
        });

        SolnoDex.LOGGER.info("Initializing SolnoDex client features");
    }

    /**
     * Determines the active profile based on what server/world the player is connected to.
     * Keys use "sp:<worldname>" for singleplayer and "mp:<address>" for multiplayer.
     */
    public static void resolveActiveProfile(Minecraft client) {
        // Any exception falls back to the default profile rather than leaving activeProfile
        // unchanged. CONFIG must already be loaded, since the fallback reads it too.
        try {
            IntegratedServer integrated = client.getSingleplayerServer();
            // This is checked first, so the singleplayer branch wins whenever an integrated server
            // is present, whatever the connection state.
            if (integrated != null) {
                // Singleplayer: key is "sp:" + the world's level name.
                String levelName  = integrated.getWorldData().getLevelName();
                currentWorldKey   = "sp:" + levelName;
                currentWorldLabel = "SP: " + levelName;
            } else if (client.getConnection() != null && client.getCurrentServer() != null) {
                // Multiplayer: key is "mp:" + the server IP/domain as entered in the server list.
                ServerData info = client.getCurrentServer();
                // A null IP yields the key "mp:". Trimming makes "host" and " host " share one
                // binding.
                String address  = info.ip == null ? "" : info.ip.trim();
                currentWorldKey   = "mp:" + address;
                // A null or empty server name falls back to the trimmed address, e.g. "MP: host".
                currentWorldLabel = "MP: " + (info.name != null && !info.name.isEmpty() ? info.name : address);
            } else {
                // Not connected to anything (e.g. on the main menu).
                currentWorldKey   = null;
                currentWorldLabel = "(not in world)";
            }

            if (currentWorldKey != null) {
                // Look up the profile bound to this world key.
                activeProfile = CONFIG.getProfileForBinding(currentWorldKey);

                // Reverse-search CONFIG.profiles to get the profile's display name for logging. The
                // name is "?" when the resolved profile is not a value in CONFIG.profiles.
                String activeName = CONFIG.nameOf(activeProfile);
                if (activeName == null) activeName = "?";
                SolnoDex.LOGGER.info("SolnoDex active profile: {} (world={})", activeName, currentWorldKey);
            } else {
                activeProfile = CONFIG.getDefaultProfile();
            }
        } catch (Exception e) {
            SolnoDex.LOGGER.warn("Failed to resolve SolnoDex active profile, using default", e);
            activeProfile = CONFIG.getDefaultProfile();
        }
    }

    /**
     * Re-resolves the active profile using the current Minecraft instance.
     */
    public static void refreshActiveProfile() {
        resolveActiveProfile(Minecraft.getInstance());
    }

    /**
     * Convenience wrapper so callers don't need to import SolnoDexConfig just to save.
     */
    public static void saveConfig() {
        SolnoDexConfig.save(CONFIG);
    }
}
