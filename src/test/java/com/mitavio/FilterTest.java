/*
 * Checks the mod's item filter, catch pings, catch statistics, saved filter file and its filter,
 * enchantment, settings and statistics screens, by feeding command scripts to Game.play and
 * comparing the printed lines. Each test has its own temporary directory as the game's working
 * directory. A file that one play writes is read by the next play in that test and by no other
 * test. Output is cut at each MARK with parts, so every assertion sees one screen's drawing, and
 * rows counts button lines whose label matches a regex.
 */
package com.mitavio;

import static com.mitavio.Game.MARK;
import static com.mitavio.Game.MENU;
import static com.mitavio.Game.ON;
import static com.mitavio.Game.SPLASH;
import static com.mitavio.Game.count;
import static com.mitavio.Game.parts;
import static com.mitavio.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J11 to J18: the item filter, pings, statistics, the screens and the saved filter settings. */
class FilterTest {
    /**
     * A filter row: leading spaces, then an item translation key.
     */
    private static final String ITEM_ROW = " +item\\.minecraft\\..*";

    @TempDir
    Path dir;

    /** The buttons whose label matches the pattern. */
    private static long rows(String out, String label) {
        // String.matches needs the whole line to match, so label must be a full regex for the text
        // after the button prefix.
        return out.lines().filter(line -> line.matches("button: " + label)).count();
    }

    @Test
    void junkIsThrownWhileOnUnlessAnEnchantmentMeetsItsMinimum() throws Exception {
        // With fishing off, junk in the inventory gives no output at all.
        assertEquals("", play(dir, "slot 3 bone\ntick\n"));
        String out = play(dir, MENU + "click enchanted_book: KEEP\nesc\n" + ON
                + "slot 3 bone\nslot 20 stick\nslot 5 enchanted_book 1 0 Mending=1\nslot 6 enchanted_book 1 0 Unbreaking=3\n"
                + "slot 7 enchanted_book 1 0 Unbreaking=2 Lure=3\ntick\n");
        // Hotbar slots 3 and 7 show as container slots 39 and 43, and slot 20 keeps its number.
        // The Mending 1 and Unbreaking 3 books stay. The Unbreaking 2 book goes even though it
        // also has Lure 3. The hotbar slots are expected first.
        assertTrue(out.endsWith("overlay: AutoFish: ON\ncontainerInput: 0 39 1 THROW\ncontainerInput: 0 43 1 THROW\n"
                + "containerInput: 0 20 1 THROW\n"));
    }

    @Test
    void aPingItemPingsWhenItArrivesOrItsCountGrows() throws Exception {
        String out = play(dir, MENU + "type cod\nclick MUTE\nesc\nslot 4 cod\ntick 2\nslot 4 cod 3\ntick\nslot 4 cod 2\ntick\n"
                + "slot 5 salmon\ntick\n");
        // Pings come from the cod arriving and from its count growing from 1 to 3. The drop to 2
        // gives none, and neither does the salmon, which was not set to ping.
        assertEquals(2, count(out, "sound: experience_orb_pickup"));
        assertEquals(2, count(out, "overlay: 🔔 Gevangen: item.minecraft.cod"));
    }

    @Test
    void lootIsCountedOnceWithinFortyTicksOfAReel() throws Exception {
        String out = play(dir, ON + "use\n" + SPLASH + "slot 5 name_tag\nslot 6 cod\nslot 7 bone\ntick 38\nslot 8 salmon\ntick\n"
                + "slot 9 pufferfish\nslot 10 saddle\ntick\n" + MENU + "click Stats\nshow\n");
        // The cod, name tag, bone and salmon, first seen by the 39th tick after the reel, count
        // once each although they stay in place. The pufferfish and saddle are first seen on the
        // 40th tick and are not counted.
        assertTrue(out.contains("text: Fish Caught: 2\ntext: Treasure: 1\ntext: Junk: 1\n"));
        // (?s) lets .* run across lines, so the replacement leaves only the digits after the XP
        // label.
        int xp = Integer.parseInt(out.replaceAll("(?s).*XP Earned \\(Est\\): (\\d+).*", "$1"));
        // Any estimate from 4 to 20 is accepted.
        assertTrue(xp >= 4 && xp <= 20);
    }

