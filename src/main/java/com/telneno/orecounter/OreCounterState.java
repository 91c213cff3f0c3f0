/*
 * Keeps one static copy of the ore counter's state: lifetime counts per ore, the tracked ore, HUD
 * placement and visibility, a single goal challenge that moves from preview to active to
 * completed, and timed notice and stats overlays. The static initializer loads the properties file
 * once, and most state changes end with save(), which rewrites the whole file. add() is the main
 * data path: it credits the tracked ore and, while an unpaused active goal targets that ore,
 * advances progress, detects 25/50/75/100 percent milestones, queues a sound value and raises a
 * notice. Goal time is an accumulated base plus a running start timestamp, folded together on
 * pause, completion and save.
 */
package com.telneno.orecounter;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/** Shared mod state: lifetime counts, HUD position, challenge state and temporary overlays. */
public final class OreCounterState {
    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final Path FILE = Path.of("config", "telneno-orecounter.properties");
    /**
     * The ore that add() credits and count() reports; load() replaces the diamond default when the
     * file names a known ore.
     */
    private static volatile OreType selected = OreType.DIAMOND;
    /**
     * Guarded by the class lock through the synchronized methods, while the volatile fields below
     * are also read without it; every ore is seeded with 0 in the static block and again in
     * load().
     */
    private static final Map<OreType, Long> COUNTS = new EnumMap<>(OreType.class);
    private static volatile boolean visible = true;
    /**
     * HUD anchor as screen fractions kept in [0, 1] by clamp01; these defaults match
     * resetHudPosition() and the fallbacks in load().
     */
    private static volatile double hudX = 0.5D;
    private static volatile double hudY = 0.035D;

    /**
     * NONE until a begin*Preview call, PREVIEW until acceptGoal(), ACTIVE until add() reaches 100
     * percent and sets COMPLETED; abandonGoal() returns any stage to NONE.
     */
    private static volatile GoalStage goalStage = GoalStage.NONE;
    private static volatile GoalMode goalMode = null;
    private static volatile GoalDifficulty goalDifficulty = null;
    private static volatile OreType goalOre = null;
    /**
     * Whenever the stage is not NONE, load() requires this to be positive; add() never lets
     * goalProgress exceed it.
     */
    private static volatile long goalTarget = 0L;
    private static volatile long goalProgress = 0L;
    /**
     * Set to 3 for a YOUTUBER preview and 0 for a CUSTOM one; rerollGoal() spends one per call.
     */
    private static volatile int goalRerolls = 0;
    /**
     * When true, rerollGoal() passes the current ore back to the generator as the forced ore.
     */
    private static volatile boolean goalLockedOre = false;
    private static volatile boolean goalPaused = false;
    private static volatile boolean goalHudVisible = true;
    /**
     * Elapsed goal time is goalElapsedBaseMs plus (now - goalRunStartMs) while running; a start of
     * 0 means the clock is stopped.
     */
    private static volatile long goalElapsedBaseMs = 0L;
    private static volatile long goalRunStartMs = 0L;
    /**
     * Highest milestone percent already announced (0, 25, 50, 75 or 100), so each milestone
     * notifies at most once per goal.
     */
    private static volatile int lastMilestone = 0;

    /**
     * A single notice slot; each notify() call overwrites all three lines and the deadline.
     */
    private static volatile String noticeTitle = null;
    private static volatile String noticeLine1 = null;
    private static volatile String noticeLine2 = null;
    private static volatile long noticeUntilMs = 0L;
    private static volatile long statsUntilMs = 0L;

    /**
     * Milestone percent waiting for consumePendingSound(); 0 means nothing is queued.
     */
    private static volatile int pendingSound = 0;
    /**
     * Start of the 30 second throttle window in heartbeat(); 0 lets the first qualifying call
     * save.
     */
    private static volatile long lastHeartbeatSave = 0L;

    static {
        for (OreType type : OreType.values()) {
            COUNTS.put(type, 0L);
        }
        // Runs once at class initialization; load() swallows its errors, so a bad or missing file
        // leaves the defaults.
        load();
    }

    private OreCounterState() {
    }

    public static OreType selected() {
        return selected;
    }

