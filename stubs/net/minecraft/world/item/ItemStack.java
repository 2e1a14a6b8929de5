// Stand-in for Minecraft's ItemStack: an item, a count, damage and enchantments by name.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    private final Item item;
    /**
     * The count is fixed once built, unlike the game, where a stack's count can change.
     */
    private final int count;
    public int damage;
    public final Map<String, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public boolean has(DataComponentType component) {
        return item.has(component);
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    /** The item's name, then a line for each enchantment with its level in roman numerals. */
    public List<Component> getTooltipLines(Item.TooltipContext context, LocalPlayer player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(item.getDescriptionId()));
        // The game's tooltip has more lines; here only the name key and the enchantments, whose
        // names are shown as given rather than translated.
        enchantments.forEach((name, level) -> lines.add(Component.literal(name + " " + (level >= 1 && level <= 10 ? ROMAN[level - 1] : level))));
        return lines;
    }

    /** As the launcher prints it: `<count> <item>`, then ` damage <d>` and ` <name>=<level>` where it has them. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(count + " " + item.name);
        if (damage > 0) text.append(" damage ").append(damage);
        enchantments.forEach((name, level) -> text.append(' ').append(name.replace(' ', '_')).append('=').append(level));
        return text.toString();
    }
}
