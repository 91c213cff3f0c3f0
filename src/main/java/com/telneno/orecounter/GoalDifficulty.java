/*
 * The three challenge difficulty tiers, each with a lowercase id that commands accept and an
 * uppercase label for display.
 */
package com.telneno.orecounter;

import java.util.Locale;

public enum GoalDifficulty {
    HARD("hard", "HARD"),
    EXTREME("extreme", "EXTREME"),
    INSANE("insane", "INSANE");

    public final String id;
    public final String display;

    GoalDifficulty(String id, String display) {
        this.id = id;
        this.display = display;
    }

    /**
     * Trims and lowercases with Locale.ROOT, so " Extreme " matches EXTREME. Null or unknown input
     * returns null instead of throwing, so callers must check the result.
     */
    public static GoalDifficulty fromId(String value) {
        if (value == null) return null;
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        for (GoalDifficulty difficulty : values()) {
            if (difficulty.id.equals(normalized)) return difficulty;
        }
        return null;
    }
}
