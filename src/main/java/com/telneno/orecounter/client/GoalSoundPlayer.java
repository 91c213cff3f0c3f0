/*
 * Plays a one-shot sound chosen by a goal percentage, and swallows any failure so a caller such as
 * the HUD render loop is not interrupted.
 */
package com.telneno.orecounter.client;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public final class GoalSoundPlayer {
    private GoalSoundPlayer() {
    }

    public static void play(int percent) {
        // Zero or negative means nothing is pending, so no sound plays.
        if (percent <= 0) {
            return;
        }
        try {
            class_3414 sound;
            float pitch;
            // Thresholds are tested from the top down: 100 and above plays field_15195, 50 to 99
            // plays field_14709 (pitch 1.25 from 75 up), and 1 to 49 plays field_26980 at 1.1; for
            // example, 80 gives field_14709 at 1.25.
            if (percent >= 100) {
                sound = class_3417.field_15195;
                pitch = 1.0F;
            } else if (percent >= 50) {
                sound = class_3417.field_14709;
                pitch = percent >= 75 ? 1.25F : 1.0F;
            } else {
                sound = class_3417.field_26980;
                pitch = 1.1F;
            }
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(sound, pitch));
        } catch (Throwable ignored) {
            // Sound playback failures are ignored.
        }
    }
}
