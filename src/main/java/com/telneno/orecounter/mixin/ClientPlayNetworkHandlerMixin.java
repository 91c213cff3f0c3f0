package com.telneno.orecounter.mixin;

import com.telneno.orecounter.OreCommandHandler;
import com.telneno.orecounter.client.OreCommandTree;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2641;
import net.minecraft.class_637;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs {@code /orecounter} commands locally instead of sending them to the
 * server, and re-registers the {@link OreCommandTree} into the client's
 * {@link CommandDispatcher} each time the server sends its command tree, so
 * Tab-completion sees our subcommands.
 */
@Mixin(targets = "net.minecraft.class_634")
public abstract class ClientPlayNetworkHandlerMixin {

    @Shadow private CommandDispatcher<class_637> field_3696;

    /**
     * This is the same check as the chat screen hook. Commands that reach this path directly are
     * caught here too.
     */
    @Inject(method = "method_45730", at = @At("HEAD"), cancellable = true)
    private void orecounter$command(String command, CallbackInfo ci) {
        if (OreCommandHandler.isOurs(command)) {
            OreCommandHandler.handle(command);
            ci.cancel();
        }
    }

    /**
     * Hooked at RETURN so registration runs after each tree packet has been handled. A failure is
     * swallowed so packet handling still completes.
     */
    @Inject(method = "method_11145", at = @At("RETURN"))
    private void orecounter$tree(class_2641 packet, CallbackInfo ci) {
        try {
            OreCommandTree.register(field_3696);
        } catch (Throwable ignored) {
        }
    }

}
