/*
 * Lets the user move the ore counter with the pointer: each frame draws the HUD in editing mode
 * plus a hint line, an accepted press starts a drag and recentres the counter on the pointer, drag
 * events keep recentring it, and a release ends it. The dragging flag links the three handlers, so
 * drag and release events are ignored unless a press started them.
 */
package com.telneno.orecounter.client;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class CounterPositionScreen extends class_437 {
    private boolean dragging;

    public CounterPositionScreen() {
        super(class_2561.method_43470("Move Ore Counter"));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        OreCounterHud.render(graphics, this.field_22793, this.field_22789, this.field_22790, true);
        graphics.method_25303(this.field_22793, "LEFT CLICK anywhere + drag | ESC = save", 8, this.field_22790 - 16, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // Only a non-null event whose method_74245 value is 0 starts a drag; any other is reported
        // as unhandled.
        if (event == null || event.method_74245() != 0) {
            return false;
        }
        this.dragging = true;
        OreCounterHud.setCenter(event.comp_4798(), event.comp_4799(), this.field_22789, this.field_22790);
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        if (!this.dragging || event == null) {
            return false;
        }
        OreCounterHud.setCenter(event.comp_4798(), event.comp_4799(), this.field_22789, this.field_22790);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 event) {
        if (!this.dragging) {
            return false;
        }
        this.dragging = false;
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
