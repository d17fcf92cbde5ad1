/*
 * Drives the config screen through Host with clicks, keys and typing at the positions listed
 * below, then checks the drawn output and the saved config.
 */
package com.solnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnodex.config.SolnoDexConfig;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Screen 400x240: profiles from (10,34), condition types from (160,34), rows 20 high;
// value field (160,180), Add (340,180), Profiles (10,212), Done (290,212).
class ConfigScreenTest {
    @TempDir
    Path dir;

    @Test
    void addsTheTypedConditionToTheSelectedProfileAndDoneReResolves() throws Exception {
        // click 50 42 picks the first profile row, Default, and click 200 62 the second type row,
        // Count >; then the field gets 10, Add saves, and Done closes.
        String out = Host.run(dir, Host.MINING, "join sp Survival World", "modmenu", "render",
                "click 50 42", "click 200 62", "click 200 190", "type 10", "click 360 190", "click 300 220");
        assertTrue(out.contains("text 10,20: World: SP: Survival World"));
        SolnoDexConfig.Condition added = Host.saved().profiles.get("Default").conditions.get(0);
        assertEquals(List.of("Count >", "10"), List.of(added.type, added.value));
        // Joining and Done each log the active profile once.
        assertEquals(2, out.split("active profile: Mining").length - 1);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void upAndDownMoveTheConditionSelectionIntoViewAndHoverShowsTheHint() throws Exception {
        // After Contains, ten downs reach Item ID Contains and one up returns to Item ID Is,
        // scrolling it into view.
        String out = Host.run(dir, null, "modmenu", "click 200 42", "key 264\n".repeat(10) + "key 265",
                "move 200 120", "render", "click 200 190", "type 3", "click 360 190");
        assertTrue(out.contains("text 166,138: • Item ID Is"));
        assertTrue(out.contains("tooltip 200,120: Value: COMMON, UNCOMMON, RARE, or EPIC"));
        assertEquals("Item ID Is", Host.saved().profiles.get("Default").conditions.get(0).type);
    }

    @Test
    void addDoesNothingWhileNoConditionTypeIsSelected() throws Exception {
        // With no type selected, Add is inactive and the click saves nothing.
        String out = Host.run(dir, null, "modmenu", "click 200 190", "type 5", "click 360 190", "render");
        assertTrue(out.contains("button 340,180 50x20 (inactive): Add"));
        assertTrue(Host.saved().profiles.get("Default").conditions.isEmpty());
    }
}
