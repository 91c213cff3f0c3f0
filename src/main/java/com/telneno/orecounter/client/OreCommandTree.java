/*
 * Builds the Brigadier syntax tree for the ore counter's client commands and registers it under
 * the two root names "or" and "orecounter". The literals and their order live here. A node with an
 * executor is a valid place for input to end, while a node without one ("set", "custom", "mode",
 * and each ore under "custom") needs a further word.
 */
package com.telneno.orecounter.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.class_637;

public final class OreCommandTree {
    private OreCommandTree() {
    }

    public static void register(CommandDispatcher<class_637> dispatcher) {
        // root builds a new tree on each call, so the two names get separate but identical node
        // trees.
        dispatcher.register(root("or"));
        dispatcher.register(root("orecounter"));
    }

    private static LiteralArgumentBuilder<class_637> root(String name) {
        // A bare "/or" is accepted on its own, while "/or set" is accepted only with one of the
        // ore names after it.
        LiteralArgumentBuilder<class_637> root = lit(name).executes(context -> 1);
        LiteralArgumentBuilder<class_637> set = lit("set");
        for (String ore : ores()) {
            set.then(lit(ore).executes(context -> 1));
        }
        root.then(set)
                .then(lit("reset").executes(context -> 1))
                .then(lit("show").executes(context -> 1))
                .then(lit("hide").executes(context -> 1))
                .then(lit("move").executes(context -> 1))
                .then(lit("center").executes(context -> 1))
                .then(lit("stats").executes(context -> 1))
                .then(lit("status").executes(context -> 1))
                .then(goal());
        return root;
    }

    private static LiteralArgumentBuilder<class_637> goal() {
        LiteralArgumentBuilder<class_637> goal = lit("goal").executes(context -> 1);
        goal.then(lit("mode").then(lit("youtuber").executes(context -> 1)));
        LiteralArgumentBuilder<class_637> youtuber = lit("youtuber").executes(context -> 1);
        for (String difficulty : new String[] {"hard", "extreme", "insane"}) {
            LiteralArgumentBuilder<class_637> level = lit(difficulty).executes(context -> 1);
            for (String ore : ores()) {
                level.then(lit(ore).executes(context -> 1));
            }
            youtuber.then(level);
        }
        goal.then(youtuber);
        LiteralArgumentBuilder<class_637> custom = lit("custom");
        for (String ore : ores()) {
            // Custom goals need a long of at least 1 after the ore: "/or goal custom diamond 500"
            // parses, while "... diamond 0" or a missing number does not.
            custom.then(lit(ore).then(RequiredArgumentBuilder
                    .<class_637, Long>argument("number", LongArgumentType.longArg(1L))
                    .executes(context -> 1)));
        }
        goal.then(custom);
        for (String command : new String[] {"accept", "reroll", "pause", "resume", "status", "off"}) {
            goal.then(lit(command).executes(context -> 1));
        }
        // "abandon" is complete on its own and also accepts an optional "confirm" word after it.
        goal.then(lit("abandon").executes(context -> 1)
                .then(lit("confirm").executes(context -> 1)));
        return goal;
    }

    private static LiteralArgumentBuilder<class_637> lit(String value) {
        return LiteralArgumentBuilder.literal(value);
    }

    /**
     * Returns a new array of the 11 ore words on each call, so the set, youtuber and custom
     * branches all offer the same choices.
     */
    private static String[] ores() {
        return new String[] {
                "diamond", "emerald", "coal", "iron", "copper", "gold", "redstone",
                "lapis", "quartz", "nether_gold", "ancient_debris"
        };
    }
}