    public static synchronized long count() {
        return count(selected);
    }

    public static synchronized long count(OreType type) {
        // getOrDefault and the floor at 0 mean callers never see null or a negative count.
        return Math.max(0L, COUNTS.getOrDefault(type, 0L));
    }

    public static boolean visible() {
        return visible;
    }

    public static double hudX() {
        return hudX;
    }

    public static double hudY() {
        return hudY;
    }

    public static GoalStage goalStage() {
        return goalStage;
    }

    public static GoalMode goalMode() {
        return goalMode;
    }

    public static GoalDifficulty goalDifficulty() {
        return goalDifficulty;
    }

    public static OreType goalOre() {
        return goalOre;
    }

    public static long goalTarget() {
        return goalTarget;
    }

    public static long goalProgress() {
        return goalProgress;
    }

    public static int goalRerolls() {
        return goalRerolls;
    }

    public static boolean goalPaused() {
        return goalPaused;
    }

    public static boolean goalHudVisible() {
        return goalHudVisible;
    }

    /**
     * True for PREVIEW, ACTIVE and COMPLETED alike.
     */
    public static boolean hasGoal() {
        return goalStage != GoalStage.NONE;
    }

    public static synchronized void add(long amount) {
        // Zero or negative amounts return at once, without touching state or saving.
        if (amount <= 0L) {
            return;
        }
        // Credits the tracked ore, not necessarily the goal ore; the nested count() reuses the
        // lock already held.
        COUNTS.put(selected, count(selected) + amount);

        // Progress moves only when the tracked ore is the goal ore; setSelected() refuses other
        // ores while the goal runs.
        if (goalStage == GoalStage.ACTIVE && !goalPaused && goalOre == selected && goalTarget > 0L) {
            long from = goalProgress;
            // Capped at the target: target 10, progress 9, amount 3 gives 10.
            goalProgress = Math.min(goalTarget, goalProgress + amount);
            int crossed = crossedMilestone(from, goalProgress, goalTarget);
            // Only a higher milestone fires, and one add crossing both 25 and 50 yields a single
            // 50 notice.
            if (crossed > lastMilestone) {
                lastMilestone = crossed;
                pendingSound = crossed;
                if (crossed >= 100) {
                    // Folds the running time into the base before zeroing the start, then sets
                    // paused so later adds skip this block.
                    goalElapsedBaseMs = currentGoalElapsedMs();
                    goalRunStartMs = 0L;
                    goalPaused = true;
                    goalStage = GoalStage.COMPLETED;
                    notify("CHALLENGE COMPLETE!", formatNumber(goalTarget) + " " + displayOre(goalOre) + " mined",
                            "Time: " + formatDuration(goalElapsedBaseMs), 8000L);
                } else {
                    notify(crossed + "% COMPLETE", formatNumber(goalProgress) + " / " + formatNumber(goalTarget), displayOre(goalOre), 4000L);
                }
            }
        }
        // Every positive add rewrites the file.
        save();
    }

    /**
     * Returns the highest milestone whose mark lies in (from, to], or lastMilestone when none
     * does; each mark is target times percent divided by 100, rounded up, so target 10 gives marks
     * 3, 5, 8 and 10, and a step from 2 to 5 crosses 3 and 5 and returns 50.
     */
    private static int crossedMilestone(long from, long to, long target) {
        int result = lastMilestone;
        for (int milestone : new int[]{25, 50, 75, 100}) {
            long mark = (target * milestone + 99L) / 100L;
            if (from < mark && to >= mark) {
                result = milestone;
            }
        }
        return result;
    }

    public static synchronized void reset() {
        // Clears only the tracked ore's lifetime count; goal progress is left as it is.
        COUNTS.put(selected, 0L);
        notify("Counter reset", displayOre(selected), "Lifetime count = 0", 3000L);
        save();
    }

    public static synchronized void setSelected(OreType type) {
        if (type == null) {
            return;
        }
        // While an active goal is running, only the goal ore may be selected; once the goal is
        // paused, any ore can be tracked.
        if (goalStage == GoalStage.ACTIVE && !goalPaused && goalOre != type) {
            notify("Goal is active", "Tracking stays on " + displayOre(goalOre), "Pause or abandon the goal first", 4000L);
            return;
        }
        selected = type;
        COUNTS.putIfAbsent(type, 0L);
        notify("Tracking " + displayOre(type), formatNumber(count(type)) + " mined", null, 2500L);
        save();
    }

