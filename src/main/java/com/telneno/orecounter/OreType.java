/*
 * Maps each ore family to a lowercase id, used as the ore key in OreCounterState's properties
 * file, plus a drop item id, an icon item id and the namespaced block ids that count as that ore.
 * fromId parses text into a family, accepting two short aliases, and fromBlockId finds the family
 * that lists a given block id.
 */
package com.telneno.orecounter;

import java.util.Locale;
import java.util.Set;

/** Ore families tracked by the counter. */
public enum OreType {
    DIAMOND("diamond", "minecraft:diamond", "minecraft:diamond", "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore"),
    EMERALD("emerald", "minecraft:emerald", "minecraft:emerald", "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore"),
    COAL("coal", "minecraft:coal", "minecraft:coal", "minecraft:coal_ore", "minecraft:deepslate_coal_ore"),
    IRON("iron", "minecraft:raw_iron", "minecraft:raw_iron", "minecraft:iron_ore", "minecraft:deepslate_iron_ore"),
    COPPER("copper", "minecraft:raw_copper", "minecraft:raw_copper", "minecraft:copper_ore", "minecraft:deepslate_copper_ore"),
    GOLD("gold", "minecraft:raw_gold", "minecraft:raw_gold", "minecraft:gold_ore", "minecraft:deepslate_gold_ore"),
    REDSTONE("redstone", "minecraft:redstone", "minecraft:redstone", "minecraft:redstone_ore", "minecraft:deepslate_redstone_ore"),
    LAPIS("lapis", "minecraft:lapis_lazuli", "minecraft:lapis_lazuli", "minecraft:lapis_ore", "minecraft:deepslate_lapis_ore"),
    /**
     * Nether ores list a single block with no deepslate variant.
     */
    QUARTZ("quartz", "minecraft:quartz", "minecraft:quartz", "minecraft:nether_quartz_ore"),
    NETHER_GOLD("nether_gold", "minecraft:gold_nugget", "minecraft:gold_nugget", "minecraft:nether_gold_ore"),
    ANCIENT_DEBRIS("ancient_debris", "minecraft:ancient_debris", "minecraft:ancient_debris", "minecraft:ancient_debris");

    public final String id;
    public final String dropItemId;
    public final String iconItemId;
    private final Set<String> blockIds;

    OreType(String id, String dropItemId, String iconItemId, String... blockIds) {
        this.id = id;
        this.dropItemId = dropItemId;
        this.iconItemId = iconItemId;
        // Set.of yields an immutable set and rejects duplicate elements, so each constant's block
        // ids must be distinct.
        this.blockIds = Set.of(blockIds);
    }

    /**
     * Exact, case-sensitive match on the full namespaced id, such as
     * "minecraft:deepslate_iron_ore".
     */
    public boolean matchesBlock(String blockId) {
        return blockIds.contains(blockId);
    }

    public static OreType fromId(String id) {
        if (id == null) {
            return null;
        }
        // Case and surrounding spaces are ignored, so " Debris " resolves to ANCIENT_DEBRIS;
        // unknown text returns null.
        String normalized = id.toLowerCase(Locale.ROOT).trim();
        if (normalized.equals("debris")) {
            normalized = "ancient_debris";
        }
        if (normalized.equals("nethergold")) {
            normalized = "nether_gold";
        }
        for (OreType type : values()) {
            if (type.id.equals(normalized)) {
                return type;
            }
        }
        return null;
    }

    public static OreType fromBlockId(String blockId) {
        // Returns the first match in declaration order; no block id is listed under more than one
        // ore, so the order does not change the result.
        for (OreType type : values()) {
            if (type.matchesBlock(blockId)) {
                return type;
            }
        }
        return null;
    }
}
