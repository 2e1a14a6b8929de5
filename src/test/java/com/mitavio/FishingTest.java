/*
 * Checks the fishing loop by script: when a splash reels in, when the rod is cast again, how rods
 * are chosen by the uses they have left, the low-health disconnect, anti-AFK, auto eating and
 * depositing into a chest. Each script starts with one fishing rod in slot 0, and the bobber lands
 * at 0.5 63 4.5, the spot SPLASH names. Options set through setting go through the Settings
 * screen, so they reach the mod as a player's clicks would.
 */
package com.mitavio;

import static com.mitavio.Game.MARK;
import static com.mitavio.Game.MENU;
import static com.mitavio.Game.ON;
import static com.mitavio.Game.SPLASH;
import static com.mitavio.Game.count;
import static com.mitavio.Game.fill;
import static com.mitavio.Game.parts;
import static com.mitavio.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J4 to J10: biting, recasting, rods, health, anti-AFK, eating and depositing. */
class FishingTest {
    @TempDir
    Path dir;

    /** Turns the Settings screen toggle with this label on. */
    private static String setting(String label) {
        // A click names a button by the start of its label, as with Stop on Low. Escape then
        // closes the screen before the script goes on.
        return MENU + "click Settings\nclick " + label + "\nesc\n";
    }

    @Test
    void reelsInOnlyOnASplashNearTheBobberWhileOn() throws Exception {
        // While off, a splash does nothing. While on, the orb sound is ignored, a splash 2 blocks
        // from the bobber is ignored, and one 1 block away reels in.
        String[] parts = parts(play(dir, "use\n" + SPLASH + MARK + ON
                + "sound experience_orb_pickup 0.5 63 4.5\nsound fishing_bobber_splash 0.5 63 6.5\n" + MARK
                + "sound fishing_bobber_splash 0.5 63 5.5\n"));
        assertEquals("useItem: cast\n", parts[0]);
        assertEquals("overlay: AutoFish: ON\n", parts[1]);
        assertEquals("useItem: reel\n", parts[2]);
    }

    @Test
    void humanDelayReelsInAfterFiveToFourteenTicks() throws Exception {
        // Four ticks after the splash there is no reel yet; within the next ten there is exactly
        // one.
        String[] parts = parts(play(dir, setting("Human Delay") + ON + "use\n" + SPLASH + "tick 4\n" + MARK + "tick 10\n"));
        assertFalse(parts[0].contains("useItem: reel"));
        assertEquals(1, count(parts[1], "useItem: reel"));
    }

    @Test
    void aSplashWhileEatingOrDepositingIsIgnored() throws Exception {
        // The tick in ON starts eating the cod at food 10, so the splash after the cast does not
        // reel in.
        String eating = play(dir, setting("Auto Eat") + "slot 2 cod\nfood 10\n" + ON + "slot 2 fishing_rod\nuse\n" + SPLASH);
        assertTrue(eating.endsWith("keyUse: down\nuseItem: cast\n"));
        // With slots 1 to 34 full of cod for 100 ticks, the splash is ignored too, because the mod
        // is depositing.
        String depositing = play(dir, fill(1, 34, "cod") + ON + "tick 100\nuse\n" + SPLASH);
        assertTrue(depositing.endsWith("useItem: cast\n"));
    }

    @Test
    void recastsFifteenTicksAfterTheReelAndWaitsWhileALineIsOut() throws Exception {
        String[] parts = parts(play(dir, ON + "use\n" + SPLASH + "tick 14\n" + MARK + "tick\n" + SPLASH + "use\ntick 20\n"
                + MARK + "use\ntick 5\n"));
        // The 14 ticks after the reel bring no cast; the 15th does.
        assertEquals("overlay: AutoFish: ON\nuseItem: cast\nuseItem: reel\n", parts[0]);
        // A line cast by hand keeps the mod from casting for 20 ticks.
        assertEquals("useItem: cast\nuseItem: reel\nuseItem: cast\n", parts[1]);
        // Once that line is reeled in by hand, the mod casts again within 5 ticks.
        assertEquals("useItem: reel\nuseItem: cast\n", parts[2]);
    }

    @Test
    void takesAnotherRodWithMoreThanTwoUsesOrStops() throws Exception {
        // After the reel, the rod in slot 0 is gone. A rod with damage 62 has 2 of its 64 uses
        // left and is passed over.
        String reeled = ON + "use\n" + SPLASH + "slot 0 air\n";
        String swapped = play(dir, reeled + "slot 3 fishing_rod 1 62\nslot 20 fishing_rod\ntick 25\n");
        // A rod outside the hotbar is swapped into hotbar slot 0 from container slot 20.
        assertTrue(swapped.endsWith("containerInput: 0 20 0 SWAP\noverlay: AutoFish: Hengel gepakt!\nuseItem: cast\n"));
        String selected = play(dir, reeled + "slot 4 fishing_rod\ntick 25\n");
        // A rod in the hotbar is selected instead.
        assertTrue(selected.endsWith("select: 4\noverlay: AutoFish: Hengel gepakt!\nuseItem: cast\n"));
        String stopped = play(dir, reeled + "slot 3 fishing_rod 1 62\ntick 25\n");
        assertTrue(stopped.endsWith("overlay: AutoFish stopt: Geen bruikbare hengel meer in inventory!\n"));
        // Running out of rods turns fishing off.
        assertFalse((Boolean) Game.field("AutoFishClient", "autoFishEnabled"));
    }

