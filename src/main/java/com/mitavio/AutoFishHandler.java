package com.mitavio;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tick-driven state machine for reeling, recasting, eating and depositing. All timers count client
 * ticks (20 per second); a value of 0 or -1 means idle.
 */
public class AutoFishHandler {
    
    /**
     * Values above 0 count down by one per tick, and the action fires on the tick the timer
     * reaches 0.
     */
    private static int recastTimer = -1;
    private static int reelInTimer = -1;
    public static int trackLootTimer = 0;
    /**
     * While true, fishing, anti-AFK and the inventory check are paused until finishDeposit.
     */
    public static boolean depositing = false;
    /**
     * States run 0 → 1 → 4 → 2 → 3. The numbers are not in step order.
     */
    private static int depositState = 0;
    private static int depositTimer = 0;
    private static float savedYaw = 0;
    private static float savedPitch = 0;
    private static int afkTimer = 0;
    private static int eatTimer = 0;
    private static int invCheckTimer = 0;

    /**
     * Whitelist — items hieronder worden naar de kist gedeposeerd (hengels alleen als ze bijna kapot zijn).
     */
    private static final List<Item> WHITELIST = Arrays.asList(
            Items.ENCHANTED_BOOK,
            Items.LILY_PAD,
            Items.BOWL,
            Items.LEATHER,
            Items.LEATHER_BOOTS,
            Items.ROTTEN_FLESH,
            Items.STICK,
            Items.STRING,
            Items.BONE,
            Items.INK_SAC,
            Items.TRIPWIRE_HOOK,
            Items.COD,
            Items.SALMON,
            Items.PUFFERFISH,
            Items.TROPICAL_FISH,
            Items.NAUTILUS_SHELL,
            Items.NAME_TAG,
            Items.SADDLE,
            Items.BOW,
            Items.FISHING_ROD);

    public static void init() {
    }

    /**
     * Ignored while depositing or eating, so a reel-in never interrupts those.
     */
    public static void onSplash(double x, double y, double z) {
        if (depositing || eatTimer > 0) return;
        Minecraft client = Minecraft.getInstance();
        
        // Only react to splashes close to our own bobber
        if (client.player != null && client.player.fishing != null) {
            double dist = client.player.fishing.distanceToSqr(x, y, z);
            // Squared distance, so 4.0 means within 2 blocks of the bobber. reelInTimer <= 0 stops
            // a second splash from restarting a pending delay.
            if (dist < 4.0 && reelInTimer <= 0) {
                if (AutoFishClient.humanDelayEnabled) {
                    // 0.25s to 0.7s reaction time
                    reelInTimer = 5 + (int)(Math.random() * 10);
                } else {
                    // Immediate reel: loot is tracked for 40 ticks, and the recast follows after
                    // 15 ticks.
                    client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
                    client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
                    StatsManager.successfulHooks++;
                    trackLootTimer = 40;
                    StatsManager.fishingAttempts++;
                    recastTimer = 15;
                }
            }
        }
    }

    public static void trackStatsGlobal(Minecraft client) {
        if (client.player == null) return;
        if (trackLootTimer > 0) trackLootTimer--;
    }