    public static synchronized void setVisible(boolean value) {
        visible = value;
        save();
    }

    /**
     * Out-of-range input is clamped, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    public static synchronized void setHudPosition(double x, double y) {
        hudX = clamp01(x);
        hudY = clamp01(y);
        save();
    }

    public static synchronized void resetHudPosition() {
        hudX = 0.5D;
        hudY = 0.035D;
        notify("HUD centered", null, null, 2000L);
        save();
    }

    /**
     * Overwrites whatever goal is present, whatever its stage; a non-null forcedOre locks the ore
     * for later rerolls.
     */
    public static synchronized void beginYoutuberPreview(GoalDifficulty difficulty, OreType forcedOre) {
        if (difficulty == null) {
            return;
        }
        ChallengeGenerator.Challenge challenge = ChallengeGenerator.random(difficulty, forcedOre);
        goalStage = GoalStage.PREVIEW;
        goalMode = GoalMode.YOUTUBER;
        goalDifficulty = difficulty;
        goalOre = challenge.ore();
        goalTarget = challenge.target();
        goalProgress = 0L;
        goalRerolls = 3;
        goalLockedOre = forcedOre != null;
        goalPaused = false;
        goalHudVisible = true;
        goalElapsedBaseMs = 0L;
        goalRunStartMs = 0L;
        lastMilestone = 0;
        pendingSound = 0;
        save();
    }

    public static synchronized boolean rerollGoal() {
        // Returns false without saving unless a YOUTUBER preview still has rerolls left.
        if (goalStage != GoalStage.PREVIEW || goalMode != GoalMode.YOUTUBER || goalDifficulty == null || goalRerolls <= 0) {
            return false;
        }
        OreType forced = goalLockedOre ? goalOre : null;
        OreType oldOre = goalOre;
        long oldTarget = goalTarget;
        ChallengeGenerator.Challenge next = ChallengeGenerator.random(goalDifficulty, forced);
        // Draws up to 6 more times while the result repeats both the old ore and the old target;
        // after that the last draw is kept even if it repeats, and a reroll is still spent.
        for (int attempts = 0; attempts < 6 && next.ore() == oldOre && next.target() == oldTarget; attempts++) {
            next = ChallengeGenerator.random(goalDifficulty, forced);
        }
        goalOre = next.ore();
        goalTarget = next.target();
        goalRerolls--;
        save();
        return true;
    }

    public static synchronized boolean beginCustomPreview(OreType ore, long target) {
        if (ore == null || target <= 0L) {
            return false;
        }
        goalStage = GoalStage.PREVIEW;
        goalMode = GoalMode.CUSTOM;
        // A null difficulty makes difficultyLabel() report CUSTOM.
        goalDifficulty = null;
        goalOre = ore;
        goalTarget = target;
        goalProgress = 0L;
        goalRerolls = 0;
        goalLockedOre = true;
        goalPaused = false;
        goalHudVisible = true;
        goalElapsedBaseMs = 0L;
        goalRunStartMs = 0L;
        lastMilestone = 0;
        pendingSound = 0;
        save();
        return true;
    }

    public static synchronized boolean acceptGoal() {
        if (goalStage != GoalStage.PREVIEW || goalOre == null || goalTarget <= 0L) {
            return false;
        }
        // Accepting moves tracking to the goal ore; progress restarts at 0, so only ore mined from
        // now on counts toward the goal.
        selected = goalOre;
        COUNTS.putIfAbsent(selected, 0L);
        goalStage = GoalStage.ACTIVE;
        goalProgress = 0L;
        goalPaused = false;
        goalHudVisible = true;
        goalElapsedBaseMs = 0L;
        goalRunStartMs = System.currentTimeMillis();
        lastMilestone = 0;
        pendingSound = 0;
        notify("CHALLENGE STARTED", "Mine " + formatNumber(goalTarget) + " " + displayOre(goalOre), difficultyLabel(), 4500L);
        save();
        return true;
    }