    @Test
    void stopOnLowDurabilitySwapsANearlyBrokenRodOrStops() throws Exception {
        String lowRod = "slot 0 fishing_rod 1 62\n" + ON + "use\n" + SPLASH;
        // With Stop on Low, the rod with 2 uses left is set aside after the reel. The rod in slot
        // 5 is selected, or fishing stops if there is no other rod.
        String swapped = play(dir, setting("Stop on Low") + lowRod + "slot 5 fishing_rod\ntick 15\n");
        assertTrue(swapped.endsWith("select: 5\nuseItem: cast\n"));
        String stopped = play(dir, setting("Stop on Low") + lowRod + "tick 15\n");
        assertTrue(stopped.endsWith("overlay: AutoFish stopt: Geen bruikbare hengel meer!\n"));
        assertFalse((Boolean) Game.field("AutoFishClient", "autoFishEnabled"));
        // Without the setting, the same rod reels in and casts again.
        assertTrue(play(dir, lowRod + "tick 15\n").endsWith("useItem: reel\nuseItem: cast\n"));
    }

    @Test
    void lowHealthStopsAndDisconnectsOnlyWhileOn() throws Exception {
        // Low health is ignored while fishing is off. While on, the first tick disconnects and
        // turns fishing off.
        assertEquals("", play(dir, "health 5\ntick\n"));
        String out = play(dir, "health 5\n" + ON + "tick\n");
        assertEquals("overlay: AutoFish: ON\ndisconnect: AutoFish: Disconnected due to low health!\n", out);
        assertFalse((Boolean) Game.field("AutoFishClient", "autoFishEnabled"));
    }

    @Test
    void antiAfkTurnsAndJumpsOnTick1201() throws Exception {
        String[] parts = parts(play(dir, setting("Anti-AFK") + ON + "tick 1199\n" + MARK + "tick\nplayer\n"));
        assertFalse(parts[0].contains("jump"));
        // The tick in ON plus 1199 make 1200 ticks with no jump. The jump and a 5 degree turn come
        // on the next tick, and the regex allows either direction of turn.
        assertTrue(parts[1].matches("(?s)jump\nhealth 20.0 food 20 yaw -?5.0 .*"));
    }

    @Test
    void autoEatReelsInEatsFortyTicksAndRecasts() throws Exception {
        String[] parts = parts(play(dir, setting("Auto Eat") + "slot 2 cod\n" + ON + "use\nfood 13\ntick\n" + MARK
                + "tick 39\nfood 20\n" + MARK + "tick 10\n" + MARK + "tick\n"));
        // Food 13 makes the mod reel in, select the cod in slot 2 and hold the use key.
        assertTrue(parts[0].endsWith("useItem: cast\nuseItem: reel\nselect: 2\nkeyUse: down\n"));
        assertEquals("", parts[1]);
        // The key stays down through 40 ticks and is released within the next 10, and slot 0 is
        // selected again. The cast follows a tick later.
        assertEquals("keyUse: up\nselect: 0\n", parts[2]);
        assertEquals("useItem: cast\n", parts[3]);
        String noFood = play(dir, setting("Auto Eat") + "slot 20 cod\nfood 13\n" + ON + "tick\n");
        // Food outside the hotbar is not eaten.
        assertFalse(noFood.contains("keyUse"));
    }

    @Test
    void depositsWhitelistedItemsIntoANearbyChestAndRecasts() throws Exception {
        String out = play(dir, fill(0, 9, "fishing_rod") + "slot 10 fishing_rod 1 62\n" + fill(11, 34, "cod")
                + "block 1 63 2 chest\n" + ON + "use\ntick 120\nslot 35 bone\ntick 180\nblock 1 63 2\nplayer\n");
        // At 120 ticks the mod reels in and opens the chest at 1 63 2. The bone put in slot 35 is
        // thrown rather than stored.
        assertTrue(out.contains("useItem: cast\nuseItem: reel\nuseItemOn: 1 63 2 up\nscreen: chest\n"
                + "containerInput: 0 35 1 THROW\ncontainerInput: 1 28 0 QUICK_MOVE\n"));
        assertTrue(out.contains("screen: none\nuseItem: cast\nblock: chest\nitem: 1 fishing_rod damage 62\n"));
        // All 24 cod from slots 11 to 34 go into the chest, along with the rod with 2 uses left.
        assertEquals(24, count(out, "item: 1 cod"));
        // The player ends with only the ten good rods, the same view as at the start, and the line
        // out again.
        assertTrue(out.endsWith("yaw 0.0 pitch 0.0 selected 0 bobber 0.5 63.0 4.5 pauseOnLostFocus false\n"
                + fill(0, 9, "fishing_rod").replace(" fishing_rod", ": 1 fishing_rod")));
    }

    @Test
    void withNoChestInReachOrNoScreenItSaysSoAndFishesOn() throws Exception {
        String full = fill(1, 34, "cod") + ON + "use\ntick 110\n";
        String noChest = play(dir, "block 3 64 0 chest\n" + full + "slot 34 air\ntick 15\n");
        // A chest at 3 64 0 is out of reach; the mod says so and fishing goes on.
        assertTrue(noChest.endsWith("useItem: reel\noverlay: AutoFish: Geen kist gevonden in de buurt!\nuseItem: cast\n"));
        String noScreen = play(dir, "block 1 63 2 chest\n" + full + "block 1 63 2 air\nslot 34 air\ntick 70\n");
        // A chest that is gone before it opens gives its own message, and then a cast.
        assertTrue(noScreen.endsWith("useItemOn: 1 63 2 up\noverlay: AutoFish: Kon kist niet openen! (Server lag?)\nuseItem: cast\n"));
    }
}