    @Test
    void filterScreenPagesSearchesAndFlipsRows() throws Exception {
        String[] parts = parts(play(dir, MENU + "show\n" + MARK + "click >\nclick >\nshow\n" + MARK + "click <\nclick <\nshow\n" + MARK
                + "type zzz\nshow\n" + MARK + "type string\nclick string: DROP\nclick MUTE\nclick Settings\nclick Back\ntype string\nshow\n"));
        // Page 1 shows 12 item rows, and only one of them, the enchanted book's, has a Lvl button.
        assertEquals(12, rows(parts[0], ITEM_ROW));
        assertEquals(1, rows(parts[0], "Lvl"));
        assertTrue(parts[0].contains("button:    item.minecraft.enchanted_book: KEEP\nbutton: MUTE\nbutton: Lvl\n"));
        // Two clicks on > from page 1 stop at page 2 with 8 rows. So the filter lists 20 items,
        // and paging stops at the last page.
        assertEquals(8, rows(parts[1], ITEM_ROW));
        assertEquals(2, rows(parts[1], "Lvl"));
        assertTrue(parts[1].endsWith("text: Page 2\n"));
        // Likewise, two clicks on < stop at page 1.
        assertTrue(parts[2].endsWith("text: Page 1\n"));
        assertEquals(12, rows(parts[2], ITEM_ROW));
        // A search with no match shows no rows and stays on page 1.
        assertEquals(0, rows(parts[3], ITEM_ROW));
        assertTrue(parts[3].endsWith("text: Page 1\n"));
        // KEEP and PING still show after going to Settings and back and searching again, so the
        // flips outlive the screen.
        assertTrue(parts[4].contains("button:    item.minecraft.string: KEEP\nbutton: PING\n"));
    }

    @Test
    void enchantmentScreenListsTheItemsEnchantmentsAndCyclesLevels() throws Exception {
        String[] parts = parts(play(dir, MENU + "click Lvl\nshow\n" + MARK + "click >\nclick >\nclick >\nclick >\nshow\n" + MARK
                + "click Back\ntype rod\nclick Lvl\nshow\n" + MARK + "click Back\ntype bow\nclick Lvl\nshow\n" + MARK
                + "click Unbreaking\nclick Unbreaking\nclick Unbreaking\nclick Mending\nshow\nclick Unbreaking\nclick Mending\nshow\n"));
        // Rows end in KEEP, DROP or the closing bracket of a Min Lvl label; Back and the arrows do
        // not match.
        String enchantment = "\\w.*(KEEP|DROP|\\))";
        assertEquals(12, rows(parts[0], enchantment));
        assertEquals(3, rows(parts[1], enchantment));
        // Four clicks on > from page 1 stop at page 4 with 3 rows, so the enchanted book lists
        // three full pages of 12 plus 3, which is 39 enchantments.
        assertTrue(parts[1].endsWith("text: Page 4\n"));
        // The rod lists 4 enchantments and the bow lists 6.
        assertEquals(4, rows(parts[2], enchantment));
        assertEquals(6, rows(parts[3], enchantment));
        // One click on Unbreaking shows DROP, as the saved-settings test shows. Three clicks show
        // 2, and a fourth shows 3 again. Mending flips between KEEP and DROP.
        assertTrue(parts[4].contains("button: Mending: DROP\nbutton: Unbreaking (Min Lvl: 2)\n"));
        assertTrue(parts[4].contains("button: Mending: KEEP\nbutton: Unbreaking (Min Lvl: 3)\n"));
    }

