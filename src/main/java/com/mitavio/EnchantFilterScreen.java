package com.mitavio;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Edits the static enchantSettings, shared by every instance and saved through
 * ItemFilter.saveConfig on Back or close. -1 means DROP; any other value is the minimum level
 * kept.
 */
public class EnchantFilterScreen extends Screen {
    private final Screen parent;
    
    /**
     * Insertion order is the order in which names are listed on screen.
     */
    public static final Map<String, Integer> enchantSettings = new LinkedHashMap<>();
    /**
     * A name missing here counts as max level 1 in refreshWidgets.
     */
    private static final Map<String, Integer> enchantMaxLevels = new HashMap<>();

    private static void registerEnchant(String name, int maxLevel, int defaultKeepLevel) {
        enchantSettings.put(name, defaultKeepLevel);
        enchantMaxLevels.put(name, maxLevel);
    }

    private EditBox searchField;
    private int page = 0;
    private static final int ITEMS_PER_PAGE = 12;
    
    private final Item filterItem;

    static {
        if (enchantSettings.isEmpty()) {
            // Defaults: Mending is kept, Unbreaking is kept from level 3, and every other
            // enchantment is DROP.
            registerEnchant("Mending", 1, 1);
            registerEnchant("Unbreaking", 3, 3);
            registerEnchant("Luck of the Sea", 3, -1);
            registerEnchant("Lure", 3, -1);
            registerEnchant("Protection", 4, -1);
            registerEnchant("Sharpness", 5, -1);
            registerEnchant("Efficiency", 5, -1);
            registerEnchant("Power", 5, -1);
            registerEnchant("Punch", 2, -1);
            registerEnchant("Flame", 1, -1);
            registerEnchant("Infinity", 1, -1);
            registerEnchant("Silk Touch", 1, -1);
            registerEnchant("Fortune", 3, -1);
            registerEnchant("Feather Falling", 4, -1);
            registerEnchant("Depth Strider", 3, -1);
            registerEnchant("Respiration", 3, -1);
            registerEnchant("Aqua Affinity", 1, -1);
            registerEnchant("Thorns", 3, -1);
            registerEnchant("Fire Protection", 4, -1);
            registerEnchant("Blast Protection", 4, -1);
            registerEnchant("Projectile Protection", 4, -1);
            registerEnchant("Smite", 5, -1);
            registerEnchant("Bane of Arthropods", 5, -1);
            registerEnchant("Knockback", 2, -1);
            registerEnchant("Fire Aspect", 2, -1);
            registerEnchant("Looting", 3, -1);
            registerEnchant("Sweeping Edge", 3, -1);
            registerEnchant("Channeling", 1, -1);
            registerEnchant("Impaling", 5, -1);
            registerEnchant("Loyalty", 3, -1);
            registerEnchant("Riptide", 3, -1);
            registerEnchant("Multishot", 1, -1);
            registerEnchant("Piercing", 4, -1);
            registerEnchant("Quick Charge", 3, -1);
            registerEnchant("Soul Speed", 3, -1);
            registerEnchant("Swift Sneak", 3, -1);
            registerEnchant("Density", 5, -1);
            registerEnchant("Breach", 4, -1);
            registerEnchant("Wind Burst", 3, -1);
        }
    }

    public EnchantFilterScreen(Screen parent, Item item) {
        super(Component.literal("Enchantment Filter"));
        this.parent = parent;
        this.filterItem = item;
    }

    @Override
    protected void init() {
        super.init();
        // init also runs on resize; clearing first avoids duplicate widgets.
        this.clearWidgets();
        
        this.searchField = new EditBox(this.font, this.width / 2 - 100, 25, 200, 15, Component.literal("Search..."));
        // Each keystroke rebuilds the list. The page is kept but clamped.
        this.searchField.setResponder(s -> refreshWidgets());
        this.addRenderableWidget(this.searchField);

        refreshWidgets();
    }

