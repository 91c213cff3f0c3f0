package com.telneno.orecounter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/** Plays the stand-in game as a player would, one action per line, as its README start does. */
final class Game {
    private Game() {
    }

    /** Plays the lines and returns the last one with the frame printed after it. */
    static String play(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String all = buffer.toString(StandardCharsets.UTF_8);
        return all.substring(all.lastIndexOf("\n> ") + 1);
    }

    /** No goal, diamond tracked, counter shown at its default place, no screen open. */
    static void baseline() {
        play("/or goal abandon", "/or goal abandon confirm", "/or set diamond", "/or show", "/or center", "!esc");
    }

    /** A fresh load of OreCounterState from what is saved, in a class loader of its own. */
    static Class<?> freshState() throws Exception {
        URL classes = OreCounterState.class.getProtectionDomain().getCodeSource().getLocation();
        return Class.forName(OreCounterState.class.getName(), true,
                new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()));
    }

    static Object read(Class<?> state, String method) throws Exception {
        return state.getMethod(method).invoke(null);
    }

    static Object count(Class<?> state, String ore) throws Exception {
        Class<?> type = state.getClassLoader().loadClass(OreType.class.getName());
        return state.getMethod("count", type).invoke(null, type.getField(ore).get(null));
    }
}
