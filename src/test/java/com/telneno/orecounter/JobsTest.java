/*
 * Drives the game through Game.play, where each call feeds its lines as input and hands back only
 * the frame printed after the last line, so each assertion reads drawn text such as "item x,y",
 * "text x,y #colour n", notices, screens and "sent" lines. Every test starts from Game.baseline,
 * and what one play call changes carries into the next within a test, so the order of the plays
 * inside a test matters. The last test starts the saved state again through Game.freshState to
 * check what a new start reads back.
 */
package com.telneno.orecounter;

import static com.telneno.orecounter.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/JOBS.md, played through the stand-in game and the woven mixins. */
class JobsTest {
    /**
     * An iron ore break whose drops are 2 raw iron and 1 cobblestone; with iron tracked the
     * counter rises by 2, so the cobblestone is not counted.
     */
    private static final String IRON_ORE = "!break minecraft:iron_ore minecraft:raw_iron 2 minecraft:cobblestone 1";
    private static final String DIAMOND_ORE = "!break minecraft:diamond_ore minecraft:diamond 1";

    @BeforeEach
    void baseline() {
        Game.baseline();
    }

    @Test
    void countsOnlyTheTrackedOresOwnDrops() {
        // The reset brings iron to 0 whatever earlier tests saved, so the next frame can expect
        // exactly 2.
        play("/or set iron", "/or reset");
        assertTrue(play(IRON_ORE).contains("#FFFFFFFF 2\n"));
        // Neither drop moves the iron count: the diamond ore is not the tracked ore, and 5 raw
        // iron from stone are not iron ore's own drops, so the counter stays at 2.
        assertTrue(play(DIAMOND_ORE, "!break minecraft:stone minecraft:raw_iron 5").contains("#FFFFFFFF 2\n"));
    }

    @Test
    void hudDrawsTheCounterAtItsPlaceAndNoticesUntilTheyExpire() {
        String frame = play("/or reset");
        // At the default place the icon is drawn at 223,2 and its number at 243,6, which is 20 to
        // the right and 4 lower.
        assertTrue(frame.contains("item 223,2 minecraft:diamond x1"));
        assertTrue(frame.contains("text 243,6 #FFFFFFFF 0"));
        assertTrue(frame.contains("#CC000000") && frame.contains("Counter reset"));
        // Within 3100 ms of waiting the reset notice is gone from the frame.
        assertFalse(play("!wait 3100").contains("Counter reset"));
    }

    @Test
    void ourCommandsStayLocalAndOthersGoOut() {
        // Having no "sent " line means the command was handled here and never went to the server.
        assertFalse(play("/or set iron").contains("sent "));
        assertTrue(play("/orecounter status").contains("Iron: "));
        // The root word is matched without regard to case, so "/OR" stays local too.
        assertFalse(play("/OR status").contains("sent "));
        // "order" only starts with "or", so it is not our root word and goes out as a server
        // command.
        assertTrue(play("/order 5").contains("sent command order 5"));
        assertTrue(play("/give @s dirt").contains("sent command give @s dirt"));
        assertTrue(play("hello").contains("sent chat hello"));
    }

    @Test
    void tabCompletionHoldsOurTreesBesideTheServers() {
        // Our two roots are listed after the server's own commands.
        assertTrue(play("!tab").contains("completions: [give, gamemode, tp, order, or, orecounter]"));
        assertTrue(play("!tab orecounter goal").contains(
                "[mode, youtuber, custom, accept, reroll, pause, resume, status, off, abandon]"));
        assertTrue(play("!tab or goal youtuber insane").contains("diamond, emerald, coal"));
        // "debris" is accepted by /or set (see the next test), but the custom tree only knows the
        // name ancient_debris, so this gives no completions.
        assertTrue(play("!tab or goal custom debris").contains("completions: []"));
        // The number argument shows as its name in brackets.
        assertTrue(play("!tab or goal custom ancient_debris").contains("completions: [<number>]"));
    }

    @Test
    void setTracksAnotherOreOrTellsWhy() {
        assertTrue(play("/or set debris").contains("item 223,2 minecraft:ancient_debris x1"));
        assertTrue(play("/or set nethergold").contains("Tracking Nether Gold"));
        assertTrue(play("/or set").contains("/or set <ore>"));
        assertTrue(play("/or set tin").contains("Unknown ore"));
        play("/or goal custom diamond 5", "/or goal accept");
        // While a goal is active the tracked ore cannot be changed; pausing the goal lifts that.
        assertTrue(play("/or set iron").contains("Goal is active"));
        assertTrue(play("/or goal pause", "/or set iron").contains("Tracking Iron"));
    }

