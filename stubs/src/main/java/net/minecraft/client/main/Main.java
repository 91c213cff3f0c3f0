// Stand-in for the Minecraft client's game loop: it makes the client, joins a server that sends
// its command tree, then takes one action per line of standard input and prints the frame after
// each: what the HUD and any open screen drew, the sounds played and what went to the server.
package net.minecraft.client.main;

import com.mojang.brigadier.builder.ArgumentBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2641;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_329 HUD = new class_329(CLIENT);
    private static final class_1937 WORLD = new class_1937();
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    /**
     * Unlike Minecraft's Main, the arguments are ignored and no game window or real world starts;
     * each non-blank line of standard input becomes one scripted action, followed by a printed
     * frame.
     */
    public static void main(String[] args) throws Exception {
        // No server is joined; these four command names are applied directly as if a command tree
        // packet had arrived.
        CLIENT.networkHandler.method_11145(new class_2641(List.of("give", "gamemode", "tp", "order")));
        frame();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            act(line.trim());
            frame();
        }
    }

    private static void act(String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        if (!line.startsWith("!")) {
            new class_408().method_44056(line, true);
            return;
        }
        switch (words[0]) {
            case "!break" -> breakBlock(words);
            case "!tab" -> System.out.println("completions: " + completions(words));
            case "!click" -> {
                move(words);
                int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                if (CLIENT.screen != null) {
                    CLIENT.screen.method_25402(new class_11909(mouseX, mouseY, button), false);
                }
            }
            case "!drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                move(words);
                if (CLIENT.screen != null) {
                    CLIENT.screen.method_25403(new class_11909(mouseX, mouseY, 0), mouseX - fromX, mouseY - fromY);
                }
            }
            case "!release" -> {
                move(words);
                if (CLIENT.screen != null) {
                    CLIENT.screen.method_25406(new class_11909(mouseX, mouseY, 0));
                }
            }
            case "!esc" -> CLIENT.method_1507(null);
            case "!wait" -> Thread.sleep(Long.parseLong(words[1]));
            default -> System.out.println("unknown action " + words[0]);
        }
    }

    /** The player breaks the block, which drops the listed stacks. */
    private static void breakBlock(String[] words) {
        // Unlike the game, the block is looked up and its drops are set from the typed words, so
        // breaking it spawns exactly the listed stacks.
        class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(words[1]));
        block.drops.clear();
        for (int i = 2; i + 1 < words.length; i += 2) {
            block.drops.add(new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(words[i])),
                    Integer.parseInt(words[i + 1])));
        }
        class_2248.method_9511(new class_2680(block), WORLD, new class_2338(), null, null, null);
        System.out.println("dropped: " + WORLD.spawned);
        WORLD.spawned.clear();
    }

    /** What the client's dispatcher offers after the typed words. */
    private static List<String> completions(String[] words) {
        ArgumentBuilder<?, ?> node = CLIENT.networkHandler.getCommandDispatcher().getRoot();
        for (int i = 1; i < words.length && node != null; i++) {
            String word = words[i];
            node = node.getChildren().stream().filter(child -> child.accepts(word)).findFirst().orElse(null);
        }
        List<String> names = new ArrayList<>();
        if (node != null) {
            node.getChildren().forEach(child -> names.add(child.getName()));
        }
        return names;
    }

    private static void move(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    private static void frame() {
        class_332 context = new class_332(CLIENT.width, CLIENT.height);
        HUD.method_1753(context, new class_9779());
        if (CLIENT.screen != null) {
            System.out.println("screen: " + CLIENT.screen.title);
            CLIENT.screen.method_25394(context, (int) mouseX, (int) mouseY, 0F);
        }
        context.drawn.forEach(draw -> System.out.println("  " + draw));
        CLIENT.method_1483().played.forEach(sound -> System.out.println("  sound " + sound));
        CLIENT.networkHandler.sent.forEach(sent -> System.out.println("  sent " + sent));
        CLIENT.method_1483().played.clear();
        CLIENT.networkHandler.sent.clear();
    }
}
