// Stand-in for Minecraft's PositionedSoundInstance: a sound at a pitch.
package net.minecraft;

import java.util.Locale;

/**
 * Keeps only sound and pitch; Minecraft's also sets category, volume.
 */
public final class class_1109 {
    private final class_3414 sound;
    private final float pitch;

    private class_1109(class_3414 sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s pitch %.2f", sound, pitch);
    }
}
