// Stand-in for Minecraft's Registry: every id names one entry, made on first use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Supplier<T> factory;
    private final Map<String, T> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    class_2378(Supplier<T> factory) {
        this.factory = factory;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /**
     * Unlike Minecraft, an unknown id creates and registers a new entry.
     */
    public T method_63535(class_2960 id) {
        return entries.computeIfAbsent(id.toString(), key -> {
            T entry = factory.get();
            ids.put(entry, id);
            return entry;
        });
    }
}
