/*
 * Picks a random mining challenge: an ore plus a target count for a chosen difficulty. random()
 * either keeps the ore it is given or draws one from that difficulty's pool, then takes one of the
 * two targets that targets() returns for that ore and difficulty. Randomness comes from
 * ThreadLocalRandom, so the class keeps no generator or other mutable state of its own.
 */
package com.telneno.orecounter;

import java.util.concurrent.ThreadLocalRandom;

public final class ChallengeGenerator {
    private ChallengeGenerator() {}

    public record Challenge(OreType ore, long target) {}

    /**
     * Nine ores, each listed once, so each has a 1/9 chance; EMERALD and ANCIENT_DEBRIS never
     * appear at this tier.
     */
    private static final OreType[] HARD_POOL = {
            OreType.COAL, OreType.COPPER, OreType.IRON, OreType.GOLD, OreType.REDSTONE,
            OreType.LAPIS, OreType.QUARTZ, OreType.NETHER_GOLD, OreType.DIAMOND
    };
    /**
     * Duplicates act as weights: 20 entries, with the nine common ores listed twice each (2/20 =
     * 1/10 chance) and EMERALD and ANCIENT_DEBRIS listed once each (1/20).
     */
    private static final OreType[] EXTREME_POOL = {
            OreType.COAL, OreType.COAL, OreType.COPPER, OreType.COPPER, OreType.IRON, OreType.IRON,
            OreType.GOLD, OreType.GOLD, OreType.REDSTONE, OreType.REDSTONE, OreType.LAPIS, OreType.LAPIS,
            OreType.QUARTZ, OreType.QUARTZ, OreType.NETHER_GOLD, OreType.NETHER_GOLD, OreType.DIAMOND,
            OreType.DIAMOND, OreType.EMERALD, OreType.ANCIENT_DEBRIS
    };
    /**
     * Every OreType constant is equally likely at this tier, including the two rare ores.
     */
    private static final OreType[] INSANE_POOL = OreType.values();

    public static Challenge random(GoalDifficulty difficulty, OreType type) {
        // A non-null type skips the pool entirely, so a fixed ore still gets the targets for the
        // requested difficulty.
        OreType chosenOre = type != null ? type : pickOre(difficulty);
        long[] options = targets(chosenOre, difficulty);
        // nextInt(length) returns an index from 0 to length-1, so with two options each has an
        // even chance; for example, DIAMOND at EXTREME yields 100,000 or 250,000.
        long target = options[ThreadLocalRandom.current().nextInt(options.length)];
        return new Challenge(chosenOre, target);
    }

    private static OreType pickOre(GoalDifficulty difficulty) {
        // This switch expression has no default, so a new GoalDifficulty constant will not compile
        // until it gets a pool here.
        OreType[] pool = switch (difficulty) {
            case HARD -> HARD_POOL;
            case EXTREME -> EXTREME_POOL;
            case INSANE -> INSANE_POOL;
        };
        return pool[ThreadLocalRandom.current().nextInt(pool.length)];
    }

    /**
     * Builds a new array on every call, so a caller may change it without affecting later results.
     * The outer switch also has no default, so every OreType needs a case. Within each ore, the
     * values rise from HARD to INSANE.
     */
    public static long[] targets(OreType type, GoalDifficulty difficulty) {
        return switch (type) {
            // These five ores share a single scale, which is the highest one.
            case COAL, COPPER, REDSTONE, QUARTZ, NETHER_GOLD -> switch (difficulty) {
                case HARD -> new long[] { 100_000L, 250_000L };
                case EXTREME -> new long[] { 500_000L, 750_000L };
                case INSANE -> new long[] { 1_000_000L, 2_000_000L };
            };
            case IRON -> switch (difficulty) {
                case HARD -> new long[] { 50_000L, 100_000L };
                case EXTREME -> new long[] { 250_000L, 500_000L };
                case INSANE -> new long[] { 500_000L, 1_000_000L };
            };
            case GOLD -> switch (difficulty) {
                case HARD -> new long[] { 25_000L, 50_000L };
                case EXTREME -> new long[] { 100_000L, 250_000L };
                case INSANE -> new long[] { 250_000L, 500_000L };
            };
            case LAPIS -> switch (difficulty) {
                case HARD -> new long[] { 50_000L, 100_000L };
                case EXTREME -> new long[] { 250_000L, 500_000L };
                case INSANE -> new long[] { 500_000L, 1_000_000L };
            };
            case DIAMOND -> switch (difficulty) {
                case HARD -> new long[] { 10_000L, 25_000L };
                case EXTREME -> new long[] { 100_000L, 250_000L };
                case INSANE -> new long[] { 500_000L, 1_000_000L };
            };
            case EMERALD -> switch (difficulty) {
                case HARD -> new long[] { 1_000L, 2_500L };
                case EXTREME -> new long[] { 5_000L, 10_000L };
                case INSANE -> new long[] { 20_000L, 50_000L };
            };
            case ANCIENT_DEBRIS -> switch (difficulty) {
                // The smallest targets are for this ore, with a maximum of 2,000 at INSANE.
                case HARD -> new long[] { 100L, 250L };
                case EXTREME -> new long[] { 500L, 1_000L };
                case INSANE -> new long[] { 1_500L, 2_000L };
            };
        };
    }
}
