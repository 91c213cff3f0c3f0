// Stand-in for Brigadier's RequiredArgumentBuilder: a node matched by any word its type parses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.LongArgumentType;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final LongArgumentType type;

    private RequiredArgumentBuilder(String name, LongArgumentType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Only a LongArgumentType is taken here, unlike Brigadier, whose argument accepts any
     * ArgumentType.
     */
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, LongArgumentType type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    public String getName() {
        return "<" + name + ">";
    }

    @Override
    public boolean accepts(String word) {
        return type.accepts(word);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }
}
