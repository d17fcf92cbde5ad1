/*
 * Server-and-client entry point that only creates a logger named by the mod id and logs one
 * greeting line at startup.
 */
package com.solnodex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric mod entry point.
 */
public class SolnoDex implements ModInitializer {
    public static final String MOD_ID = "solnodex";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
