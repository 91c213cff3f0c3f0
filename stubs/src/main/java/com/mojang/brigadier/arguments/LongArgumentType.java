// Stand-in for Brigadier's LongArgumentType: a whole number no smaller than its minimum.
package com.mojang.brigadier.arguments;

public final class LongArgumentType {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public boolean accepts(String word) {
        try {
            return Long.parseLong(word) >= minimum;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
