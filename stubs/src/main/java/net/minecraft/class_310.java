// Stand-in for Minecraft's MinecraftClient: one client with a scaled window of 480 x 270, its open
// screen, sound manager, text renderer and connection.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final int width = 480;
    public final int height = 270;
    public final class_327 field_1772 = new class_327();
    public final class_634 networkHandler = new class_634();
    private final class_1144 soundManager = new class_1144();
    public class_437 screen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: gives the screen its size and text renderer as the game's init does; null closes. */
    public void method_1507(class_437 screen) {
        if (screen != null) {
            screen.field_22793 = field_1772;
            screen.field_22789 = width;
            screen.field_22790 = height;
        }
        this.screen = screen;
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
