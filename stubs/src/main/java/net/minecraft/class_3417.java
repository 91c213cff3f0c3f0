// Stand-in for Minecraft's SoundEvents: the three sounds the mod plays, named by their fields.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15195 = new class_3414("field_15195");
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_26980 = new class_3414("field_26980");

    private class_3417() {
    }
}
