/*
 * Marks, per thread, when the running method_9511 call belongs to a block of the selected ore, and
 * feeds matching dropped stacks into OreCounterState. The HEAD hook on method_9511 sets the marker
 * and the RETURN hook clears it. The method_9577 hook reads the marker, so a stack is counted only
 * when method_9577 runs between those two hooks on the same thread.
 */
package com.telneno.orecounter.mixin;

import com.telneno.orecounter.OreCounterState;
import com.telneno.orecounter.OreType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts drops of the selected ore. While a block of the selected ore type
 * has its drops spawned ({@code method_9511}), the ore type is remembered in
 * {@link #orecounter$active}; every stack dropped in that window
 * ({@code method_9577}) whose item matches the ore's drop item is added to
 * the counter.
 */
@Mixin(targets = "net.minecraft.class_2248")
public abstract class BlockMixin {

    /**
     * ThreadLocal keeps each thread's marker separate, so a window opened on one thread never
     * counts stacks dropped on another; null means no window is open.
     */
    private static final ThreadLocal<OreType> orecounter$active = new ThreadLocal<>();

    @Inject(method = "method_9511", at = @At("HEAD"))
    private static void orecounter$begin(net.minecraft.class_2680 state,
                                         net.minecraft.class_1937 world,
                                         net.minecraft.class_2338 pos,
                                         net.minecraft.class_2586 blockEntity,
                                         net.minecraft.class_1297 entity,
                                         net.minecraft.class_1799 stack,
                                         CallbackInfo info) {
        try {
            net.minecraft.class_2248 block = state.method_26204();
            net.minecraft.class_2960 id = net.minecraft.class_7923.field_41175.method_10221(block);
            // A null id gives a null type without calling fromBlockId, so such a block leaves the
            // window closed.
            OreType type = id == null ? null : OreType.fromBlockId(id.toString());
            // Matching by identity against selected() means a recognised ore that is not the
            // current selection opens no window.
            if (type != null && type == OreCounterState.selected()) {
                orecounter$active.set(type);
            } else {
                // Clearing here, and not only at RETURN, removes any stale marker left by an
                // earlier call that never reached the RETURN hook.
                orecounter$active.remove();
            }
        } catch (Throwable t) {
            // A failure while resolving the block closes the window, so nothing is counted for it.
            orecounter$active.remove();
        }
    }

    @Inject(method = "method_9511", at = @At("RETURN"))
    private static void orecounter$end(net.minecraft.class_2680 state,
                                       net.minecraft.class_1937 world,
                                       net.minecraft.class_2338 pos,
                                       net.minecraft.class_2586 blockEntity,
                                       net.minecraft.class_1297 entity,
                                       net.minecraft.class_1799 stack,
                                       CallbackInfo info) {
        // Closing the window here stops later method_9577 calls from being counted against this
        // block.
        orecounter$active.remove();
    }

    @Inject(method = "method_9577", at = @At("HEAD"))
    private static void orecounter$countDrop(net.minecraft.class_1937 world,
                                             net.minecraft.class_2338 pos,
                                             net.minecraft.class_1799 stack,
                                             CallbackInfo info) {
        OreType target = orecounter$active.get();
        // Returns early for drops outside a window and for null stacks, so neither touches the
        // counter.
        if (target == null || stack == null) return;
        try {
            net.minecraft.class_1792 item = stack.method_7909();
            net.minecraft.class_2960 itemId = net.minecraft.class_7923.field_41178.method_10221(item);
            if (itemId == null) return;
            // Only an exact string match with the ore's dropItemId counts, and the amount added is
            // what method_7947 returns for the stack.
            if (target.dropItemId.equals(itemId.toString())) {
                OreCounterState.add(stack.method_7947());
            }
        } catch (Throwable t) {
            // Drop-side misbehavior shouldn't kill gameplay. Swallow + move on.
        }
    }
}
