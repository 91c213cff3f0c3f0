/*
 * Checks the rules the jobs rest on, partly by calling ChallengeGenerator and OreCommandHandler
 * directly and partly by playing input through Game.play. Random challenges are checked against
 * their difficulty's ore pool and targets; played goals check milestones, completion and the
 * refusals of each goal stage; the saved-file tests write the properties file and reload the state
 * in a fresh class loader. Every test starts from Game.baseline, and within a test the plays
 * depend on one another.
 */
package com.telneno.orecounter;

import static com.telneno.orecounter.Game.play;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.LongStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: challenges, milestones, goal stages, commands and loading. */
class RulesTest {
    /**
     * Ends in a space so that a count can be appended; DIAMOND_ORE + 2 breaks one diamond ore that
     * drops 2 diamonds.
     */
    private static final String DIAMOND_ORE = "!break minecraft:diamond_ore minecraft:diamond ";

    @BeforeEach
    void baseline() {
        Game.baseline();
    }

    @Test
    void challengesComeFromTheDifficultysPoolAndTargets() {
        Set<OreType> hard = EnumSet.noneOf(OreType.class);
        Set<OreType> extreme = EnumSet.noneOf(OreType.class);
        Set<OreType> insane = EnumSet.noneOf(OreType.class);
        // 2,000 draws per difficulty make it all but certain that each ore of a pool turns up, so
        // comparing the sets checks that the pool holds those ores and no others.
        for (int i = 0; i < 2_000; i++) {
            hard.add(drawn(GoalDifficulty.HARD, null).ore());
            extreme.add(drawn(GoalDifficulty.EXTREME, null).ore());
            insane.add(drawn(GoalDifficulty.INSANE, null).ore());
        }
        // HARD draws every ore except emerald and ancient debris, while EXTREME and INSANE draw
        // from every ore.
        assertEquals(EnumSet.complementOf(EnumSet.of(OreType.EMERALD, OreType.ANCIENT_DEBRIS)), hard);
        assertEquals(EnumSet.allOf(OreType.class), extreme);
        assertEquals(EnumSet.allOf(OreType.class), insane);
        assertArrayEquals(new long[] {10_000L, 25_000L}, ChallengeGenerator.targets(OreType.DIAMOND, GoalDifficulty.HARD));
        assertArrayEquals(new long[] {1_500L, 2_000L}, ChallengeGenerator.targets(OreType.ANCIENT_DEBRIS, GoalDifficulty.INSANE));
        // Passing an ore fixes the challenge to that ore instead of drawing it.
        assertEquals(OreType.GOLD, drawn(GoalDifficulty.EXTREME, OreType.GOLD).ore());
    }

    /** Draws a challenge and checks its target is one of its ore's targets at that difficulty. */
    private static ChallengeGenerator.Challenge drawn(GoalDifficulty difficulty, OreType ore) {
        ChallengeGenerator.Challenge challenge = ChallengeGenerator.random(difficulty, ore);
        long[] targets = ChallengeGenerator.targets(challenge.ore(), difficulty);
        // The drawn target has to be one of the targets listed for that ore and difficulty.
        assertTrue(LongStream.of(targets).anyMatch(target -> target == challenge.target()));
        return challenge;
    }

    @Test
    void milestonesAreCeilingsAnnouncedOncePerBatchAndProgressStopsAtTheTarget() {
        // Target 10: 2 diamonds is 20%, short of the 25% milestone, which needs ceil(2.5) = 3.
        assertFalse(play("/or goal custom diamond 10", "/or goal accept", DIAMOND_ORE + 2).contains("25% COMPLETE"));
        // A third diamond makes 3 of 10, which reaches the 25% milestone.
        assertTrue(play(DIAMOND_ORE + 1).contains("25% COMPLETE"));
        // 5 more make 8 of 10, passing both 50% and 75% in one break, yet only 75% is announced
        // and only one sound plays.
        String batch = play(DIAMOND_ORE + 5);
        assertTrue(batch.contains("75% COMPLETE") && !batch.contains("50% COMPLETE"));
        assertEquals(1, batch.split("  sound ").length - 1);
        // The reset zeroes the counter but not the goal, which stays at 8.
        play("/or reset");
        // 9 more would make 17, but progress stops at 10 / 10 while the counter shows all 9.
        String done = play(DIAMOND_ORE + 9);
        assertTrue(done.contains("10 / 10\n") && done.contains("CHALLENGE COMPLETE!"));
        assertTrue(play("/or status").contains("Diamond: 9\n"));
    }

