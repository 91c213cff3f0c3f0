/*
 * Draws the ore counter HUD and its overlays from OreCounterState, and converts between the stored
 * fractional centre and on-screen pixels. render draws a frame: it calls heartbeat, passes any
 * pending goal sound to GoalSoundPlayer, then draws the counter, goal preview, statistics and
 * notice in that order, so later panels sit on top. The counter text is cached in static fields
 * and rebuilt only when the mode or its numbers change. width, height, x and y all derive from
 * that text, so the position screen, its hit test and the renderer share one box.
 */
package com.telneno.orecounter.client;

import com.telneno.orecounter.GoalStage;
import com.telneno.orecounter.OreCounterState;
import com.telneno.orecounter.OreType;

import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

public final class OreCounterHud {
    /**
     * Long.MIN_VALUE acts as a sentinel that a real count is unlikely to match, so the first
     * count-mode call rebuilds the text.
     */
    private static long cachedCount = Long.MIN_VALUE;
    private static long cachedProgress = Long.MIN_VALUE;
    private static long cachedTarget = Long.MIN_VALUE;
    /**
     * Records which mode cachedMain was built for; a switch in either direction forces a rebuild,
     * even if the stored numbers still match.
     */
    private static boolean cachedGoal = false;
    private static String cachedMain = "0";

    private OreCounterHud() {
    }

    private static String mainText() {
        // Goal mode needs both a visible goal HUD and an ACTIVE or COMPLETED stage; height and
        // renderCounter repeat this test so the box size matches the text.
        boolean goal = OreCounterState.goalHudVisible()
                && (OreCounterState.goalStage() == GoalStage.ACTIVE || OreCounterState.goalStage() == GoalStage.COMPLETED);
        if (goal) {
            long progress = OreCounterState.goalProgress();
            long target = OreCounterState.goalTarget();
            if (!cachedGoal || progress != cachedProgress || target != cachedTarget) {
                // For example, progress 12 and target 50 give "12 / 50", with each number passed
                // through formatNumber.
                cachedMain = OreCounterState.formatNumber(progress) + " / " + OreCounterState.formatNumber(target);
                cachedProgress = progress;
                cachedTarget = target;
                cachedGoal = true;
            }
        } else {
            long count = OreCounterState.count();
            if (cachedGoal || count != cachedCount) {
                cachedMain = OreCounterState.formatNumber(count);
                cachedCount = count;
                cachedGoal = false;
            }
        }
        return cachedMain;
    }

    private static OreType iconOre() {
        if (OreCounterState.goalHudVisible() && OreCounterState.hasGoal() && OreCounterState.goalOre() != null) {
            return OreCounterState.goalOre();
        }
        return OreCounterState.selected();
    }

    public static int width() {
        // Allows 22 px for the icon and gap, plus 6 px per character of text, with at least 12 px
        // of text; "0" gives 34, and "12 / 50" gives 22 + 42 = 64.
        return 22 + Math.max(12, mainText().length() * 6);
    }

    public static int height() {
        // 27 px leaves room for the subtitle drawn at top + 15 in goal mode; otherwise there is
        // one 16 px row.
        return OreCounterState.goalHudVisible()
                && (OreCounterState.goalStage() == GoalStage.ACTIVE || OreCounterState.goalStage() == GoalStage.COMPLETED)
                ? 27
                : 16;
    }

    public static int x(int screenWidth) {
        int width = width();
        // hudX is a fraction of the screen width marking the centre; with hudX 0.5, a 400 px
        // screen and width 64, left is 200 − 32 = 168.
        int left = (int) Math.round(OreCounterState.hudX() * screenWidth - width / 2.0);
        // Keeps a 2 px margin on both sides; the Math.max keeps the upper bound at least 2, so on
        // a screen too narrow for the box, the left edge stays at 2.
        return clamp(left, 2, Math.max(2, screenWidth - width - 2));
    }

    public static int y(int screenHeight) {
        int height = height();
        // For example, hudY 0.035 on a 300 px screen with height 16 gives round(10.5 − 8) = 3.
        int top = (int) Math.round(OreCounterState.hudY() * screenHeight - height / 2.0);
        return clamp(top, 2, Math.max(2, screenHeight - height - 2));
    }

    public static void setCenter(double mouseX, double mouseY, int screenWidth, int screenHeight) {
        // Stores the centre as fractions of the screen so the position scales with resolution; a
        // zero-size screen falls back to 0.5 and 0.035, and clamp01 keeps pointers outside the
        // screen within 0 to 1.
        double xPercent = screenWidth > 0 ? mouseX / screenWidth : 0.5;
        double yPercent = screenHeight > 0 ? mouseY / screenHeight : 0.035;
        OreCounterState.setHudPosition(clamp01(xPercent), clamp01(yPercent));
    }

    public static void setTopLeft(int left, int top, int screenWidth, int screenHeight) {
        // Converts a top-left corner to the centre that setCenter expects, using the current width
        // and height; near edges x and y clamp, so the drawn corner may differ from the one given.
        setCenter(left + width() / 2.0, top + height() / 2.0, screenWidth, screenHeight);
    }

    public static boolean contains(double mouseX, double mouseY, int screenWidth, int screenHeight) {
        int left = x(screenWidth);
        int top = y(screenHeight);
        // The hit area is the box widened by 4 px on every side, the same area renderCounter
        // shades in editing mode.
        return mouseX >= left - 4.0
                && mouseX <= left + width() + 4.0
                && mouseY >= top - 4.0
                && mouseY <= top + height() + 4.0;
    }

