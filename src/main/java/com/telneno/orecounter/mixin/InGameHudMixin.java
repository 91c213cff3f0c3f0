/*
 * Hooks the return of method_1753, so the ore counter is drawn after everything that method
 * rendered, on each call.
 */
package com.telneno.orecounter.mixin;

import com.telneno.orecounter.client.OreCounterHud;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the ore counter after the in-game HUD has rendered. */
@Mixin(targets = "net.minecraft.class_329")
public abstract class InGameHudMixin {

    @Shadow @Final private class_310 field_2035;

    @Inject(method = "method_1753", at = @At("RETURN"))
    private void orecounter$render(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Passes the draw context, field_1772 of the shadowed field_2035, and the context's
        // method_51421 and method_51443 values to OreCounterHud.render, with false as the final
        // argument.
        OreCounterHud.render(context, field_2035.field_1772, context.method_51421(), context.method_51443(),
                false);
    }

}
