/*
 * Builds a settings screen that lists a fixed set of twenty catchable items, narrowed by a search
 * box and paged twelve at a time in two columns of six. Each row toggles the item's membership in
 * the shared ItemFilter junk set (DROP/KEEP) and ping set (PING/MUTE). For the book, rod and bow,
 * a row also opens an EnchantFilterScreen. refreshWidgets rebuilds every widget and records icon
 * positions, which extractRenderState then draws. Both the Back button and closing the screen
 * persist the sets through ItemFilter.saveConfig.
 */
package com.mitavio;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FilterScreen extends Screen {
    private final Screen parent;
    /**
     * Holds the same twenty items that ItemFilter can map back from saved ids. An item added here
     * but not there would not survive a save and reload, because unknown ids are skipped on load.
     */
    private final List<Item> allItems = List.of(
        Items.ENCHANTED_BOOK, Items.LILY_PAD, Items.BOWL, Items.LEATHER, Items.LEATHER_BOOTS,
        Items.ROTTEN_FLESH, Items.STICK, Items.STRING, Items.BONE, Items.INK_SAC,
        Items.TRIPWIRE_HOOK, Items.COD, Items.SALMON, Items.PUFFERFISH, Items.TROPICAL_FISH,
        Items.NAUTILUS_SHELL, Items.NAME_TAG, Items.SADDLE, Items.BOW, Items.FISHING_ROD
    );
    
    private record ItemPos(Item item, int x, int y) {}
    private final List<ItemPos> itemPositions = new ArrayList<>();
    
    private EditBox searchField;
    /**
     * Kept across refreshes so that typing in the search box does not reset the page;
     * refreshWidgets clamps it when results shrink.
     */
    private int page = 0;
    private static final int ITEMS_PER_PAGE = 12;

    public FilterScreen(Screen parent) {
        super(Component.literal("AutoFish Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        this.clearWidgets();
        itemPositions.clear();
        
        // Search field
        searchField = new EditBox(this.font, this.width / 2 - 100, 25, 200, 15, Component.literal("Search..."));
        // Every keystroke rebuilds the list. refreshWidgets re-adds this same EditBox instance, so
        // its text and focus persist through the rebuild.
        searchField.setResponder(text -> refreshWidgets());
        this.addRenderableWidget(searchField);

        refreshWidgets();
    }

    private void refreshWidgets() {
        this.clearWidgets();
        this.addRenderableWidget(searchField);
        
        // Settings button
        this.addRenderableWidget(Button.builder(Component.literal("Settings"), button -> {
             this.minecraft.gui.setScreen(new SettingsScreen(this));
        }).bounds(this.width / 2 + 110, 23, 60, 20).build());
        
        // Stats button
        this.addRenderableWidget(Button.builder(Component.literal("Stats"), button -> {
             this.minecraft.gui.setScreen(new StatsScreen(this));
        }).bounds(this.width / 2 + 175, 23, 50, 20).build());
        
        // Cleared so icons from the previous page or search are not drawn over the new rows.
        itemPositions.clear();
        
        // An empty search string is contained in every name, so all twenty items show.
        String searchText = searchField.getValue().toLowerCase();
        List<Item> filtered = allItems.stream()
                .filter(item -> Component.translatable(item.getDescriptionId()).getString().toLowerCase().contains(searchText))
                .collect(Collectors.toList());

        // For example, 20 matches gives ceil(20/12) = 2 pages, and 0 matches gives 0 pages. In
        // that case the page is clamped to max(0, -1) = 0 and start = end = 0, so no rows are
        // built.
        int maxPages = (int) Math.ceil(filtered.size() / (double) ITEMS_PER_PAGE);
        if (page >= maxPages) page = Math.max(0, maxPages - 1);
        
        int start = page * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, filtered.size());

        int y = 50;
        int x = this.width / 2 - 210;
        
        for (int i = start; i < end; i++) {
            final Item item = filtered.get(i);
            boolean isJunk = ItemFilter.junkItems.contains(item);
            boolean isPing = ItemFilter.pingItems.contains(item);
            
            // Item Row
            Button itemBtn = Button.builder(Component.literal("   " + Component.translatable(item.getDescriptionId()).getString() + ": " + (isJunk ? "DROP" : "KEEP")), button -> {
                if (ItemFilter.junkItems.contains(item)) {
                    ItemFilter.junkItems.remove(item);
                    button.setMessage(Component.literal("   " + Component.translatable(item.getDescriptionId()).getString() + ": KEEP"));
                } else {
                    ItemFilter.junkItems.add(item);
                    button.setMessage(Component.literal("   " + Component.translatable(item.getDescriptionId()).getString() + ": DROP"));
                }
            }).bounds(x, y, 140, 20).build();
            this.addRenderableWidget(itemBtn);
            
            // Ping Button
            Button pingBtn = Button.builder(Component.literal(isPing ? "PING" : "MUTE"), button -> {
                if (ItemFilter.pingItems.contains(item)) {
                    ItemFilter.pingItems.remove(item);
                    button.setMessage(Component.literal("MUTE"));
                } else {
                    ItemFilter.pingItems.add(item);
                    button.setMessage(Component.literal("PING"));
                }
            }).bounds(x + 145, y, 40, 20).build();
            this.addRenderableWidget(pingBtn);
            
            // Enchant filter button (for Enchanted book, Rod, Bow)
            if (item == Items.ENCHANTED_BOOK || item == Items.FISHING_ROD || item == Items.BOW) {
                Button enchBtn = Button.builder(Component.literal("Lvl"), button -> {
                    this.minecraft.gui.setScreen(new EnchantFilterScreen(this, item));
                }).bounds(x + 190, y, 30, 20).build();
                this.addRenderableWidget(enchBtn);
            }
            
            // The three leading spaces in the row label leave room for this icon, which is drawn
            // just inside the button's left edge.
            itemPositions.add(new ItemPos(item, x + 4, y + 2)); // icon position
            
            y += 24;
            // Rows sit at y = 50, 74, 98, 122, 146 and 170. The seventh step reaches 194, so the
            // next item starts a second column 225 pixels to the right, which fits exactly twelve
            // items.
            if (y >= 194) {
                y = 50;
                x += 225;
            }
        }
        
        // Pagination button
        this.addRenderableWidget(Button.builder(Component.literal("<"), button -> {
            if (page > 0) { page--; refreshWidgets(); }
        }).bounds(this.width / 2 - 40, this.height - 45, 20, 20).build());
        
        this.addRenderableWidget(Button.builder(Component.literal(">"), button -> {
            // maxPages is captured when the page is built, but each page change rebuilds these
            // buttons, so the bound stays current.
            if (page < maxPages - 1) { page++; refreshWidgets(); }
        }).bounds(this.width / 2 + 20, this.height - 45, 20, 20).build());

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> {
            ItemFilter.saveConfig();
            this.minecraft.gui.setScreen(parent);
        }).bounds(this.width / 2 - 100, this.height - 25, 200, 20).build());
    }

    @Override
    public void onClose() {
        // Escape closes through here rather than the Back button, so the config is also saved on
        // this path.
        ItemFilter.saveConfig();
        super.onClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Icons and the page label are drawn after the widgets so they appear on top. The label
        // sits between the < and > buttons.
        super.extractRenderState(context, mouseX, mouseY, delta);
        for (ItemPos pos : itemPositions) {
            context.item(new ItemStack(pos.item()), pos.x(), pos.y());
        }
        context.centeredText(this.font, Component.literal("Page " + (page + 1)), this.width / 2, this.height - 40, -1);
    }
}