    public static void render(class_332 graphics, class_327 font, int screenWidth, int screenHeight, boolean editing) {
        OreCounterState.heartbeat();
        try {
            // The percent from consumePendingSound is passed every frame; play does nothing for
            // zero or less.
            GoalSoundPlayer.play(OreCounterState.consumePendingSound());
        } catch (Throwable ignored) {
            // The visual HUD must keep rendering even if audio is unavailable.
        }
        // Editing mode draws the counter even when it is hidden, so it can still be positioned.
        if (editing || OreCounterState.visible()) {
            renderCounter(graphics, font, screenWidth, screenHeight, editing);
        }
        if (OreCounterState.goalStage() == GoalStage.PREVIEW) {
            renderPreview(graphics, font, screenWidth, screenHeight);
        }
        if (OreCounterState.statsOverlayVisible()) {
            renderStats(graphics, font, screenWidth, screenHeight);
        }
        if (OreCounterState.noticeVisible()) {
            renderNotice(graphics, font, screenWidth, screenHeight);
        }
    }

    private static void renderCounter(class_332 graphics, class_327 font, int screenWidth, int screenHeight, boolean editing) {
        int left = x(screenWidth);
        int top = y(screenHeight);
        if (editing) {
            graphics.method_25294(left - 4, top - 4, left + width() + 4, top + height() + 4, 0x55000000);
        }
        try {
            OreType iconType = iconOre();
            // The icon is drawn only when the registry lookup yields a class_1935; otherwise the
            // text is drawn without an icon, and any exception here is swallowed.
            if (iconType != null
                    && class_7923.field_41178.method_63535(class_2960.method_60654(iconType.iconItemId)) instanceof class_1935 iconItem) {
                graphics.method_51427(new class_1799(iconItem, 1), left, top);
            }
        } catch (Throwable ignored) {
            // Unknown item IDs should never disable the counter.
        }
        graphics.method_25303(font, mainText(), left + 20, top + 4, 0xFFFFFFFF);
        if (OreCounterState.goalHudVisible()
                && (OreCounterState.goalStage() == GoalStage.ACTIVE || OreCounterState.goalStage() == GoalStage.COMPLETED)) {
            // The subtitle shows elapsed goal time, prefixed with "PAUSED | " when the goal is
            // paused.
            String subtitle = (OreCounterState.goalPaused() ? "PAUSED | " : "")
                    + OreCounterState.formatDuration(OreCounterState.currentGoalElapsedMs());
            graphics.method_25303(font, subtitle, left + 20, top + 15, 0xFFBDBDBD);
        }
    }

    private static void renderPreview(class_332 graphics, class_327 font, int screenWidth, int screenHeight) {
        OreType ore = OreCounterState.goalOre();
        // Without a goal ore there is nothing to describe, so no preview is drawn.
        if (ore == null) {
            return;
        }
        // Centred 35 px above the screen's middle, with the two goal commands as the last line.
        panel(graphics, font,
                screenWidth / 2, screenHeight / 2 - 35,
                "NEW CHALLENGE",
                "Mine " + OreCounterState.formatNumber(OreCounterState.goalTarget()) + " "
                        + OreCounterState.displayOre(ore),
                OreCounterState.difficultyLabel() + " | Rerolls: " + OreCounterState.goalRerolls(),
                "/or goal accept   |   /or goal reroll");
    }

    private static void renderNotice(class_332 graphics, class_327 font, int screenWidth, int screenHeight) {
        String title = OreCounterState.noticeTitle();
        if (title == null) {
            return;
        }
        panel(graphics, font,
                screenWidth / 2, Math.max(35, screenHeight / 5),
                title,
                OreCounterState.noticeLine1(),
                OreCounterState.noticeLine2());
    }

    private static void renderStats(class_332 graphics, class_327 font, int screenWidth, int screenHeight) {
        int left = 10;
        int top = 28;
        // 18 px covers the title and gap, and each ore row adds 11 px; the backdrop width is fixed
        // at 195 px, from left − 5 to left + 190.
        int height = 18 + OreType.values().length * 11;
        graphics.method_25294(left - 5, top - 6, left + 190, top + height, 0xAA000000);
        graphics.method_25303(font, "ORE STATISTICS", left, top, 0xFFFFFFFF);
        int lineY = top + 14;
        for (OreType ore : OreType.values()) {
            graphics.method_25303(font, OreCounterState.displayOre(ore)
                    + ": " + OreCounterState.formatNumber(OreCounterState.count(ore)), left, lineY, 0xFFE0E0E0);
            lineY += 11;
        }
    }

    private static void panel(class_332 graphics, class_327 font, int centerX, int y, String... lines) {
        // The first pass measures only non-null lines, so the size and the drawn rows in the
        // second pass agree.
        int longest = 0;
        int count = 0;
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            longest = Math.max(longest, line.length());
            count++;
        }
        // Size uses a 6 px-per-character estimate with a 120 px minimum; with a 37-character
        // longest line and 4 lines, width is 37 × 6 + 18 = 240 and height is 10 + 48 = 58, so top
        // is y − 29.
        int width = Math.max(120, longest * 6 + 18);
        int height = 10 + count * 12;
        int left = centerX - width / 2;
        int top = y - height / 2;
        graphics.method_25294(left, top, left + width, top + height, 0xCC000000);
        int lineY = top + 6;
        int index = 0;
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            // Each line is centred by the same 6 px estimate; index counts only drawn lines, so
            // the first non-null line gets the title colour.
            graphics.method_25303(font, line, centerX - line.length() * 6 / 2, lineY,
                    index == 0 ? 0xFFFFFFFF : 0xFFD8D8D8);
            lineY += 12;
            index++;
        }
    }

    private static int clamp(int value, int min, int max) {
        // If min exceeds max, the outer Math.max makes min win.
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp01(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }
}
