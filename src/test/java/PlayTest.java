import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Difficulty select, play, game over and congratulations, begun behind the RegCode check: each
 * test puts the canvas on the difficulty screen itself, as no valid code is ever entered.
 */
public class PlayTest {

    /** Medium from the difficulty screen, the given level, then its 61-frame intro. */
    static MissionCanvas play(int level) throws Exception {
        MissionCanvas canvas = Host.boot();
        // Screen 1 is the difficulty screen, which opens on Medium. The level is set after FIRE
        // and before the intro ends, so the intro brings on that level.
        canvas.screenState = 1;
        Host.press(canvas, Host.FIRE);
        canvas.level = level;
        Host.ticks(canvas, 61);
        assertEquals(2, canvas.screenState);
        return canvas;
    }

    /** Parks an enemy in the slot at the given place, on the path record that does not move. */
    static void park(MissionCanvas canvas, int slot, int x, int y) {
        // The type and path arguments are fixed, so every parked enemy stays where it is put.
        canvas.spawnSprite(slot, 115, x, y, 36);
    }

    static void hold(MissionCanvas canvas, int keyCode, int frames) {
        canvas.keyPressed(keyCode);
        Host.ticks(canvas, frames);
        canvas.keyReleased(keyCode);
    }

    static void assertWithin(int value, int low, int high) {
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    /**
     * Brings the boss on at distance 839, pushes up until the level stops scrolling at 880, then
     * shoots until the level ends. Returns the hits that counted.
     */
    static int fightBoss(MissionCanvas canvas) {
        canvas.distance = 839;
        // 60 frames of UP are enough to scroll the 41 steps from 839 to 880, where scrolling
        // stops.
        hold(canvas, Host.UP, 60);
        assertEquals(880, canvas.distance);
        assertEquals(1, canvas.spriteState[9]);
        int hits = 0;
        // The 5000-frame cap makes a boss that never dies fail the count instead of hanging the
        // run.
        for (int frame = 0; frame < 5000 && canvas.screenState == 2; ++frame) {
            int health = canvas.bossHealth;
            // Slot 15 holds the player's shot. FIRE is pressed only while it is free, and
            // otherwise just one frame runs.
            if (canvas.spriteState[15] == 0) {
                Host.press(canvas, Host.FIRE);
            } else {
                canvas.tick();
            }
            // A hit is counted when boss health drops within a frame.
            if (canvas.bossHealth < health) {
                ++hits;
            }
        }
        return hits;
    }

    @Test
    public void difficultyGivesLivesResetsTheScoreAndBackReturns() throws Exception {
        MissionCanvas canvas = Host.boot();
        // Easy, Medium, Hard, each reached from the one before; the list stops at its ends.
        int[][] moves = {{Host.UP, Host.UP}, {Host.DOWN}, {Host.DOWN, Host.DOWN}};
        for (int lives = 4; lives >= 2; --lives) {
            canvas.screenState = 1;
            canvas.score = 500;
            // moves[4 - lives] maps 4, 3 and 2 lives to Easy, Medium and Hard.
            Host.press(canvas, moves[4 - lives]);
            Host.press(canvas, Host.FIRE);
            assertEquals(lives, canvas.livesCount);
            assertEquals(0, canvas.score);
            assertEquals("00000", canvas.scoreText);
            // Screen 50 is the level intro.
            assertEquals(50, canvas.screenState);
        }
        canvas.screenState = 1;
        Host.press(canvas, Host.RIGHT_SOFT);
        assertEquals(0, canvas.screenState);
    }

    @Test
    public void playWalksWithinItsBandScrollsShootsAndTakesHits() throws Exception {
        MissionCanvas canvas = play(1);
        int speed = canvas.playerSpeed;
        hold(canvas, Host.LEFT, 40);
        // Each bound allows one playerSpeed step of overshoot, as the sprite moves in whole steps.
        assertWithin(canvas.spriteX[14], canvas.leftLimit - speed, canvas.leftLimit);
        hold(canvas, Host.RIGHT, 40);
        assertWithin(canvas.spriteX[14], canvas.rightLimit, canvas.rightLimit + speed);
        hold(canvas, Host.DOWN, 40);
        assertWithin(canvas.spriteY[14], canvas.bottomEdge - canvas.spriteH[14], canvas.bottomEdge - canvas.spriteH[14] + speed);
        // Walking up stops at the horizon, and pushing on there scrolls the level on, past the
        // shot it spawns at distance 30.
        hold(canvas, Host.UP, 60);
        assertWithin(canvas.spriteY[14], canvas.horizonY - speed, canvas.horizonY);
        assertWithin(canvas.distance, 31, 60);
        assertEquals(135, canvas.frameIndex[11]);

        // Slots 0 to 13 hold enemies, 14 the player and 15 the shot, so clearing 0 to 13 leaves
        // only the parked enemy.
        for (int slot = 0; slot < 14; ++slot) {
            canvas.spriteState[slot] = 0;
        }
        // The enemy is parked 70 px straight above the player, in the shot's path. Eight frames
        // give the shot time to reach it.
        park(canvas, 3, canvas.spriteX[14], canvas.spriteY[14] - 70);
        Host.press(canvas, Host.FIRE);
        Host.ticks(canvas, 8);
        assertTrue(canvas.spriteState[3] != 1);
        assertEquals(0, canvas.spriteState[15]);
        // One enemy shot down is worth 100.
        assertEquals(100, canvas.score);

        int lives = canvas.livesCount;
        park(canvas, 4, canvas.spriteX[14], canvas.spriteY[14]);
        canvas.tick();
        assertEquals(lives - 1, canvas.livesCount);
        assertEquals(3, canvas.spriteState[14]);
        // The health bar shows one 5-px segment a life: the lost one is no longer red.
        int[] bar = new int[2];
        // With 4 lives before the hit, the pixels read are at rightEdge - 11 and rightEdge - 10,
        // the end of the last red segment and the start of the lost one.
        canvas.buffer.getRGB(bar, 0, 2, canvas.rightEdge - 25 + 5 * lives - 6, 6, 2, 1);
        assertEquals(0xff0000, bar[0] & 0xffffff);
        assertNotEquals(0xff0000, bar[1] & 0xffffff);

        Host.press(canvas, Host.RIGHT_SOFT);
        assertEquals(0, canvas.screenState);
    }

    @Test
    public void theBossOfLevelOneDiesOnItsThirteenthHitAndLevelTwoFollows() throws Exception {
        MissionCanvas canvas = play(1);
        // 100 lives keep enemy hits from ending the run during the fight.
        canvas.livesCount = 100;
        assertEquals(13, fightBoss(canvas));
        assertEquals(180, canvas.frameIndex[13]);
        assertEquals(1500, canvas.score);
        assertEquals(50, canvas.screenState);
        Host.ticks(canvas, 61);
        assertEquals(2, canvas.level);
        assertEquals(2, canvas.screenState);
        assertEquals(14, canvas.bossHealth);
    }

    @Test
    public void theLastLifeLostPlaysTheDeathAndGameOverReturnsToTheTitle() throws Exception {
        MissionCanvas canvas = play(1);
        canvas.livesCount = 1;
        park(canvas, 4, canvas.spriteX[14], canvas.spriteY[14]);
        canvas.tick();
        // State 2 is the death that the last life plays, where state 3 above was a hit with lives
        // left. Game over, screen 4, comes 29 frames later, and 301 more return to the title.
        assertEquals(2, canvas.spriteState[14]);
        Host.ticks(canvas, 28);
        assertEquals(2, canvas.screenState);
        canvas.tick();
        assertEquals(4, canvas.screenState);
        Host.ticks(canvas, 301);
        assertEquals(0, canvas.screenState);
    }

    @Test
    public void clearingTheBossOfLevelSixteenShowsCongratulations() throws Exception {
        MissionCanvas canvas = play(16);
        canvas.livesCount = 100;
        // With health at 0, the first hit ends the boss.
        canvas.bossHealth = 0;
        assertEquals(1, fightBoss(canvas));
        assertEquals(7, canvas.screenState);
        canvas.tick();
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.screenState);
    }