    @Test
    void goalStagesRefuseWhatTheyCannotDo() {
        // With no goal at all, each stage command is refused with its own notice.
        assertTrue(play("/or goal accept").contains("Nothing to accept"));
        assertTrue(play("/or goal pause").contains("Cannot pause"));
        assertTrue(play("/or goal resume").contains("Cannot resume"));
        assertTrue(play("/or goal reroll").contains("Cannot reroll"));
        assertTrue(play("/or goal off").contains("Goal mode is already off"));
        assertTrue(play("/or goal abandon").contains("No challenge to abandon"));
        assertTrue(play("/or goal abandon confirm").contains("No challenge to abandon"));
        assertTrue(play("/or goal nap").contains("Unknown goal command"));

        // A custom preview has no rerolls, and a second request of either kind is refused while a
        // challenge exists.
        assertTrue(play("/or goal custom coal 9", "/or goal reroll").contains("Cannot reroll"));
        assertTrue(play("/or goal custom coal 9").contains("Challenge already exists"));
        assertTrue(play("/or goal youtuber hard").contains("Challenge already exists"));
        play("/or goal accept");
        assertTrue(play("/or goal accept").contains("Nothing to accept"));
        assertTrue(play("/or goal resume").contains("Cannot resume"));
        play("/or goal pause");
        assertTrue(play("/or goal pause").contains("Cannot pause"));
        // "abandon confirm" without an earlier "abandon" only asks for confirmation; the second
        // call abandons.
        assertTrue(play("/or goal abandon confirm").contains("Confirm abandon?"));
        assertTrue(play("/or goal abandon confirm").contains("Challenge abandoned"));
        assertTrue(play("/or goal abandon confirm").contains("No challenge to abandon"));

        // INSANE gives 3 rerolls, so the fourth is refused and the preview shows 0 left.
        play("/or goal youtuber insane", "/or goal reroll", "/or goal reroll", "/or goal reroll");
        String spent = play("/or goal reroll");
        assertTrue(spent.contains("Cannot reroll") && spent.contains("INSANE | Rerolls: 0"));
    }

    @Test
    void onlyOurRootWordsAreOurs() {
        assertTrue(OreCommandHandler.isOurs("or"));
        // Case is ignored and a leading slash, with or without spaces around it, is allowed.
        assertTrue(OreCommandHandler.isOurs("/OR set iron"));
        assertTrue(OreCommandHandler.isOurs(" / orecounter"));
        // Only the whole root word matches, so "order" and "ore" are not ours, and null is not
        // ours either.
        assertFalse(OreCommandHandler.isOurs("order"));
        assertFalse(OreCommandHandler.isOurs("/ore"));
        assertFalse(OreCommandHandler.isOurs(null));
    }

    @Test
    void badChallengeRequestsGetTheirNotices() {
        assertTrue(play("/or goal").contains("GOAL MODE"));
        assertTrue(play("/or goal youtuber").contains("Choose: hard | extreme | insane"));
        assertTrue(play("/or goal youtuber easy").contains("Invalid difficulty"));
        assertTrue(play("/or goal youtuber hard tin").contains("Unknown ore"));
        assertTrue(play("/or goal custom diamond").contains("/or goal custom <ore> <number>"));
        assertTrue(play("/or goal custom tin 5").contains("Unknown ore"));
        // Zero, a negative, a non-number and a value above Long.MAX_VALUE are each rejected.
        for (String target : new String[] {"0", "-5", "abc", "99999999999999999999"}) {
            assertTrue(play("/or goal custom diamond " + target).contains("Invalid target"), target);
        }
        // None of the rejected requests left a challenge behind.
        assertTrue(play("/or goal status").contains("No active challenge"));
    }

    @Test
    void loadFallsBackToTheSingleCountAndDropsOnlyBadGoals() throws Exception {
        // The file path is relative to the working directory the tests run in.
        Path file = Path.of("config", "telneno-orecounter.properties");
        // A file with only ore and count, the single-count form, gives that count to its ore and 0
        // to the others.
        Files.writeString(file, "ore=iron\ncount=7\n");
        Class<?> state = Game.freshState();
        assertEquals(7L, Game.count(state, "IRON"));
        assertEquals(0L, Game.count(state, "DIAMOND"));

        // A goal whose target is not a number is dropped back to NONE, while the counts,
        // visibility and HUD place from the same file are still read.
        Files.writeString(file, "ore=coal\ncount.coal=5\nvisible=false\nhudX=0.25\n"
                + "goal.stage=ACTIVE\ngoal.ore=coal\ngoal.target=lots\n");
        state = Game.freshState();
        assertEquals("NONE", Game.read(state, "goalStage").toString());
        assertEquals(5L, Game.count(state, "COAL"));
        assertEquals(false, Game.read(state, "visible"));
        assertEquals(0.25, (double) Game.read(state, "hudX"), 1e-9);

        // A PREVIEW goal with no ore in the file is dropped too.
        Files.writeString(file, "goal.stage=PREVIEW\ngoal.target=50\n");
        assertEquals("NONE", Game.read(Game.freshState(), "goalStage").toString());
    }
}
