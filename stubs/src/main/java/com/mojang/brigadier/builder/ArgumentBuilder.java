// Stand-in for Brigadier's ArgumentBuilder: here the builder is itself the tree node, holding its
// children by name and its executor.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.put(child.getName(), child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Collection<ArgumentBuilder<S, ?>> getChildren() {
        return children.values();
    }

    /** The word shown in completions: a literal's own text, or an argument's name in brackets. */
    public abstract String getName();

    /** Whether a typed word fills this node. */
    public abstract boolean accepts(String word);

    protected abstract T getThis();
}
