// Stand-in for Minecraft's client player: position, view, health, food, inventory, menus and the bobber.
package net.minecraft.client.player;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public double x = 0.5;
    public double y = 64;
    public double z = 0.5;
    private float yRot;
    private float xRot;
    private float health = 20;
    public FishingHook fishing;
    public final ClientPacketListener connection = new ClientPacketListener();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public final AbstractContainerMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public LocalPlayer() {
        // Slots 0-8 (crafting and armour) and 45 (offhand) hold nothing here.
        ItemStack[] none = new ItemStack[10];
        Arrays.fill(none, ItemStack.EMPTY);
        inventoryMenu = new AbstractContainerMenu(0, Arrays.copyOf(none, 9), inventory.items);
        inventoryMenu.slots.add(new Slot(none, 9));
        containerMenu = inventoryMenu;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /**
     * Always on the ground here, unlike the game.
     */
    public boolean onGround() {
        return true;
    }

    /**
     * Only prints; the player does not move.
     */
    public void jumpFromGround() {
        Main.print("jump");
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Turns toward the target as seen from the eyes, 1.62 above the feet; yaw 0 faces +z. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // The anchor is ignored: the game measures from the anchor's point, here it is always the
        // eyes.
        double dx = target.x() - x;
        double dy = target.y() - (y + 1.62);
        double dz = target.z() - z;
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /**
     * Empty body: no arm swing is shown or sent, unlike the game.
     */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean fromServer) {
    }

    /**
     * The game also tells the server the container closed; here nothing is sent.
     */
    public void closeContainer() {
        containerMenu = inventoryMenu;
        Minecraft.getInstance().gui.setScreen(null);
    }

    public void sendOverlayMessage(Component message) {
        Main.print("overlay: " + message.getString());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        Main.print("sound: " + sound.name());
    }
}