    public static synchronized boolean pauseGoal() {
        if (goalStage != GoalStage.ACTIVE || goalPaused) {
            return false;
        }
        // Must read the elapsed time before goalRunStartMs is zeroed, or the current run segment
        // would be lost.
        goalElapsedBaseMs = currentGoalElapsedMs();
        goalRunStartMs = 0L;
        goalPaused = true;
        notify("Challenge paused", formatNumber(goalProgress) + " / " + formatNumber(goalTarget), "Timer paused", 3000L);
        save();
        return true;
    }

    public static synchronized boolean resumeGoal() {
        if (goalStage != GoalStage.ACTIVE || !goalPaused) {
            return false;
        }
        // Any ore may be tracked while paused, so resuming moves tracking back to the goal ore.
        selected = goalOre;
        goalPaused = false;
        goalHudVisible = true;
        // Starts a new run segment; the accumulated base is kept.
        goalRunStartMs = System.currentTimeMillis();
        notify("Challenge resumed", formatNumber(goalProgress) + " / " + formatNumber(goalTarget), null, 2500L);
        save();
        return true;
    }

    public static synchronized boolean goalOff() {
        if (goalStage == GoalStage.NONE) {
            return false;
        }
        // A preview is discarded outright; an active or completed goal is kept with its HUD
        // hidden, and an active one is also paused.
        if (goalStage == GoalStage.PREVIEW) {
            clearGoalInternal();
            notify("Goal mode off", "Preview cancelled", null, 2500L);
        } else {
            if (goalStage == GoalStage.ACTIVE && !goalPaused) {
                goalElapsedBaseMs = currentGoalElapsedMs();
                goalRunStartMs = 0L;
                goalPaused = true;
            }
            goalHudVisible = false;
            notify("Goal HUD off", "Challenge preserved", "Use /or goal resume to continue", 3500L);
        }
        save();
        return true;
    }

    public static synchronized void abandonGoal() {
        // Clears any stage, a stage of NONE included, and still shows the notice; lifetime counts
        // are untouched.
        clearGoalInternal();
        notify("Challenge abandoned", "Lifetime ore stats were kept", null, 3500L);
        save();
    }

    /**
     * Not synchronized itself; every caller either holds the class lock or runs during class
     * initialization. It neither saves nor notifies.
     */
    private static void clearGoalInternal() {
        goalStage = GoalStage.NONE;
        goalMode = null;
        goalDifficulty = null;
        goalOre = null;
        goalTarget = 0L;
        goalProgress = 0L;
        goalRerolls = 0;
        goalLockedOre = false;
        goalPaused = false;
        goalHudVisible = true;
        goalElapsedBaseMs = 0L;
        goalRunStartMs = 0L;
        lastMilestone = 0;
        pendingSound = 0;
    }

    /**
     * Base 60,000 ms with a run started 15,000 ms ago gives 75,000; the floors keep a clock that
     * steps backwards from lowering the total.
     */
    public static synchronized long currentGoalElapsedMs() {
        long base = Math.max(0L, goalElapsedBaseMs);
        if (goalStage == GoalStage.ACTIVE && !goalPaused && goalRunStartMs > 0L) {
            return base + Math.max(0L, System.currentTimeMillis() - goalRunStartMs);
        }
        return base;
    }

    public static synchronized void heartbeat() {
        long now = System.currentTimeMillis();
        // Saves at most once per 30 seconds while the goal clock runs, so the elapsed time on disk
        // lags by about 30 seconds at most.
        if (goalStage == GoalStage.ACTIVE && !goalPaused && now - lastHeartbeatSave >= 30_000L) {
            lastHeartbeatSave = now;
            save();
        }
    }

    /**
     * Read-and-clear, so each queued milestone sound is returned once, and later calls return 0.
     */
    public static synchronized int consumePendingSound() {
        int result = pendingSound;
        pendingSound = 0;
        return result;
    }

    public static void showStatsOverlay() {
        // Opens a 10 second window; statsOverlayVisible() compares against this deadline.
        statsUntilMs = System.currentTimeMillis() + 10_000L;
    }