    public static void tick(Minecraft client) {
        if (client.player == null) return;

        // Below 6 health, auto-fishing is switched off before the connection is dropped. The
        // return keeps the rest of the tick from acting on a closing connection.
        if (client.player.getHealth() < 6.0f) {
            AutoFishClient.autoFishEnabled = false;
            client.player.connection.getConnection().disconnect(Component.literal("§cAutoFish: Disconnected due to low health!"));
            return;
        }
        
        // 1200 ticks is 60 s. The counter is paused during a deposit so the turn does not disturb
        // the chest aim.
        if (AutoFishClient.antiAfkEnabled && !depositing) {
            afkTimer++;
            if (afkTimer > 1200) { // Every minute
                // Turn slightly and jump
                client.player.setYRot(client.player.getYRot() + (Math.random() > 0.5 ? 5 : -5));
                if (client.player.onGround()) client.player.jumpFromGround();
                afkTimer = 0;
            }
        }

        // Eating only starts when no meal is running and food is below 14. A line that is out is
        // reeled in first, then the food slot is selected and use is held for 40 ticks.
        if (AutoFishClient.autoEatEnabled && eatTimer == 0 && client.player.getFoodData().getFoodLevel() < 14) {
            int foodSlot = findFoodSlot(client);
            if (foodSlot != -1) {
                if (client.player.fishing != null) {
                    client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
                }
                client.player.getInventory().setSelectedSlot(foodSlot);
                client.options.keyUse.setDown(true);
                eatTimer = 40; // Wait 2 sec
                return;
            }
        }
        
        // While eating, the rest of the tick is skipped. At 0 the use key is released and any rod,
        // even a nearly broken one, is brought back. Slots 0–8 are selected directly; a higher
        // slot is swapped into the selected hotbar slot.
        if (eatTimer > 0) {
            eatTimer--;
            if (eatTimer == 0) {
                client.options.keyUse.setDown(false);
                int rodSlot = findRodSlot(client, false);
                if (rodSlot != -1) {
                    if (rodSlot < 9) {
                        client.player.getInventory().setSelectedSlot(rodSlot);
                    } else {
                        client.gameMode.handleContainerInput(client.player.inventoryMenu.containerId, rodSlot, client.player.getInventory().getSelectedSlot(), ContainerInput.SWAP, client.player);
                    }
                    recastTimer = 10;
                }
            }
            return;
        }

        if (depositing) {
            handleDeposit(client);
            return;
        }
        invCheckTimer++;
        // Checked every 100 ticks. With 1 or 0 free slots, the pending reel and the pending cast
        // are cancelled so nothing casts during the deposit.
        if (invCheckTimer >= 100) { // Every 5 seconds
            invCheckTimer = 0;
            int free = getFreeSlots(client);
            if (free <= 1) {
            if (client.player.fishing != null) {
                // Reel in cleanly
                client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
                client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
            }
            reelInTimer = -1;
            recastTimer = -1; // Cancel any pending cast
            depositing = true;
            depositState = 0;
            // State 0 sets this to 5 before it is read.
            depositTimer = 10;
            return;
            }
        }
        if (reelInTimer > 0) {
            reelInTimer--;
            // If the line is gone when the delay ends, nothing is reeled in and no recast is set
            // here.
            if (reelInTimer == 0 && client.player != null && client.player.fishing != null) {
                client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
                client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
                StatsManager.successfulHooks++;
                trackLootTimer = 40;
                StatsManager.fishingAttempts++;
                
                // Randomized delay before recasting
                recastTimer = 15 + (int)(Math.random() * 10);
            }
        }

        // --- Auto-Recast ---
        if (recastTimer > 0) {
            recastTimer--;
            // While a line is still out, the recast is retried every 5 ticks.
            if (recastTimer == 0 && reelInTimer <= 0 && client.player != null) {
                // Check if a line is still out
                if (client.player.fishing != null) {
                    recastTimer = 5;
                    return;
                }
                
                // A second free-slot check, so no cast is made into a full inventory.
                int free = getFreeSlots(client);
                if (free <= 1) {
                    depositing = true;
                    depositState = 0;
                    depositTimer = 5;
                    return;
                }

                ItemStack rod = client.player.getMainHandItem();
                // When the main hand holds no rod, all 36 slots are searched for a rod with more
                // than 2 uses left. If none is found, the bot stops.
                if (rod.getItem() != Items.FISHING_ROD) {
                    // Try to find a new rod with enough durability
                    int newRodSlot = findRodSlot(client, true);
                    if (newRodSlot != -1) {
                        if (newRodSlot < 9) {
                            client.player.getInventory().setSelectedSlot(newRodSlot);
                        } else {
                            client.gameMode.handleContainerInput(client.player.inventoryMenu.containerId, newRodSlot, client.player.getInventory().getSelectedSlot(), ContainerInput.SWAP, client.player);
                        }
                        recastTimer = 10;
                        client.player.sendOverlayMessage(Component.literal("§eAutoFish: Hengel gepakt!"));
                        return;
                    }
                    
                    // FALLBACK: if hand is empty or only broken rods left -> STOP TOOL
                    client.player.sendOverlayMessage(Component.literal("§cAutoFish stopt: Geen bruikbare hengel meer in inventory!"));
                    AutoFishClient.autoFishEnabled = false;
                    return;
                }

                // Fishing rod Low Durability protection (only when enabled)
                if (AutoFishClient.stopOnLowDurability && rod.getItem() == Items.FISHING_ROD) {
                    int max = rod.getMaxDamage();
                    int dmg = rod.getDamageValue();
                    if (max > 0 && (max - dmg) <= 2) {
                        int newRodSlot = findRodSlot(client, true);
                        if (newRodSlot != -1) {
                            if (newRodSlot < 9) {
                                client.player.getInventory().setSelectedSlot(newRodSlot);
                            } else {
                                client.gameMode.handleContainerInput(client.player.inventoryMenu.containerId, newRodSlot, client.player.getInventory().getSelectedSlot(), ContainerInput.SWAP, client.player);
                                client.player.sendOverlayMessage(Component.literal("§eAutoFish: Hengel gewisseld!"));
                            }
                        } else {
                            client.player.sendOverlayMessage(Component.literal("§cAutoFish stopt: Geen bruikbare hengel meer!"));
                            AutoFishClient.autoFishEnabled = false;
                            return;
                        }
                    }
                }

                // Cast!
                client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
                client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
                StatsManager.fishingAttempts++;
            }
        }
    }

