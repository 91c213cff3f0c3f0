// Stand-in for Minecraft's DrawContext: records each draw, so a frame can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_332 {
    /**
     * Records draws as text instead of rendering, unlike Minecraft's DrawContext.
     */
    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        drawn.add(String.format(Locale.ROOT, "text %d,%d #%08X %s", x, y, color, text));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; Minecraft's fill swaps reversed corners.
        drawn.add(String.format(Locale.ROOT, "fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add(String.format(Locale.ROOT, "item %d,%d %s", x, y, stack));
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }
}
