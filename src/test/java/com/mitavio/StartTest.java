/*
 * Checks the mod as the launcher starts it from its metadata: the toggle and menu keys, the tick
 * handler and the splash hook. It also checks what toggling does to pauseOnLostFocus, and that a
 * key press is used up in the tick it is read. Where a test expects the whole output, it compares
 * it exactly, so any extra printed line fails it.
 */
package com.mitavio;

import static com.mitavio.Game.MARK;
import static com.mitavio.Game.MENU;
import static com.mitavio.Game.ON;
import static com.mitavio.Game.SPLASH;
import static com.mitavio.Game.parts;
import static com.mitavio.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1 to J3: the mod as the launcher starts it, its keys and its menu. */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startRegistersTheKeysTheTickHandlerAndTheSoundMixin() throws Exception {
        // An unknown key is echoed back with "? ", showing that only the mod's own keys were
        // registered.
        String out = play(dir, ON + "use\n" + SPLASH + "press key.autofish.nothing\n");
        assertEquals("""
                overlay: AutoFish: ON
                useItem: cast
                useItem: reel
                ? press key.autofish.nothing
                """, out);
        assertTrue(play(dir, MENU).contains("screen: AutoFish Settings"));
    }

    @Test
    void toggleSwitchesFishingAndPauseOnLostFocusAndTwoPressesInOneTickCancel() throws Exception {
        // A press without a tick, followed by ON, puts two presses in one tick: OFF, then ON.
        // Fishing stays on and pauseOnLostFocus stays false. The last toggle off puts it back to
        // true.
        String out = play(dir, ON + "player\n" + "press key.autofish.toggle\n" + ON + "player\n" + ON + "player\n");
        assertEquals("""
                overlay: AutoFish: ON
                health 20.0 food 20 yaw 0.0 pitch 0.0 selected 0 bobber none pauseOnLostFocus false
                slot 0: 1 fishing_rod
                overlay: AutoFish: OFF
                overlay: AutoFish: ON
                health 20.0 food 20 yaw 0.0 pitch 0.0 selected 0 bobber none pauseOnLostFocus false
                slot 0: 1 fishing_rod
                overlay: AutoFish: OFF
                health 20.0 food 20 yaw 0.0 pitch 0.0 selected 0 bobber none pauseOnLostFocus true
                slot 0: 1 fishing_rod
                """, out);
        assertFalse((Boolean) Game.field("AutoFishClient", "autoFishEnabled"));
    }

    @Test
    void menuOpensOverNoScreenAndAPressWhileOpenIsUsedUp() throws Exception {
        // A menu press while the screen is open does not reopen it, and the tick after Escape
        // opens nothing, so that press was used up rather than kept.
        String[] parts = parts(play(dir, MENU + MARK + MENU + "esc\n" + MARK + "tick\n"));
        assertEquals("screen: AutoFish Settings\n", parts[0]);
        assertEquals("screen: none\n", parts[1]);
        assertEquals("", parts[2]);
    }
}
