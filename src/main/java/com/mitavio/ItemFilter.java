/*
 * Keeps the shared junk and ping item sets and acts on them every client tick. tick compares each
 * of the 36 main inventory slots with a copy taken on the previous tick. A new item type or a
 * higher count counts as a catch: it updates StatsManager while AutoFishHandler.trackLootTimer is
 * positive, and it alerts for pinged items. While auto-fishing is on, junk stacks are thrown out
 * of the inventory unless shouldDropEnchanted finds a wanted enchantment. The sets and
 * EnchantFilterScreen.enchantSettings are saved to and loaded from a properties file keyed by
 * description ids. init must run before the sets are read.
 */
package com.mitavio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

public class ItemFilter {
    public static final Set<Item> junkItems = new HashSet<>();
    public static final Set<Item> pingItems = new HashSet<>();
    /**
     * Maps each slot index to a copy of its stack from the last tick, or null when empty. The copy
     * keeps later changes to the live stack from altering the baseline.
     */
    private static final Map<Integer, ItemStack> lastInventory = new HashMap<>();
    /**
     * Resolved against the process working directory.
     */
    private static final Path CONFIG_DIR = Paths.get(System.getProperty("user.dir"), "config");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("autofish_filter.properties");

    private static final Set<Item> DEFAULT_JUNK = Set.of(
            Items.LILY_PAD, Items.BOWL, Items.LEATHER, Items.LEATHER_BOOTS,
            Items.ROTTEN_FLESH, Items.STICK, Items.STRING, Items.BONE,
            Items.INK_SAC, Items.TRIPWIRE_HOOK
    );

    public static void init() {
        // Defaults are used only when no file exists or reading it fails. A saved file with an
        // empty junk list leaves the set empty.
        if (!loadConfig()) {
            junkItems.addAll(DEFAULT_JUNK);
        }
    }

