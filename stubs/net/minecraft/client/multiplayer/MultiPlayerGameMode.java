// Stand-in for Minecraft's MultiPlayerGameMode: the player's actions, done at once and printed.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private int nextContainerId = 1;

    /**
     * The game sends this to the server and returns an InteractionResult; here it returns nothing
     * and casts or reels in at once, the bobber landing 4 blocks along +z and 1 below the feet.
     */
    public void useItem(LocalPlayer player, InteractionHand hand) {
        if (player.getMainHandItem().getItem() != Items.FISHING_ROD) {
            Main.print("useItem");
        } else if (player.fishing == null) {
            player.fishing = new FishingHook(player.x, player.y - 1, player.z + 4);
            Main.print("useItem: cast");
        } else {
            player.fishing = null;
            Main.print("useItem: reel");
        }
    }

    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) {
        Main.print("containerInput: " + containerId + " " + slotId + " " + button + " " + input);
        AbstractContainerMenu menu = containerId == 0 ? player.inventoryMenu : player.containerMenu;
        Slot slot = menu.getSlot(slotId);
        ItemStack stack = slot.getItem();
        int containerSize = menu.slots.size() - 36;
        switch (input) {
            // THROW empties the whole slot whatever the button, while in the game button 0 drops a
            // single item.
            case THROW -> slot.set(ItemStack.EMPTY);
            case SWAP -> {
                slot.set(player.getInventory().getItem(button));
                player.getInventory().setItem(button, stack);
            }
            case QUICK_MOVE -> {
                // Only from a player slot of a container menu, into the container's first empty slot.
                if (containerId != 0 && slotId >= containerSize) {
                    for (int i = 0; i < containerSize; i++) {
                        if (menu.getSlot(i).getItem().isEmpty()) {
                            menu.getSlot(i).set(stack);
                            slot.set(ItemStack.EMPTY);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        Main.print("useItemOn: " + hit.blockPos().x() + " " + hit.blockPos().y() + " " + hit.blockPos().z() + " " + hit.direction().name().toLowerCase());
        Minecraft minecraft = Minecraft.getInstance();
        ItemStack[] items = minecraft.level.containers.get(hit.blockPos());
        if (items != null) {
            player.containerMenu = new AbstractContainerMenu(nextContainerId++, items, player.getInventory().items);
            minecraft.gui.setScreen(new ContainerScreen(Component.literal(minecraft.level.getBlockState(hit.blockPos()).block().name)));
        }
    }
}