    public static boolean statsOverlayVisible() {
        return System.currentTimeMillis() < statsUntilMs;
    }

    public static void notify(String title, String line1, String line2, long durationMillis) {
        noticeTitle = title;
        noticeLine1 = line1;
        noticeLine2 = line2;
        // Durations are floored at 500 ms, so 200 becomes 500; the line arguments may be null.
        noticeUntilMs = System.currentTimeMillis() + Math.max(500L, durationMillis);
    }

    public static boolean noticeVisible() {
        // A null title keeps the notice hidden even before its deadline.
        return noticeTitle != null && System.currentTimeMillis() < noticeUntilMs;
    }

    public static String noticeTitle() {
        return noticeTitle;
    }

    public static String noticeLine1() {
        return noticeLine1;
    }

    public static String noticeLine2() {
        return noticeLine2;
    }

    public static String difficultyLabel() {
        return goalDifficulty == null ? "CUSTOM" : goalDifficulty.display;
    }

    public static String displayOre(OreType type) {
        if (type == null) {
            return "Ore";
        }
        // Underscores become spaces and each word is capitalized, so "ancient_debris" becomes
        // "Ancient Debris"; a null ore shows as "Ore".
        return capitalizeWords(type.id.replace('_', ' '));
    }

    public static String formatNumber(long value) {
        // US grouping with negatives shown as 0: 1234567 becomes "1,234,567".
        return String.format(Locale.US, "%,d", Math.max(0L, value));
    }

    public static String formatDuration(long millis) {
        // 3,725,000 ms is 3725 s, giving "1h 02m 05s"; 65,000 ms has no hours and gives "01m 05s".
        long seconds = Math.max(0L, millis / 1000L);
        long h = seconds / 3600L;
        long m = (seconds % 3600L) / 60L;
        long s = seconds % 60L;
        if (h > 0L) {
            return String.format(Locale.ROOT, "%dh %02dm %02ds", h, m, s);
        }
        return String.format(Locale.ROOT, "%02dm %02ds", m, s);
    }