    @Test
    public void everySequenceTheCodeStartsLandsOnAnImageAndEndsInTheTable() throws Exception {
        int[] table = Host.boot().frameTable;
        // A sequence is a run of non-negative entries ended by a negative one. A run reaching the
        // table's end would read past it.
        int[] starts = {0, 5, 10, 15, 25, 35, 45, 50, 55, 60, 65, 75, 80, 85, 115, 125, 135, 145, 175, 180, 185, 200, 220};
        for (int start : starts) {
            assertTrue("start " + start, table[start] >= 0);
            int end = start;
            while (end < table.length && table[end] >= 0) {
                ++end;
            }
            assertTrue("start " + start, end < table.length);
        }
    }

    @Test
    public void aShotLeavesTheEnemyThatWasChecked() throws Exception {
        // level, distance, checked slot, shot slot, and the checked enemy's x
        int[][] places = {{5, 652, 2, 10, 60}, {11, 252, 7, 12, 60}, {11, 282, 8, 11, 60}, {11, 282, 8, 11, 100}};
        for (int[] place : places) {
            MissionCanvas canvas = play(place[0]);
            // y -30 puts the checked enemy above the screen. The shot is expected within 12 px of
            // its point 8 px right and 16 px down.
            park(canvas, place[2], place[4], -30);
            park(canvas, 3, 110, 170);
            park(canvas, 5, 110, 170);
            canvas.distance = place[1];
            canvas.tick();
            int shot = place[3];
            assertEquals(1, canvas.spriteState[shot]);
            assertTrue(Math.abs(canvas.spriteX[shot] - (place[4] + 8)) <= 12);
            assertTrue(Math.abs(canvas.spriteY[shot] - (-30 + 16)) <= 12);
        }
    }
}
