/*
 * Runs the client through Host in a fresh temporary game directory per test. It checks start-up,
 * config loading, world binding and outlining from the printed output, the saved file and the
 * static SolnoDexClient state left after the run.
 */
package com.solnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnodex.config.SolnoDexConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {
    @TempDir
    Path dir;

    @Test
    void startGreetsAndWritesTheDefaults() throws Exception {
        assertTrue(Host.run(dir, null, "quit").contains("Hello Fabric world!"));
        // With no file, load wrote the defaults, so the read-back has one built-in profile named
        // Default.
        SolnoDexConfig saved = Host.saved();
        assertEquals("Default", saved.defaultProfile);
        assertEquals(List.of("Default"), List.copyOf(saved.profiles.keySet()));
        assertTrue(saved.profiles.get("Default").builtIn);
        assertSame(SolnoDexClient.CONFIG.getDefaultProfile(), SolnoDexClient.activeProfile);
    }

    @Test
    void anUnreadableFileGivesTheDefaultsAndAWarning() throws Exception {
        String log = Host.run(dir, "{ not json", "quit");
        assertTrue(log.contains("WARN solnodex - Could not read"));
        // load falls back to defaults without saving, so the unreadable file stays as written.
        assertEquals("{ not json", Files.readString(dir.resolve("config/solnodex.json")));
        assertTrue(SolnoDexClient.activeProfile.builtIn);
    }

    @Test
    void joiningPicksTheBoundProfileAndLeavingReverts() throws Exception {
        String log = Host.run(dir, Host.MINING, "join sp Survival World", "leave",
                "join mp play.example.org Friends", "join sp Other", "leave");
        assertTrue(log.contains("SolnoDex active profile: Mining (world=sp:Survival World)"));
        assertTrue(log.contains("SolnoDex active profile: Mining (world=mp:play.example.org)"));
        // Both bound keys in Host.MINING name Mining; sp:Other has no binding and falls back to
        // Default.
        assertTrue(log.contains("SolnoDex active profile: Default (world=sp:Other)"));
        assertSame(SolnoDexClient.CONFIG.profiles.get("Default"), SolnoDexClient.activeProfile);
        assertNull(SolnoDexClient.currentWorldKey);
    }

    @Test
    void outlinesOnlyItemsThatMeetTheActiveProfile() throws Exception {
        // Only one outline is drawn: stone fails Item ID Contains diamond, and after leave the
        // active profile is Default, which has no conditions, so the second diamond is not
        // outlined.
        String out = Host.run(dir, Host.MINING, "join sp Survival World", "drop minecraft:diamond 3",
                "drop minecraft:stone 64", "render", "leave", "drop minecraft:diamond 1", "render");
        List<String> outlines = out.lines().filter(l -> l.startsWith("outline")).toList();
        assertEquals(1, outlines.size());
        assertTrue(outlines.get(0).endsWith("around minecraft:diamond x3"));
    }
}