    public static void tick(Minecraft client) {
        if (client.player == null) return;

        int containerId = client.player.inventoryMenu.containerId;
        
        // Indices 0 to 8 are the hotbar and 9 to 35 are the main inventory.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            ItemStack lastStack = lastInventory.get(i);

            if (!stack.isEmpty()) {
                // Detection by count increase OR by new item type
                if (lastStack == null || stack.getItem() != lastStack.getItem() || stack.getCount() > lastStack.getCount()) {
                    Item item = stack.getItem();
                    if (AutoFishHandler.trackLootTimer > 0) {
                        if (item == Items.ENCHANTED_BOOK || item == Items.BOW || item == Items.FISHING_ROD || 
                            item == Items.NAME_TAG || item == Items.SADDLE || item == Items.NAUTILUS_SHELL) {
                            StatsManager.treasureFound++;
                        } else if (item == Items.COD || item == Items.SALMON || item == Items.PUFFERFISH || item == Items.TROPICAL_FISH) {
                            StatsManager.fishCaught++;
                        } else {
                            StatsManager.junkCaught++;
                        }
                        // Math.random() * 5 truncates to 0 through 4, so each catch adds 1 to 5.
                        StatsManager.xpEarned += (int)(Math.random() * 5) + 1; // Simulated XP per catch
                    }
                    
                    if (pingItems.contains(stack.getItem())) {
                        client.player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                        client.player.sendOverlayMessage(Component.literal("§6🔔 Gevangen: §f" + Component.translatable(stack.getItem().getDescriptionId()).getString()));
                    }
                }
                
                // This check is not limited to new catches. Any junk stack in a slot is thrown on
                // every tick while auto-fishing is enabled.
                if (AutoFishClient.autoFishEnabled && junkItems.contains(stack.getItem())) {
                    // Filter logic
                    boolean drop = true;
                    if (stack.isEnchanted() || stack.getItem() == Items.ENCHANTED_BOOK) {
                        drop = shouldDropEnchanted(stack, client);
                    }
                    
                    if (drop) {
                        // Hotbar slots 0-8 map to menu slots 36-44
                        int slotId = i < 9 ? i + 36 : i;
                        // In the THROW action, button 1 drops the whole stack rather than a single
                        // item.
                        client.gameMode.handleContainerInput(containerId, slotId, 1, ContainerInput.THROW, client.player);
                    }
                }
            }
            // Empty slots are stored as null, so a slot that refills is seen as a new item on the
            // next tick.
            lastInventory.put(i, stack.isEmpty() ? null : stack.copy());
        }
    }

    // Item lookup by descriptionId for save/load
    private static final Map<String, Item> ID_TO_ITEM = new HashMap<>();
    static {
        // Description ids act as map keys, so only these twenty items can be restored from the
        // config.
        for (Item item : List.of(
            Items.ENCHANTED_BOOK, Items.LILY_PAD, Items.BOWL, Items.LEATHER, Items.LEATHER_BOOTS,
            Items.ROTTEN_FLESH, Items.STICK, Items.STRING, Items.BONE, Items.INK_SAC,
            Items.TRIPWIRE_HOOK, Items.COD, Items.SALMON, Items.PUFFERFISH, Items.TROPICAL_FISH,
            Items.NAUTILUS_SHELL, Items.NAME_TAG, Items.SADDLE, Items.BOW, Items.FISHING_ROD
        )) {
            ID_TO_ITEM.put(item.getDescriptionId(), item);
        }
    }

    private static String itemToId(Item item) {
        return item.getDescriptionId();
    }

    private static Item idToItem(String id) {
        return ID_TO_ITEM.get(id);
    }

    public static void saveConfig() {
        try {
            Files.createDirectories(CONFIG_DIR);
            Properties props = new Properties();

            StringBuilder junkSb = new StringBuilder();
            for (Item item : junkItems) {
                String id = itemToId(item);
                if (!id.isEmpty()) {
                    if (junkSb.length() > 0) junkSb.append(",");
                    junkSb.append(id);
                }
            }
            props.setProperty("junk_items", junkSb.toString());

            StringBuilder pingSb = new StringBuilder();
            for (Item item : pingItems) {
                String id = itemToId(item);
                if (!id.isEmpty()) {
                    if (pingSb.length() > 0) pingSb.append(",");
                    pingSb.append(id);
                }
            }
            props.setProperty("ping_items", pingSb.toString());

            // Each enchantment setting is written as enchant.<name>=<level>. A level of -1 marks
            // an enchantment that shouldDropEnchanted ignores.
            for (var entry : EnchantFilterScreen.enchantSettings.entrySet()) {
                props.setProperty("enchant." + entry.getKey(), String.valueOf(entry.getValue()));
            }

            try (OutputStream out = Files.newOutputStream(CONFIG_FILE)) {
                props.store(out, "AutoFish Filter Settings");
            }
        } catch (IOException e) {
            System.err.println("[AutoFish] Failed to save config: " + e.getMessage());
        }
    }

    private static boolean loadConfig() {
        if (!Files.exists(CONFIG_FILE)) return false;
        try {
            Properties props = new Properties();
            try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
                props.load(in);
            }

            // The sets are cleared only after the file has been read, so a read failure leaves the
            // current sets untouched.
            junkItems.clear();
            String junkStr = props.getProperty("junk_items", "");
            if (!junkStr.isEmpty()) {
                for (String id : junkStr.split(",")) {
                    // Ids are trimmed, and ids that map to no known item are dropped silently.
                    Item item = idToItem(id.trim());
                    if (item != null) junkItems.add(item);
                }
            }

            pingItems.clear();
            String pingStr = props.getProperty("ping_items", "");
            if (!pingStr.isEmpty()) {
                for (String id : pingStr.split(",")) {
                    Item item = idToItem(id.trim());
                    if (item != null) pingItems.add(item);
                }
            }

            // Enchant entries are merged into the existing map rather than replacing it. Values
            // that are not integers are skipped.
            for (String key : props.stringPropertyNames()) {
                if (key.startsWith("enchant.")) {
                    String enchantName = key.substring("enchant.".length());
                    try {
                        int lvl = Integer.parseInt(props.getProperty(key));
                        EnchantFilterScreen.enchantSettings.put(enchantName, lvl);
                    } catch (NumberFormatException ignored) {}
                }
            }
            return true;
        } catch (IOException e) {
            System.err.println("[AutoFish] Failed to load config: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the stack's tooltip lines in lower case and checks them against every enchantment
     * setting not set to -1. It returns false (keep) as soon as a line names that enchantment at
     * or above its minimum level. For example, a line "unbreaking iii" with a minimum of 3 gives
     * level 3 and keeps the item. A line with no numeral, such as "mending", counts as level 1.
     */
    private static boolean shouldDropEnchanted(ItemStack stack, Minecraft client) {
        List<Component> tooltip = stack.getTooltipLines(Item.TooltipContext.EMPTY, client.player, TooltipFlag.Default.NORMAL);
        for (Component text : tooltip) {
            String str = text.getString().toLowerCase();
            for (var entry : EnchantFilterScreen.enchantSettings.entrySet()) {
                String enchantName = entry.getKey().toLowerCase();
                int minLvl = entry.getValue();
                if (minLvl == -1) continue; // Ignored
                
                if (str.contains(enchantName)) {
                    // Parse the roman numeral level
                    int lvl = 1;
                    // The checks run in order and a later match overwrites an earlier one. For
                    // "efficiency iv" only the " iv" test matches, giving 4.
                    if (str.endsWith(" ii") || str.contains(" ii ")) lvl = 2;
                    if (str.endsWith(" iii") || str.contains(" iii ")) lvl = 3;
                    if (str.endsWith(" iv") || str.contains(" iv ")) lvl = 4;
                    if (str.endsWith(" v") || str.contains(" v ")) lvl = 5;
                    if (str.endsWith(" vi") || str.contains(" vi ")) lvl = 6;
                    if (str.endsWith(" vii") || str.contains(" vii ")) lvl = 7;
                    if (str.endsWith(" viii") || str.contains(" viii ")) lvl = 8;
                    if (str.endsWith(" ix") || str.contains(" ix ")) lvl = 9;
                    if (str.endsWith(" x") || str.contains(" x ")) lvl = 10;

                    if (lvl >= minLvl) {
                        return false; // matches filter requirement
                    }
                }
            }
        }
        // This is also the result when enchantSettings is empty, so every enchanted junk item is
        // dropped.
        return true; // Does not match or has no high-level enchants
    }
}