    private void refreshWidgets() {
        this.clearWidgets();
        this.addRenderableWidget(this.searchField);
        
        String searchText = this.searchField.getValue().toLowerCase();
        List<String> filtered = enchantSettings.keySet().stream()
                .filter(e -> e.toLowerCase().contains(searchText))
                .filter(this::isRelevantForContext)
                .collect(Collectors.toList());

        // 39 names give 4 pages. With no matches, maxPages is 0, the page clamps to 0 and no
        // buttons are built.
        int maxPages = (int) Math.ceil(filtered.size() / (double) ITEMS_PER_PAGE);
        if (page >= maxPages) page = Math.max(0, maxPages - 1);

        int start = page * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, filtered.size());

        // Buttons sit 24 px apart starting at y 50. Reaching 194 starts a new column 225 px right,
        // so there are 6 per column and two columns fill 12.
        int y = 50;
        int x = this.width / 2 - 210;

        for (int i = start; i < end; i++) {
            final String name = filtered.get(i);
            int level = enchantSettings.get(name);
            int maxLevel = enchantMaxLevels.getOrDefault(name, 1);
            
            String buttonText;
            if (maxLevel == 1) {
                buttonText = name + ": " + (level == -1 ? "DROP" : "KEEP");
            } else {
                buttonText = name + " (Min Lvl: " + (level == -1 ? "DROP" : level) + ")";
            }

            this.addRenderableWidget(Button.builder(Component.literal(buttonText), button -> {
                // Cycles -1 → 1 → … → max → -1. The 0 check turns -1 + 1 into 1, so 0 is never
                // stored; with max 1 it toggles between -1 and 1.
                int nextLevel = enchantSettings.get(name) + 1;
                
                if (nextLevel > maxLevel) {
                    nextLevel = -1;
                }
                
                if (nextLevel == 0) {
                    nextLevel = 1;
                }
                
                enchantSettings.put(name, nextLevel);
                
                // The label is updated in place, so no rebuild is needed for a click.
                String newText;
                if (maxLevel == 1) {
                    newText = name + ": " + (nextLevel == -1 ? "DROP" : "KEEP");
                } else {
                    newText = name + " (Min Lvl: " + (nextLevel == -1 ? "DROP" : nextLevel) + ")";
                }
                button.setMessage(Component.literal(newText));
            }).bounds(x, y, 200, 20).build());

            y += 24;
            if (y >= 194) {
                y = 50;
                x += 225;
            }
        }

        // Page Buttons
        this.addRenderableWidget(Button.builder(Component.literal("<"), b -> { if (page > 0) { page--; refreshWidgets(); } })
                .bounds(this.width / 2 - 40, this.height - 45, 20, 20).build());
        // maxPages is fixed when the button is built; every page change rebuilds it.
        this.addRenderableWidget(Button.builder(Component.literal(">"), b -> { if (page < maxPages - 1) { page++; refreshWidgets(); } })
                .bounds(this.width / 2 + 20, this.height - 45, 20, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> {
            ItemFilter.saveConfig();
            this.minecraft.gui.setScreen(this.parent);
        }).bounds(this.width / 2 - 100, this.height - 25, 200, 20).build());
    }

    @Override
    public void onClose() {
        ItemFilter.saveConfig();
        super.onClose();
    }

    // Hide irrelevant enchantments depending on the item for a clearer interface
    private boolean isRelevantForContext(String name) {
        if (filterItem == Items.FISHING_ROD) {
            return name.equals("Unbreaking") || name.equals("Mending") || name.equals("Luck of the Sea") || name.equals("Lure");
        } else if (filterItem == Items.BOW) {
            return name.equals("Unbreaking") || name.equals("Mending") || name.equals("Power") || name.equals("Punch") || name.equals("Flame") || name.equals("Infinity");
        }
        return true; // Other items show all
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The backdrop is filled before the widgets so they draw over it.
        context.fill(0, 0, this.width, this.height, 0xCC000000);
        super.extractRenderState(context, mouseX, mouseY, delta);
        context.centeredText(this.font, Component.literal("Page " + (page + 1)), this.width / 2, this.height - 40, -1);
    }
}
