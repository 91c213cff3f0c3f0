package com.telneno.orecounter.mixin;

import com.telneno.orecounter.OreCommandHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles {@code /orecounter} at the chat-send seam: if
 * {@link OreCommandHandler#isOurs} accepts the outgoing string, it is run
 * locally and the send is cancelled so it is not forwarded to the server.
 */
@Mixin(targets = "net.minecraft.class_408")
public abstract class ChatScreenMixin {

    @Inject(
            method = "method_44056",
            at = @At("HEAD"),
            cancellable = true
    )
    private void orecounter$chatCommand(String msg, boolean addToHistory, CallbackInfo ci) {
        // Cancelling at HEAD skips the entire body. Our commands are never sent, and the
        // addToHistory flag has no effect.
        if (OreCommandHandler.isOurs(msg)) {
            OreCommandHandler.handle(msg);
            ci.cancel();
        }
    }
}
