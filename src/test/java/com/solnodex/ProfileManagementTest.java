/*
 * Opens the profile screen from a joined world and drives copy, rename, binding, default and
 * delete by clicks and keys at the layout described below. It checks the drawn rows and the saved
 * config.
 */
package com.solnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnodex.config.SolnoDexConfig;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// In a world, rows from y 30, 24 high: a profile's name from x 14, Bind at 210, Rename at 264,
// Copy at 318, ✕ at 362 (the built-in row: Bind 234, Rename 288, Copy 342). The rename field is
// at (10, row + 1), OK at 160.
class ProfileManagementTest {
    /**
     * click 50 220 lands on the Profiles button at (10,212), 100 by 20.
     */
    private static final String OPEN = "join sp Survival World\nmodmenu\nclick 50 220";

    @TempDir
    Path dir;

    private static List<String> names(SolnoDexConfig config) { return List.copyOf(config.profiles.keySet()); }

    @Test
    void copyNamesTheCopyAndCarriesItsConditionsAndUpDownScroll() throws Exception {
        // Copying Mining once and Default eight times gives Default (copy), then (copy 2) up to
        // (copy 8): 2 + 1 + 8 = 11 profiles.
        String out = Host.run(dir, Host.MINING, OPEN, "click 330 64", "click 350 40\n".repeat(8) + "key 264",
                "render", "key 265", "render");
        SolnoDexConfig saved = Host.saved();
        assertEquals(11, saved.profiles.size());
        assertTrue(saved.profiles.containsKey("Default (copy 8)"));
        SolnoDexConfig.Profile copy = saved.profiles.get("Mining (copy)");
        assertFalse(copy.builtIn);
        assertEquals("diamond", copy.conditions.get(0).value);
        assertTrue(out.contains("text 14,37: ▶ Mining [bound]"));
        // Down scrolled one row, putting Mining at the top; up brings Default back.
        assertTrue(out.contains("text 14,37: ★ Default (built-in)"));
    }

    @Test
    void renameWithEnterCancelsAnEmptyNameRefusesATakenOneAndEscapeCancels() throws Exception {
        // Six backspaces clear Mining, and Enter on the empty name cancels; Default is refused,
        // leaving the field focused; seven backspaces clear it for Ores; Escape drops the typed !.
        String out = Host.run(dir, Host.MINING, OPEN, "click 280 64", "click 50 64", "key 259\n".repeat(6),
                "key 257", "render", "click 280 64", "click 50 64", "key 259\n".repeat(6) + "type Default",
                "key 257", "render", "key 259\n".repeat(7) + "type Ores", "key 257",
                "click 280 64", "click 50 64", "type !", "key 256", "render");
        assertTrue(out.contains("text 14,61: ▶ Mining [bound]"));
        assertTrue(out.contains("editbox 10,55 145x18 (focused): Default\n"));
        assertTrue(out.contains("text 14,61: ▶ Ores [bound]"));
        SolnoDexConfig saved = Host.saved();
        assertEquals(List.of("Default", "Ores"), names(saved));
        // Both bindings followed the rename.
        assertEquals(Map.of("sp:Survival World", "Ores", "mp:play.example.org", "Ores"), saved.bindings);
    }

    @Test
    void renameWithOkCarriesTheDefaultAlong() throws Exception {
        // click 30 64 first makes Mining the default, so the rename must carry defaultProfile
        // along.
        Host.run(dir, Host.MINING, OPEN, "click 30 64", "click 280 64", "click 50 64", "type 2", "click 170 64");
        SolnoDexConfig saved = Host.saved();
        assertEquals(List.of("Default", "Mining2"), names(saved));
        assertEquals("Mining2", saved.defaultProfile);
    }

    @Test
    void bindUnbindSetDefaultAndDeleteTheDefault() throws Exception {
        String out = Host.run(dir, Host.MINING, OPEN, "click 230 64", "click 230 64", "click 30 64", "render",
                "move 370 64", "render", "click 370 64");
        List<String> active = out.lines().filter(l -> l.contains("active profile:"))
                .map(l -> l.replaceAll(".*active profile: (\\S+).*", "$1")).toList();
        // Unbinding gives Default and rebinding gives Mining. Making Mining the default keeps it.
        // Deleting it removes its bindings and resets the default, giving Default.
        assertEquals(List.of("Mining", "Default", "Mining", "Mining", "Default"), active);
        assertTrue(out.contains("text 14,37: • Default (built-in)"));
        assertTrue(out.contains("tooltip 370,64: Delete this profile"));
        // The built-in row has no delete button.
        assertFalse(out.contains("button 362,30"));
        SolnoDexConfig saved = Host.saved();
        assertEquals(List.of("Default"), names(saved));
        assertEquals("Default", saved.defaultProfile);
        assertTrue(saved.bindings.isEmpty());
    }
}