    @Test
    void settingsScreenFlipsEachToggleAndGoesBack() throws Exception {
        String out = play(dir, MENU + "click Settings\nclick Human Delay\nclick Anti-AFK\nclick Auto Eat\nclick Stop on Low\nshow\n"
                + "click Back\n");
        // Back returns to the screen that Settings was opened from, titled AutoFish Settings.
        assertTrue(out.endsWith("button: Human Delay: ON\nbutton: Anti-AFK: ON\nbutton: Auto Eat: ON\n"
                + "button: Stop on Low Durability: ON\nbutton: Back\ntext: AutoFish Toggles\nscreen: AutoFish Settings\n"));
        for (String flag : new String[] {"humanDelayEnabled", "antiAfkEnabled", "autoEatEnabled", "stopOnLowDurability"}) {
            // Game.field reads the flags from the class loader of the run that just ended.
            assertEquals(true, Game.field("AutoFishClient", flag));
        }
    }

    @Test
    void statisticsScreenShowsTheCountsAndResetZeroesThem() throws Exception {
        // The tick in ON plus 1199 gives 1200 ticks, shown as one minute at 20 ticks a second. The
        // cast and the recast after the reel make 2 attempts, and one of them caught a fish,
        // giving 50%.
        String out = play(dir, ON + "use\n" + SPLASH + "slot 6 cod\ntick 1199\n" + MENU + "click Stats\nshow\nclick Reset\nshow\n");
        assertTrue(out.contains("text: AFK Fishing: 00:01:00\ntext: Fish Caught: 1\ntext: Treasure: 0\ntext: Junk: 0\n"));
        assertTrue(out.contains("text: Fishing Attempts: 2\ntext: Success Rate: 50%\n"));
        // After Reset, the timer, every counter and the XP estimate read zero.
        assertTrue(out.endsWith("text: AFK Fishing: 00:00:00\ntext: Fish Caught: 0\ntext: Treasure: 0\ntext: Junk: 0\n"
                + "text: XP Earned (Est): 0\ntext: Fishing Attempts: 0\ntext: Success Rate: 0%\n"));
    }

    @Test
    void filterSettingsAreSavedOnBackOrEscapeAndLoadedOnTheNextStart() throws Exception {
        // In a fresh directory, 10 rows on page 1 start at DROP.
        assertEquals(10, rows(play(dir, MENU + "show\n"), ".*: DROP"));
        play(dir, MENU + "type bone\nclick bone: DROP\ntype cod\nclick MUTE\nclick Back\n");
        // Back wrote the file under config in the working directory.
        String saved = Files.readString(dir.resolve("config/autofish_filter.properties"));
        assertTrue(saved.contains("ping_items=item.minecraft.cod\n"));
        assertTrue(saved.contains("enchant.Unbreaking=3\n"));
        // junk_items lists the DROP items: bone, now KEEP, is gone while stick stays. The
        // Unbreaking minimum is written even though it was not changed.
        assertTrue(!saved.contains("item.minecraft.bone") && saved.contains("item.minecraft.stick"));
        // Escape saves too; this run sets Unbreaking to DROP.
        play(dir, MENU + "click Lvl\nclick Unbreaking\nesc\n");
        // A new run reloads all three changes, and the search o shows bone and cod together.
        String loaded = play(dir, MENU + "type o\nshow\nclick Lvl\nshow\n");
        assertTrue(loaded.contains("button:    item.minecraft.bone: KEEP\n"));
        assertTrue(loaded.contains("button:    item.minecraft.cod: KEEP\nbutton: PING\n"));
        assertTrue(loaded.contains("button: Unbreaking (Min Lvl: DROP)\n"));

        // An unknown item id and a non-numeric level in the file are tolerated. The list replaces
        // the defaults, so bone becomes the only DROP row, and Mending keeps KEEP.
        Files.writeString(dir.resolve("config/autofish_filter.properties"),
                "junk_items=item.minecraft.nothing,item.minecraft.bone\nenchant.Mending=many\n");
        String[] odd = parts(play(dir, MENU + "show\n" + MARK + "click Lvl\nshow\n"));
        assertEquals(1, rows(odd[0], ".*: DROP"));
        assertTrue(odd[0].contains("button:    item.minecraft.bone: DROP\n"));
        assertTrue(odd[1].contains("button: Mending: KEEP\n"));
    }
}
