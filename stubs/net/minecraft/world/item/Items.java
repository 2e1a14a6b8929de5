// Stand-in for Minecraft's Items: air and the twenty items the mod names.
package net.minecraft.world.item;

import static net.minecraft.core.component.DataComponents.FOOD;

public final class Items {
    public static final Item AIR = new Item("air", 0);
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", 0);
    public static final Item LILY_PAD = new Item("lily_pad", 0);
    public static final Item BOWL = new Item("bowl", 0);
    public static final Item LEATHER = new Item("leather", 0);
    public static final Item LEATHER_BOOTS = new Item("leather_boots", 65);
    public static final Item ROTTEN_FLESH = new Item("rotten_flesh", 0, FOOD);
    public static final Item STICK = new Item("stick", 0);
    public static final Item STRING = new Item("string", 0);
    public static final Item BONE = new Item("bone", 0);
    public static final Item INK_SAC = new Item("ink_sac", 0);
    public static final Item TRIPWIRE_HOOK = new Item("tripwire_hook", 0);
    public static final Item COD = new Item("cod", 0, FOOD);
    public static final Item SALMON = new Item("salmon", 0, FOOD);
    public static final Item PUFFERFISH = new Item("pufferfish", 0, FOOD);
    public static final Item TROPICAL_FISH = new Item("tropical_fish", 0, FOOD);
    public static final Item NAUTILUS_SHELL = new Item("nautilus_shell", 0);
    public static final Item NAME_TAG = new Item("name_tag", 0);
    public static final Item SADDLE = new Item("saddle", 0);
    public static final Item BOW = new Item("bow", 384);
    public static final Item FISHING_ROD = new Item("fishing_rod", 64);
}
