/*
 * Turns "/or" and "/orecounter" chat commands into calls on OreCounterState and reports usage and
 * errors through timed notifications. isOurs decides whether a message belongs here. handle splits
 * the message into words and dispatches on the second word, and "goal" commands go on to goal()
 * for a second dispatch. The only state kept here is the abandon deadline, which makes abandoning
 * a challenge a two-step command.
 */
package com.telneno.orecounter;

import com.telneno.orecounter.client.CounterPositionScreen;

import java.util.Locale;

import net.minecraft.class_310;

public final class OreCommandHandler {
    /**
     * Deadline, in currentTimeMillis terms, until which "abandon confirm" is honoured; 0 is always
     * in the past, so it means no confirmation is pending.
     */
    private static long abandonConfirmUntil = 0L;

    private OreCommandHandler() {}

    /**
     * Matches with or without a leading slash and in any case. The space checks keep "ore" and
     * "orecounterx" from matching, while a bare "or" does match; for example, "/OR set diamond"
     * becomes "or set diamond" and returns true.
     */
    public static boolean isOurs(String message) {
        if (message == null) return false;
        String trimmed = message.trim();
        if (trimmed.startsWith("/")) trimmed = trimmed.substring(1).trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);
        return lower.equals("or") || lower.startsWith("or ") || lower.equals("orecounter") || lower.startsWith("orecounter ");
    }

    public static void handle(String message) {
        if (message == null) return;
        String trimmed = message.trim();
        if (trimmed.startsWith("/")) trimmed = trimmed.substring(1).trim();
        // parts[0] is the command word itself, so the subcommand is parts[1]; a bare "/or" gives
        // one part and shows help.
        String[] parts = trimmed.split("\\s+");

        if (parts.length < 2) {
            help();
            return;
        }

        switch (parts[1].toLowerCase(Locale.ROOT)) {
            case "set" -> {
                if (parts.length < 3) {
                    OreCounterState.notify("Usage", "/or set <ore>", oreList(), 5_000L);
                    return;
                }
                // An unknown name comes back as null and gets a notice listing ore names.
                OreType type = OreType.fromId(parts[2]);
                if (type == null) {
                    OreCounterState.notify("Unknown ore", parts[2], oreList(), 5_000L);
                    return;
                }
                OreCounterState.setSelected(type);
            }
            case "reset" -> OreCounterState.reset();
            case "show" -> {
                OreCounterState.setVisible(true);
                OreCounterState.notify("Counter shown", null, null, 2_000L);
            }
            case "hide" -> {
                OreCounterState.setVisible(false);
                OreCounterState.notify("Counter hidden", null, null, 2_000L);
            }
            case "move", "position", "pos" -> {
                try {
                    // Any Throwable, not just exceptions, is caught, so a failure to open the
                    // screen only shows a hint about /or center.
                    class_310.method_1551().method_1507(new CounterPositionScreen());
                } catch (Throwable t) {
                    OreCounterState.notify("Move screen failed", "Use /or center to reset", null, 4_000L);
                }
            }
            case "center", "resetpos" -> OreCounterState.resetHudPosition();
            case "stats" -> {
                OreCounterState.showStatsOverlay();
                OreCounterState.notify("Ore statistics", "Showing for 10 seconds", null, 1_800L);
            }
            case "status" -> status();
            case "goal" -> goal(parts);
            default -> help();
        }
    }

    /**
     * parts[2] holds the goal subcommand. The two creation forms, youtuber and custom, are checked
     * first, and the rest are dispatched in the switch below.
     */
    private static void goal(String[] parts) {
        if (parts.length < 3) {
            OreCounterState.notify("GOAL MODE",
                    "/or goal youtuber <hard|extreme|insane>",
                    "/or goal custom <ore> <number>",
                    6_500L);
            return;
        }

        String sub = parts[2].toLowerCase(Locale.ROOT);

        // "goal mode youtuber" only prints guidance and never starts a challenge.
        if (sub.equals("mode") && parts.length >= 4 && parts[3].equalsIgnoreCase("youtuber")) {
            OreCounterState.notify("YOUTUBER MODE", "Choose: hard | extreme | insane", "Example: /or goal youtuber extreme", 7_000L);
            return;
        }

        if (sub.equals("youtuber")) {
            if (parts.length < 4) {
                OreCounterState.notify("YOUTUBER MODE", "Choose: hard | extreme | insane", null, 6_000L);
                return;
            }
            // The difficulty is parsed before the existing-goal check but validated after it, so
            // an existing goal reports "already exists" even when the difficulty is invalid.
            GoalDifficulty difficulty = GoalDifficulty.fromId(parts[3]);
            if (OreCounterState.hasGoal()) {
                OreCounterState.notify("Challenge already exists", "Use reroll or /or goal abandon first", null, 4_000L);
                return;
            }
            if (difficulty == null) {
                OreCounterState.notify("Invalid difficulty", parts[3], "hard | extreme | insane", 5_000L);
                return;
            }
            OreType fixedOre = null;
            // An optional fifth word pins the ore; without it, fixedOre stays null.
            if (parts.length >= 5) {
                fixedOre = OreType.fromId(parts[4]);
                if (fixedOre == null) {
                    OreCounterState.notify("Unknown ore", parts[4], oreList(), 5_000L);
                    return;
                }
            }
            OreCounterState.beginYoutuberPreview(difficulty, fixedOre);
            return;
        }

        if (sub.equals("custom")) {
            if (parts.length < 5) {
                OreCounterState.notify("Usage", "/or goal custom <ore> <number>", null, 5_000L);
                return;
            }
            if (OreCounterState.hasGoal()) {
                OreCounterState.notify("Challenge already exists", "Use reroll or /or goal abandon first", null, 4_000L);
                return;
            }
            OreType type = OreType.fromId(parts[3]);
            if (type == null) {
                OreCounterState.notify("Unknown ore", parts[3], oreList(), 5_000L);
                return;
            }
            try {
                // Commas are removed, so "1,000,000" parses to 1000000. Zero and negative values
                // are rethrown so they share the invalid-target message, as do non-numeric text
                // and values outside the long range.
                long target = Long.parseLong(parts[4].replace(",", ""));
                if (target <= 0L) throw new NumberFormatException();
                OreCounterState.beginCustomPreview(type, target);
            } catch (NumberFormatException ex) {
                OreCounterState.notify("Invalid target", parts[4], "Use a positive whole number", 5_000L);
            }
            return;
        }

        switch (sub) {
            // Each call returns false when the action does not fit the current goal state, and
            // that case only shows a reason.
            case "accept" -> {
                if (!OreCounterState.acceptGoal()) OreCounterState.notify("Nothing to accept", "Generate a challenge first", null, 3_500L);
            }
            case "reroll" -> {
                if (!OreCounterState.rerollGoal()) OreCounterState.notify("Cannot reroll", "Preview only, with rerolls remaining", null, 3_500L);
            }
            case "pause" -> {
                if (!OreCounterState.pauseGoal()) OreCounterState.notify("Cannot pause", "No running challenge", null, 3_000L);
            }
            case "resume" -> {
                if (!OreCounterState.resumeGoal()) OreCounterState.notify("Cannot resume", "No paused challenge", null, 3_000L);
            }
            case "off" -> {
                if (!OreCounterState.goalOff()) OreCounterState.notify("Goal mode is already off", null, null, 2_500L);
            }
            case "status" -> goalStatus();
            case "abandon" -> {
                // "confirm" works only up to 10 seconds after a plain abandon: a request at time t
                // followed by confirm at t+9,000 abandons, but confirm at t+11,000 falls through
                // and, if a goal exists, sets a new deadline. The deadline is cleared after use,
                // so each abandon needs a fresh request.
                if (parts.length >= 4 && parts[3].equalsIgnoreCase("confirm") && System.currentTimeMillis() <= abandonConfirmUntil) {
                    OreCounterState.abandonGoal();
                    abandonConfirmUntil = 0L;
                } else if (OreCounterState.hasGoal()) {
                    abandonConfirmUntil = System.currentTimeMillis() + 10_000L;
                    OreCounterState.notify("Confirm abandon?", "/or goal abandon confirm", "Lifetime stats will NOT be deleted", 10_000L);
                } else {
                    OreCounterState.notify("No challenge to abandon", null, null, 2_500L);
                }
            }
            default -> OreCounterState.notify("Unknown goal command", sub, "accept | reroll | pause | resume | status | abandon | off", 6_000L);
        }
    }

    /**
     * Always shows the selected ore's count, and adds goal progress against target only when a
     * goal exists.
     */
    private static void status() {
        String oreText = OreCounterState.displayOre(OreCounterState.selected()) + ": " + OreCounterState.formatNumber(OreCounterState.count());
        if (OreCounterState.hasGoal()) {
            OreCounterState.notify("Ore Counter", oreText,
                    "Goal: " + OreCounterState.formatNumber(OreCounterState.goalProgress()) + " / " + OreCounterState.formatNumber(OreCounterState.goalTarget()),
                    5_500L);
        } else {
            OreCounterState.notify("Ore Counter", oreText, "No active goal", 4_500L);
        }
    }

    private static void goalStatus() {
        if (!OreCounterState.hasGoal()) {
            OreCounterState.notify("Goal status", "No active challenge", null, 3_500L);
            return;
        }
        // The title is the stage name, with a paused marker appended while the goal is paused.
        OreCounterState.notify(
                OreCounterState.goalStage().name() + (OreCounterState.goalPaused() ? " • PAUSED" : ""),
                OreCounterState.displayOre(OreCounterState.goalOre()) + "  " + OreCounterState.formatNumber(OreCounterState.goalProgress()) + " / " + OreCounterState.formatNumber(OreCounterState.goalTarget()),
                "Time: " + OreCounterState.formatDuration(OreCounterState.currentGoalElapsedMs()),
                7_000L);
    }

    /**
     * Lists only a few subcommands; the goal subcommands print their own usage.
     */
    private static void help() {
        OreCounterState.notify("LIVE ORE COUNTER",
                "/or set <ore>  •  /or stats  •  /or move",
                "/or goal youtuber <difficulty>",
                7_000L);
    }

    /**
     * Fixed hint text that is not built from OreType.
     */
    private static String oreList() {
        return "diamond, iron, gold, lapis, emerald, debris...";
    }
}