    /**
     * Only the hotbar is searched, because eating selects the slot directly. The first stack with
     * the food component wins.
     */
    private static int findFoodSlot(Minecraft client) {
        for (int i = 0; i < 9; i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.has(DataComponents.FOOD)) return i;
        }
        return -1;
    }

    /**
     * Scans slots 0–35, lowest index first. With requireDurability, rods with 2 or fewer uses left
     * are skipped.
     */
    private static int findRodSlot(Minecraft client, boolean requireDurability) {
        for (int i = 0; i < 36; i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.getItem() == Items.FISHING_ROD) {
                if (requireDurability) {
                    int max = stack.getMaxDamage();
                    int dmg = stack.getDamageValue();
                    if (max > 0 && (max - dmg) <= 2) continue;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts only the 36 main and hotbar slots; armor and offhand are not counted.
     */
    private static int getFreeSlots(Minecraft client) {
        int free = 0;
        for (int i = 0; i < 36; i++) {
            if (client.player.getInventory().getItem(i).isEmpty()) free++;
        }
        return free;
    }

    private static BlockPos foundChestPos = null;

    /**
     * State 0 saves the view for finishDeposit. State 1 waits 5 ticks, then searches a 5×4×5 box
     * (y from -2 to +1) around the feet. The first match in x, y, z order wins, and the null
     * checks end the outer loops.
     */
    private static void handleDeposit(Minecraft client) {
        if (depositState == 0) {
            savedYaw = client.player.getYRot();
            savedPitch = client.player.getXRot();
            depositState = 1;
            depositTimer = 5;
        } else if (depositState == 1) {
            depositTimer--;
            if (depositTimer <= 0) {
                BlockPos chestPos = null;
                for (int x = -2; x <= 2; x++) {
                    for (int y = -2; y <= 1; y++) {
                        for (int z = -2; z <= 2; z++) {
                            BlockPos p = client.player.blockPosition().offset(x, y, z);
                            BlockState state = client.level.getBlockState(p);
                            if (state.is(Blocks.CHEST) || state.is(Blocks.TRAPPED_CHEST) || state.is(Blocks.BARREL)) {
                                chestPos = p;
                                break;
                            }
                        }
                        if (chestPos != null) break;
                    }
                    if (chestPos != null) break;
                }
                if (chestPos != null) {
                    // The player aims at the block centre, then waits 10 ticks in state 4 before
                    // clicking.
                    client.player.lookAt(EntityAnchorArgument.Anchor.EYES, Vec3.atCenterOf(chestPos));
                    foundChestPos = chestPos;
                    depositState = 4;
                    depositTimer = 10;
                } else {
                    client.player.sendOverlayMessage(Component.literal("§cAutoFish: Geen kist gevonden in de buurt!"));
                    finishDeposit(client);
                }
            }
        } else if (depositState == 4) {
            depositTimer--;
            if (depositTimer <= 0) {
                // Clicks the top face at the block centre. State 2 then allows 40 ticks for the
                // screen to open.
                BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(foundChestPos), Direction.UP, foundChestPos, false);
                client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND, hit);
                client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
                depositState = 2;
                depositTimer = 40;
                depositIndex = 0;
            }
        } else if (depositState == 2) {
            // Here the timer serves twice: without a screen it is the open timeout, and once the
            // screen is open the remaining ticks delay the first move. After that, 3 ticks pass
            // between moves.
            if (client.gui.screen() instanceof ContainerScreen) {
                if (depositTimer > 0) {
                    depositTimer--;
                    return;
                }
                int containerId = client.player.containerMenu.containerId;
                // The chest menu lists container slots first and the player's 36 after, so
                // chestSize is the offset. Example: a single chest has 63 slots, 63 - 36 = 27.
                int chestSize = client.player.containerMenu.slots.size() - 36;
                while (depositIndex < 36) {
                    int slotId = chestSize + depositIndex;
                    // Advanced before the move, so the next pass resumes at the following slot.
                    // Only one item is moved per pass.
                    depositIndex++;
                    ItemStack stack = client.player.containerMenu.getSlot(slotId).getItem();
                    if (!stack.isEmpty() && shouldDeposit(stack)) {
                        client.gameMode.handleContainerInput(containerId, slotId, 0, ContainerInput.QUICK_MOVE, client.player);
                        depositTimer = 3;
                        return;
                    }
                }
                // After all 36 slots, the chest is closed and state 3 waits 10 ticks before the
                // view is restored.
                if (depositIndex >= 36) {
                    client.player.closeContainer();
                    depositState = 3;
                    depositTimer = 10;
                }
            } else {
                depositTimer--;
                if (depositTimer <= 0) {
                    client.player.sendOverlayMessage(Component.literal("§cAutoFish: Kon kist niet openen! (Server lag?)"));
                    finishDeposit(client);
                }
            }
        } else if (depositState == 3) {
            depositTimer--;
            if (depositTimer <= 0) {
                finishDeposit(client);
            }
        }
    }

    /**
     * Number of player slots already checked in state 2, from 0 to 36.
     */
    public static int depositIndex = 0;

    /**
     * Bepaal of een item NAAR DE KIST mag worden gedeposeerd.
     * Alleen items uit de whitelist worden gedeposeerd; al het andere blijft in de inventory.
     * Hengels worden alleen gedeposeerd als ze bijna kapot zijn.
     */
    private static boolean shouldDeposit(ItemStack stack) {
        // Rods are on the whitelist but only leave at 2 or fewer uses left; a rod with max 0
        // stays.
        if (stack.isEmpty()) return false;
        
        // Check whitelist-items
        if (WHITELIST.contains(stack.getItem())) {
            // Fishing rods only go when nearly broken
            if (stack.getItem() == Items.FISHING_ROD) {
                int max = stack.getMaxDamage();
                int dmg = stack.getDamageValue();
                return max > 0 && (max - dmg) <= 2;
            }
            return true; // Deposit
        }
        return false; // Keep in inventory
    }

    /**
     * Also reached when no chest is found or it fails to open, so fishing resumes either way with
     * a recast after 15 ticks.
     */
    private static void finishDeposit(Minecraft client) {
        client.player.setYRot(savedYaw);
        client.player.setXRot(savedPitch);
        depositing = false;
        depositState = 0;
        recastTimer = 15;
    }

}
