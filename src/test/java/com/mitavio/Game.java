package com.mitavio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.google.gson.Gson;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.Inject;

/**
 * Plays the game through the stand-in launcher, which starts the mod from its metadata. Each run
 * gets class loaders of its own, so no static state of the mod is shared between runs.
 */
final class Game {
    /**
     * A press only counts once a tick consumes it, so each press is followed by a tick.
     */
    static final String ON = "press key.autofish.toggle\ntick\n";
    static final String MENU = "press key.autofish.menu\ntick\n";
    static final String SPLASH = "sound fishing_bobber_splash 0.5 63 4.5\n";
    /** A line the launcher cannot do: it prints "? -", which splits the output into parts. */
    static final String MARK = "-\n";

    private static ClassLoader loader;

    /** Runs the commands with the game's working directory, where the mod keeps config/, at dir. */
    static String play(Path dir, String commands) throws Exception {
        // Loads the game, Gson and Mixin from their own code sources under the platform loader, so
        // no class, and no static, is reused from the test's loader.
        URL[] classpath = Stream.of(Main.class, Gson.class, Inject.class)
                .map(c -> c.getProtectionDomain().getCodeSource().getLocation()).toArray(URL[]::new);
        // Kept so that field reads the statics of the last run.
        loader = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String workDir = System.getProperty("user.dir");
        InputStream in = System.in;
        PrintStream console = System.out;
        // The finally restores the JVM-wide property and streams even when main throws, so the
        // next test starts clean.
        try {
            System.setProperty("user.dir", dir.toString());
            System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            // Main is looked up by name in the new loader. Main.class itself would be the test
            // loader's copy.
            loader.loadClass(Main.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setProperty("user.dir", workDir);
            System.setIn(in);
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A static field of the mod, as the last run left it. */
    static Object field(String className, String name) throws Exception {
        return loader.loadClass("com.mitavio." + className).getField(name).get(null);
    }

    /** The output split at each MARK. */
    static String[] parts(String out) {
        // A limit of -1 keeps trailing empty parts, so a MARK at the end yields an empty last
        // part.
        return out.split("\\? -\n", -1);
    }

    static long count(String out, String line) {
        // Counts whole lines equal to line, not substrings.
        return out.lines().filter(line::equals).count();
    }

    /** Sets inventory slots from to to, both included, to one of the item. */
    static String fill(int from, int to, String item) {
        return IntStream.rangeClosed(from, to).mapToObj(i -> "slot " + i + " " + item + "\n").collect(Collectors.joining());
    }
}
