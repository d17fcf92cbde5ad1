/*
 * Writes an optional config file into the game directory and runs Main.run on the commands joined
 * one per line. It returns all that the run wrote to its output stream or to System.err.
 */
package com.solnodex;

import com.solnodex.config.SolnoDexConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Runs the host stand-in on commands in a game directory; returns what it printed and logged. */
final class Host {
    /**
     * A built-in Default with no conditions and a Mining profile meeting any item whose id
     * contains diamond, bound to one singleplayer and one multiplayer world.
     */
    static final String MINING = """
            { "defaultProfile": "Default",
              "profiles": { "Default": { "builtIn": true, "conditions": [] },
                            "Mining": { "builtIn": false, "conditions": [ { "type": "Item ID Contains", "value": "diamond" } ] } },
              "bindings": { "sp:Survival World": "Mining", "mp:play.example.org": "Mining" } }""";

    static String run(Path gameDir, String config, String... commands) throws Exception {
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/solnodex.json"), config);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        PrintStream err = System.err;
        // Redirecting System.err puts what is logged there into the returned text; finally puts
        // the old stream back even if the run throws.
        System.setErr(out);
        try {
            Main.run(gameDir, new BufferedReader(new StringReader(String.join("\n", commands))), out);
        } finally {
            System.setErr(err);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** The config file as the last run saved it. */
    static SolnoDexConfig saved() { return SolnoDexConfig.load(); }
}
