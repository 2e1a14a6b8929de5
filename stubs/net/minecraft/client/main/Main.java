// Stand-in for Minecraft's launcher: starts the mods from their metadata as Fabric does, then plays the game from commands on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.injection.Inject;

public class Main {
    /** Prints one line as the game draws it: without its § formatting codes. */
    public static void print(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = new Minecraft();
        // The game starts a player with an empty inventory; here hotbar slot 0 always begins
        // holding a fishing rod.
        minecraft.player.getInventory().setItem(0, new ItemStack(Items.FISHING_ROD));
        ClassLoader loader = Main.class.getClassLoader();
        JsonObject mod = readJson(loader, "fabric.mod.json");
        // Each mixins entry is read as a config file name, while Fabric also accepts an object
        // with a config and an environment there, which getAsString rejects.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            applyMixins(loader, readJson(loader, config.getAsString()));
        }
        // Only client entrypoints run, and each must be a plain class name; Fabric also runs main
        // entrypoints and accepts method references and adapter objects.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            boolean done;
            try {
                done = run(minecraft, line.split("\\s+"), line.replaceFirst("^\\S+\\s*", ""));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                done = false;
            }
            if (!done) print("? " + line);
        }
    }

    private static JsonObject readJson(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) throw new IOException("not on the classpath: " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Hooks each @Inject handler of the config's client mixins at the head of the named ClientPacketListener method. */
    private static void applyMixins(ClassLoader loader, JsonObject config) throws ReflectiveOperationException {
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = loader.loadClass(config.get("package").getAsString() + "." + name.getAsString());
            Constructor<?> constructor = mixin.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            for (Method handler : mixin.getDeclaredMethods()) {
                // Mixin weaves a handler into bytecode at the point its @At names; here every
                // @Inject handler is called at the start of the target method whatever its at
                // says, and other mixin annotations are ignored.
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                handler.setAccessible(true);
                for (String target : inject.method()) {
                    ClientPacketListener.HEADS.computeIfAbsent(target, k -> new ArrayList<>()).add((argument, callback) -> {
                        try {
                            handler.invoke(instance, argument, callback);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    /** Does one command; false when it cannot. */
    private static boolean run(Minecraft minecraft, String[] words, String rest) {
        LocalPlayer player = minecraft.player;
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "press" -> {
                KeyMapping key = KeyMappingHelper.REGISTERED.get(words[1]);
                if (key == null) return false;
                key.click();
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(minecraft));
                }
            }
            case "use" -> minecraft.gameMode.useItem(player, InteractionHand.MAIN_HAND);
            case "sound" -> {
                SoundEvent sound = constant(SoundEvents.class, words[1]);
                player.connection.handleSoundEvent(new ClientboundSoundPacket(() -> sound,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            }
            case "slot" -> {
                ItemStack stack = new ItemStack(constant(Items.class, words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                if (words.length > 4) stack.damage = Integer.parseInt(words[4]);
                for (int i = 5; i < words.length; i++) {
                    String[] enchantment = words[i].split("=");
                    stack.enchantments.put(enchantment[0].replace('_', ' '), Integer.parseInt(enchantment[1]));
                }
                player.getInventory().setItem(Integer.parseInt(words[1]), stack);
            }
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                if (words.length > 4) {
                    minecraft.level.setBlock(pos, ((Block) constant(Blocks.class, words[4])).defaultBlockState());
                } else {
                    print("block: " + minecraft.level.getBlockState(pos).block().name);
                    for (ItemStack stack : minecraft.level.containers.getOrDefault(pos, new ItemStack[0])) {
                        if (!stack.isEmpty()) print("item: " + stack);
                    }
                }
            }
            case "health" -> player.setHealth(Float.parseFloat(words[1]));
            case "food" -> player.getFoodData().setFoodLevel(Integer.parseInt(words[1]));
            case "click" -> {
                AbstractWidget widget = screen == null ? null : screen.renderables.stream()
                        .filter(w -> w.getMessage().getString().contains(rest)).findFirst().orElse(null);
                if (widget == null) return false;
                widget.onClick();
            }
            case "type" -> {
                AbstractWidget box = screen == null ? null : screen.renderables.stream()
                        .filter(w -> w instanceof EditBox).findFirst().orElse(null);
                if (box == null) return false;
                ((EditBox) box).setValue(rest);
            }
            case "esc" -> {
                if (screen == null) return false;
                screen.onClose();
            }
            case "show" -> {
                if (screen == null) return false;
                screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
            }
            case "player" -> {
                print("health " + player.getHealth() + " food " + player.getFoodData().getFoodLevel() + " yaw " + player.getYRot()
                        + " pitch " + player.getXRot() + " selected " + player.getInventory().getSelectedSlot() + " bobber "
                        + (player.fishing == null ? "none" : player.fishing.x + " " + player.fishing.y + " " + player.fishing.z)
                        + " pauseOnLostFocus " + minecraft.options.pauseOnLostFocus);
                for (int i = 0; i < 36; i++) {
                    if (!player.getInventory().getItem(i).isEmpty()) print("slot " + i + ": " + player.getInventory().getItem(i));
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The named constant of a class such as Items, Blocks or SoundEvents, by its name in lower case. */
    @SuppressWarnings("unchecked")
    private static <T> T constant(Class<?> owner, String name) {
        try {
            return (T) owner.getField(name.toUpperCase()).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name);
        }
    }
}