    private static String capitalizeWords(String source) {
        StringBuilder builder = new StringBuilder(source.length());
        boolean capitalize = true;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Only upper-cases the first character after a space (or at the start) when it is a
            // letter, leaving other characters as they are; a non-letter there clears the flag.
            if (capitalize && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
            }
            builder.append(c);
            capitalize = c == ' ';
        }
        return builder.toString();
    }

    private static double clamp01(double value) {
        return Math.max(0D, Math.min(1D, value));
    }

    private static void load() {
        for (OreType type : OreType.values()) {
            COUNTS.put(type, 0L);
        }
        // Without a file every field keeps its default; the outer catch below also swallows an
        // unreadable file.
        if (!Files.exists(FILE)) {
            return;
        }
        try {
            Properties properties = new Properties();
            try (InputStream input = Files.newInputStream(FILE)) {
                properties.load(input);
            }
            // Unknown or missing ids make fromId return null, leaving the current selection.
            OreType savedOre = OreType.fromId(properties.getProperty("ore", "diamond"));
            if (savedOre != null) {
                selected = savedOre;
            }

            boolean loadedPerOreCounts = false;
            for (OreType type : OreType.values()) {
                String saved = properties.getProperty("count." + type.id);
                // A malformed count keeps its 0, so the keys after it still load.
                if (saved != null) {
                    try {
                        COUNTS.put(type, Math.max(0L, Long.parseLong(saved)));
                        loadedPerOreCounts = true;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // The single "count" key is used only when no per-ore key parsed, and it goes to the
            // tracked ore; save() writes per-ore keys, so files it writes take the per-ore path.
            if (!loadedPerOreCounts) {
                try {
                    COUNTS.put(selected, Math.max(0L, Long.parseLong(properties.getProperty("count", "0"))));
                } catch (NumberFormatException ignored) {
                }
            }

            visible = Boolean.parseBoolean(properties.getProperty("visible", "true"));
            // hudX and hudY share one try, so a bad hudX also leaves hudY at its default.
            try {
                hudX = clamp01(Double.parseDouble(properties.getProperty("hudX", "0.5")));
                hudY = clamp01(Double.parseDouble(properties.getProperty("hudY", "0.035")));
            } catch (NumberFormatException ignored) {
            }

            // Any bad enum name or number in the goal keys clears the whole goal rather than
            // loading part of it.
            try {
                goalStage = GoalStage.valueOf(properties.getProperty("goal.stage", "NONE"));
                String modeName = properties.getProperty("goal.mode", "");
                goalMode = modeName.isEmpty() ? null : GoalMode.valueOf(modeName);
                goalDifficulty = GoalDifficulty.fromId(properties.getProperty("goal.difficulty", ""));
                goalOre = OreType.fromId(properties.getProperty("goal.ore", ""));
                goalTarget = Math.max(0L, Long.parseLong(properties.getProperty("goal.target", "0")));
                goalProgress = Math.max(0L, Long.parseLong(properties.getProperty("goal.progress", "0")));
                goalRerolls = Math.max(0, Integer.parseInt(properties.getProperty("goal.rerolls", "0")));
                goalLockedOre = Boolean.parseBoolean(properties.getProperty("goal.lockedOre", "false"));
                goalPaused = Boolean.parseBoolean(properties.getProperty("goal.paused", "false"));
                goalHudVisible = Boolean.parseBoolean(properties.getProperty("goal.hudVisible", "true"));
                goalElapsedBaseMs = Math.max(0L, Long.parseLong(properties.getProperty("goal.elapsedMs", "0")));
                lastMilestone = Math.max(0, Integer.parseInt(properties.getProperty("goal.lastMilestone", "0")));
                // A running goal restarts its clock at load time; the saved elapsedMs already
                // includes time up to the last save, and the gap until this load is not counted.
                goalRunStartMs = goalStage == GoalStage.ACTIVE && !goalPaused ? System.currentTimeMillis() : 0L;
                // Any stage other than NONE needs an ore and a positive target, or the goal is
                // cleared.
                if ((goalStage == GoalStage.PREVIEW || goalStage == GoalStage.ACTIVE || goalStage == GoalStage.COMPLETED)
                        && (goalOre == null || goalTarget <= 0L)) {
                    clearGoalInternal();
                }
            } catch (Exception ignored) {
                clearGoalInternal();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds every key from memory and overwrites the file; I/O errors are swallowed, so state
     * in memory carries on unsaved.
     */
    private static synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Properties properties = new Properties();
            properties.setProperty("ore", selected.id);
            for (OreType type : OreType.values()) {
                properties.setProperty("count." + type.id, Long.toString(count(type)));
            }
            // Mirrors the tracked ore's count under the single "count" key that load() falls back
            // to.
            properties.setProperty("count", Long.toString(count(selected)));
            properties.setProperty("visible", Boolean.toString(visible));
            properties.setProperty("hudX", Double.toString(hudX));
            properties.setProperty("hudY", Double.toString(hudY));

            properties.setProperty("goal.stage", goalStage.name());
            properties.setProperty("goal.mode", goalMode == null ? "" : goalMode.name());
            properties.setProperty("goal.difficulty", goalDifficulty == null ? "" : goalDifficulty.id);
            properties.setProperty("goal.ore", goalOre == null ? "" : goalOre.id);
            properties.setProperty("goal.target", Long.toString(goalTarget));
            properties.setProperty("goal.progress", Long.toString(goalProgress));
            properties.setProperty("goal.rerolls", Integer.toString(goalRerolls));
            properties.setProperty("goal.lockedOre", Boolean.toString(goalLockedOre));
            properties.setProperty("goal.paused", Boolean.toString(goalPaused));
            properties.setProperty("goal.hudVisible", Boolean.toString(goalHudVisible));
            // Stores the current elapsed time, running segment included, because goalRunStartMs
            // itself is not saved.
            properties.setProperty("goal.elapsedMs", Long.toString(currentGoalElapsedMs()));
            properties.setProperty("goal.lastMilestone", Integer.toString(lastMilestone));

            try (OutputStream output = Files.newOutputStream(FILE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                properties.store(output, "Mods And Plug Ore Counter v1.2");
            }
        } catch (Exception ignored) {
        }
    }
}