    @Test
    void resetZeroesTheTrackedOre() {
        play(DIAMOND_ORE);
        String frame = play("/or reset");
        assertTrue(frame.contains("text 243,6 #FFFFFFFF 0"));
        // The reset also zeroes the lifetime count of the tracked ore.
        assertTrue(frame.contains("Lifetime count = 0"));
    }

    @Test
    void hideAndShowTheCounter() {
        assertFalse(play("/or hide").contains("item "));
        assertTrue(play("/or show").contains("item 223,2"));
    }

    @Test
    void moveScreenPlacesTheCounterAndCenterPutsItBack() {
        assertTrue(play("/or reset", "/or move").contains("screen: Move Ore Counter"));
        // A left press at 10,10 puts the counter at 2,2.
        assertTrue(play("!click 10 10").contains("item 2,2"));
        // A press with button 1 followed by a drag leaves the counter where it was.
        assertTrue(play("!release 10 10", "!click 300 200 1", "!drag 300 200").contains("item 2,2"));
        // Pressing on the counter and dragging to 100,100 moves it to 83,92.
        assertTrue(play("!click 10 10", "!drag 100 100", "!release 100 100").contains("item 83,92"));
        // The place chosen on the move screen outlasts closing it and opening and closing the pos
        // screen.
        String closed = play("!esc", "/or pos", "!esc");
        assertFalse(closed.contains("screen:"));
        assertTrue(closed.contains("item 83,92"));
        // resetpos puts the counter back at its default place, 223,2.
        assertTrue(play("/or resetpos").contains("item 223,2"));
    }

    @Test
    void statsShowEveryOresLifetimeCount() {
        // Diamond is tracked again before the stats, so the listing shows every ore's lifetime
        // count and not only the tracked one.
        play("/or set iron", "/or reset", IRON_ORE, "/or set diamond");
        String frame = play("/or stats");
        assertTrue(frame.contains("ORE STATISTICS"));
        assertTrue(frame.contains("Iron: 2\n"));
        assertTrue(frame.contains("Ancient Debris: "));
    }

    @Test
    void statusAndHelp() {
        play("/or reset");
        String status = play("/or status");
        assertTrue(status.contains("Diamond: 0\n") && status.contains("No active goal"));
        assertTrue(play("/or").contains("LIVE ORE COUNTER"));
        // An unknown subcommand shows the same help as the bare root.
        assertTrue(play("/or dance").contains("LIVE ORE COUNTER"));
    }

    @Test
    void youtuberChallengePreviewsAndRerolls() {
        String preview = play("/or goal youtuber hard emerald");
        assertTrue(preview.contains("NEW CHALLENGE"));
        // Naming emerald fixes the ore even at HARD, whose random draws leave emerald out (see
        // RulesTest), and the target is one of its two HARD targets.
        assertTrue(preview.contains("Mine 1,000 Emerald") || preview.contains("Mine 2,500 Emerald"));
        assertTrue(preview.contains("HARD | Rerolls: 3"));
        // HARD starts with 3 rerolls and each reroll uses one.
        assertTrue(play("/or goal reroll").contains("HARD | Rerolls: 2"));
        assertTrue(play("/or goal mode youtuber").contains("Example: /or goal youtuber extreme"));
    }

    @Test
    void customChallengePreviews() {
        // A target written with a thousands comma is accepted.
        String preview = play("/or goal custom nethergold 1,000");
        assertTrue(preview.contains("Mine 1,000 Nether Gold"));
        assertTrue(preview.contains("CUSTOM | Rerolls: 0"));
    }

    @Test
    void acceptedChallengeCountsGoalDropsToCompletion() {
        // The diamond broken before accept does not count towards the goal, which starts at 0 / 4.
        play("/or goal custom diamond 4", DIAMOND_ORE);
        String started = play("/or goal accept");
        assertTrue(started.contains("CHALLENGE STARTED") && started.contains("0 / 4\n"));
        String quarter = play(DIAMOND_ORE);
        // With a target of 4, each diamond ore is a quarter, so milestones come at 1, 2 and 3 and
        // completion at 4, each with its own sound and pitch.
        assertTrue(quarter.contains("25% COMPLETE") && quarter.contains("sound field_26980 pitch 1.10"));
        // An iron ore break leaves the diamond goal at 1 / 4.
        assertTrue(play(IRON_ORE).contains("1 / 4\n"));
        String half = play(DIAMOND_ORE);
        assertTrue(half.contains("50% COMPLETE") && half.contains("sound field_14709 pitch 1.00"));
        String threeQuarters = play(DIAMOND_ORE);
        assertTrue(threeQuarters.contains("75% COMPLETE") && threeQuarters.contains("sound field_14709 pitch 1.25"));
        String done = play(DIAMOND_ORE);
        assertTrue(done.contains("CHALLENGE COMPLETE!") && done.contains("4 Diamond mined"));
        assertTrue(done.contains("Time: 00m 00s") && done.contains("sound field_15195 pitch 1.00"));
        // After completion the goal line shows as paused with its time.
        assertTrue(done.contains("PAUSED | 00m 00s"));
    }

    @Test
    void pauseResumeStatusAndOff() {
        play("/or goal custom diamond 8", "/or goal accept");
        // While paused, a diamond break and 1100 ms of waiting move neither the progress nor the
        // clock.
        String paused = play("/or goal pause", DIAMOND_ORE, "!wait 1100");
        assertTrue(paused.contains("0 / 8\n") && paused.contains("PAUSED | 00m 00s"));
        // The goal counts diamond drops even with iron tracked, so progress reaches 1 / 8.
        assertTrue(play("/or set iron", "/or goal resume", DIAMOND_ORE).contains("1 / 8\n"));
        String status = play("/or goal status");
        assertTrue(status.contains("ACTIVE\n") && status.contains("Diamond  1 / 8") && status.contains("Time: 00m 00s"));
        // goal off hides the goal lines, and 217 shows that the diamond broken meanwhile did not
        // count; status reports the goal as active but paused.
        String off = play("/or goal off", DIAMOND_ORE, "!wait 1100");
        assertFalse(off.contains(" / 8\n") || off.contains("PAUSED |"));
        assertTrue(play("/or goal status").contains("ACTIVE • PAUSED"));
        assertTrue(play("/or goal resume").contains("1 / 8\n"));
        // Only a preview exists here, never accepted, and goal off discards it instead of pausing
        // it.
        play("/or goal abandon", "/or goal abandon confirm", "/or goal custom iron 3");
        assertFalse(play("/or goal off").contains("NEW CHALLENGE"));
        assertTrue(play("/or goal status").contains("No active challenge"));
    }

    @Test
    void abandonNeedsItsConfirmAndKeepsLifetimeCounts() {
        play("/or reset", "/or goal custom diamond 3", "/or goal accept", DIAMOND_ORE);
        // The first abandon only asks for confirmation.
        assertTrue(play("/or goal abandon").contains("Confirm abandon?"));
        String gone = play("/or goal abandon confirm");
        // The counter keeps the 1 diamond broken during the challenge.
        assertTrue(gone.contains("Challenge abandoned") && gone.contains("#FFFFFFFF 1\n"));
        assertTrue(play("/or goal status").contains("No active challenge"));
    }

    @Test
    void savedStateComesBackAtTheNextStart() throws Exception {
        // Traced: iron is reset to 0, one break adds 2, the goal is accepted and a second break
        // adds 2 to both the counter (4) and the goal (2), then 1100 ms pass before the pause, so
        // the saved clock is at least 1100 ms.
        play("/or set iron", "/or reset", IRON_ORE, "/or hide", "/or move", "!click 48 27", "!esc",
                "/or goal custom iron 10", "/or goal accept", IRON_ORE, "!wait 1100", "/or goal pause");
        // The state is read back through a class loaded on its own, so its values come only from
        // what was saved and not from the running game.
        Class<?> state = Game.freshState();
        assertEquals("IRON", Game.read(state, "selected").toString());
        assertEquals(4L, Game.count(state, "IRON"));
        assertEquals(false, Game.read(state, "visible"));
        assertEquals(0.1, (double) Game.read(state, "hudX"), 1e-9);
        assertEquals("ACTIVE", Game.read(state, "goalStage").toString());
        assertEquals(10L, Game.read(state, "goalTarget"));
        assertEquals(2L, Game.read(state, "goalProgress"));
        assertEquals(true, Game.read(state, "goalPaused"));
        assertTrue((long) Game.read(state, "currentGoalElapsedMs") >= 1100L);
    }
}
