/*
 * Checks the rules the jobs rest on, one level down, with time advanced by hand in 64ths of a
 * second through Guy.update, ScrollHandler.update or GameWorld.updateRunning. A fresh Phone is
 * started before each test, so AssetLoader's assets and preferences exist. The high-score checks
 * go through AssetLoader's static getters and setters, which the world's highScore also uses.
 */
package com.QuasaLin.Objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.QuasaLin.ClumsyGuy.android.Phone;
import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.RenderWorld.GameWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, in a world sized as GameScreen sizes it on a 1920x1080 screen. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * 1/64 is exact in binary, so sums of steps carry no rounding error.
     */
    private static final float STEP = 1 / 64f, WIDTH = 1920;

    private Phone phone;
    private GameWorld world;

    @Before
    public void start() {
        phone = new Phone().start();
        world = newWorld();
    }

    private GameWorld newWorld() {
        // 32 is (int) (1080 * .03), the ground height GameScreen computes for this screen; the
        // launcher serves as the ActionResolver.
        return new GameWorld(32, 1080, WIDTH, null, phone.launcher);
    }

    private static void update(Guy guy, int steps) {
        for (int i = 0; i < steps; i++) {
            guy.update(STEP);
        }
    }

    private static int[] highScores() {
        return new int[] {AssetLoader.getHighScore1(), AssetLoader.getHighScore2(), AssetLoader.getHighScore3(),
                AssetLoader.getHighScore4(), AssetLoader.getHighScore5()};
    }

    @Test
    public void aScoreEntersTheTopFiveShiftingLowerOnesDownAndOnlyTheTopOneIsNew() {
        // A score of 0 with nothing saved leaves all five slots at 0, and the world ends in its
        // menu state.
        world.highScore();
        assertArrayEquals(new int[5], highScores());
        assertTrue(world.isMenu());

        AssetLoader.setHighScores1(50);
        AssetLoader.setHighScores2(40);
        AssetLoader.setHighScores3(30);
        AssetLoader.setHighScores4(20);
        AssetLoader.setHighScores5(10);
        // 45 falls between 50 and 40: the lower three shift down and 10 drops off. It is not new,
        // since 50 stays on top.
        world.addScore(45);
        world.highScore();
        assertArrayEquals(new int[] {50, 45, 40, 30, 20}, highScores());
        assertEquals(45, world.getScore());
        assertFalse(world.isHighScore());

        world = newWorld();
        // A fresh world, so the score starts from 0 again. 55 beats the top 50 and is the only
        // kind of score flagged as new.
        world.addScore(55);
        world.highScore();
        assertArrayEquals(new int[] {55, 50, 45, 40, 30}, highScores());
        assertTrue(world.isHighScore());
    }

    @Test
    public void obstaclesRespawnAtRandomGapsNeverTheSameTwiceAndRecycledGroundScores() {
        ScrollHandler scroller = world.getScroller();
        Scrollable[] obstacles = {scroller.getHydrant(), scroller.getNewspaper(), scroller.getFrMovers(), scroller.getCat()};
        Scrollable[] grounds = {scroller.getGround1(), scroller.getGround2(), scroller.getGround3()};
        // Starts from the cat, the obstacle placed last when the world is built.
        Scrollable last = scroller.getCat();
        int respawns = 0, recycled = 0;
        // 45 seconds of frames, 2880 steps.
        for (int step = 0; step < 64 * 45; step++) {
            float[] before = new float[4];
            for (int i = 0; i < 4; i++) {
                before[i] = obstacles[i].getX();
            }
            float[] groundsBefore = {grounds[0].getX(), grounds[1].getX(), grounds[2].getX()};
            scroller.update(STEP);
            for (int i = 0; i < 4; i++) {
                if (obstacles[i].getX() > before[i]) {
                    // only one that has just left the screen comes back
                    assertTrue(before[i] + obstacles[i].velocity.x * STEP + obstacles[i].getWidth() < 0);
                    assertNotSame(last, obstacles[i]);
                    // The gap runs from the tail of the obstacle placed before it. The cat's gap
                    // is scaled down by 1.4, so both ranges come to 0.35 to 0.95 of 1920, that is
                    // 672 to 1824 px, give or take 1.
                    float gap = (obstacles[i].getX() - last.getTailX()) / (obstacles[i] instanceof Cat ? 1.4f : 1);
                    assertTrue(gap + " wide", gap >= WIDTH * .35f - 1 && gap <= WIDTH * .95f + 1);
                    last = obstacles[i];
                    respawns++;
                }
            }
            for (int i = 0; i < 3; i++) {
                recycled += grounds[i].getX() > groundsBefore[i] ? 1 : 0;
            }
        }
        assertTrue(respawns > 20);
        // Every ground tile that jumped right during the run added exactly one to the score.
        assertEquals(recycled, world.getScore());

        // the cat, placed last, overtakes the movers and leaves first; the movers, on screen till
        // about 7.9 s, are not moved
        for (int run = 0; run < 40; run++) {
            // Forty fresh worlds, since the spacing is random.
            ScrollHandler fresh = newWorld().getScroller();
            for (int step = 0; step < 64 * 7; step++) {
                float mover = fresh.getFrMovers().getX();
                fresh.update(STEP);
                assertTrue(fresh.getFrMovers().getX() < mover);
            }
        }
    }

    @Test
    public void restartPutsEverythingBackAtItsStartAndSpeed() {
        ScrollHandler scroller = world.getScroller();
        // Twenty seconds of scrolling, so speeds have ramped and every position has changed before
        // the restart.
        for (int i = 0; i < 64 * 20; i++) {
            scroller.update(STEP);
        }
        scroller.stop();
        scroller.onRestart();
        FireHydrant hydrant = scroller.getHydrant();
        // 0.8 * 1920 = 1536, with 1 px of slack.
        assertEquals(WIDTH * .8f, hydrant.getX(), 1);
        assertEquals(hydrant.getTailX() + WIDTH * .8f, scroller.getNewspaper().getX(), 1);
        assertEquals(0, scroller.getGround1().getX(), 0);
        assertEquals(WIDTH, scroller.getGround2().getX(), 0);
        assertEquals(0, scroller.getFrontBg().getX(), 0);
        // Back to the start speed of -672 px a second; the cat moves 1.65 times as fast, -1108.8.
        assertEquals(-672, hydrant.velocity.x, 0);
        assertEquals(-672 * 1.65, scroller.getCat().velocity.x, 0.01);
    }

    @Test
    public void theGuyJumpsOnlyFromTheGroundSlidesForASecondAndAQuarterAndDropsAtTripleGravity() {
        Guy once = new Guy(192, 86.4f, 345, 270, 1080, false), twice = new Guy(192, 86.4f, 345, 270, 1080, false);
        once.tapJump();
        twice.tapJump();
        update(once, 16);
        update(twice, 16);
        // A second tapJump, 16 steps into the air, changes nothing: both guys end at the same
        // height.
        twice.tapJump();
        update(once, 16);
        update(twice, 16);
        assertEquals(once.getY(), twice.getY(), 0);

        Guy dropped = new Guy(192, 86.4f, 345, 270, 1080, false), plain = new Guy(192, 86.4f, 345, 270, 1080, false);
        dropped.tapJump();
        plain.tapJump();
        update(dropped, 16);
        update(plain, 16);
        dropped.drop();
        update(dropped, 16);
        update(plain, 16);
        // two more gravities of 0.45 * 1080, summed step by step
        assertEquals(2 * 486 * STEP * STEP * 16 * 17 / 2, plain.getY() - dropped.getY(), 0.01);

        Guy guy = new Guy(192, 86.4f, 345, 270, 1080, false);
        guy.slide();
        // 80 steps are 1.25 s and he is still sliding; the 81st ends the slide.
        update(guy, 80);
        assertTrue(guy.isSliding());
        update(guy, 1);
        assertFalse(guy.isSliding());
    }

    @Test
    public void theGuyLandsOnTheGroundWhereHeStood() {
        Guy guy = world.getGuy();
        float stood = guy.getY();
        guy.tapJump();
        int steps = 0;
        do {
            world.updateRunning(STEP);
            steps++;
        } while (!guy.isLanded() && steps < 64 * 3);
        // The landing is exact, not merely close, so he runs on at the height he started from.
        assertEquals(stood, guy.getY(), 0);
        // up at 42% of the height a second, down at 45%: about 1.87 s in the air
        assertEquals(1.87, steps * STEP, 0.05);
    }

    @Test
    public void theSpeedRampsEvery120FramesUpToItsCap() {
        Scrollable scrollable = new Scrollable(0, 0, 10, 10, -100);
        for (int i = 0; i < 119; i++) {
            scrollable.update(STEP);
        }
        // 119 updates leave the speed unchanged; the 120th brings the first step.
        assertEquals(-100, scrollable.velocity.x, 0);
        scrollable.update(STEP);
        // 1920 / 170 = 11 a step
        assertEquals(-111, scrollable.velocity.x, 0);
        for (int i = 0; i < 120 * 200; i++) {
            scrollable.update(STEP);
        }
        // 200 steps of 11 would reach -2311, so the ramp has stopped: -1101 is 91 steps of 11 past
        // -100.
        assertEquals(-1101, scrollable.velocity.x, 0);
    }

    @Test
    public void eachObstacleHitsAStandingGuyButOnlyTheMoversCanBeSlidUnderAndOnlyTheyCanNotBeJumped() {
        ScrollHandler scroller = world.getScroller();
        Guy guy = world.getGuy();
        Scrollable[] obstacles = {scroller.getHydrant(), scroller.getNewspaper(), scroller.getFrMovers(), scroller.getCat()};
        for (Scrollable obstacle : obstacles) {
            // Each obstacle is put a third of the guy's width inside his left edge, so it overlaps
            // him sideways. Zero-time updates move nothing, so the checks see exactly these
            // positions.
            obstacle.reset(guy.getX() + guy.getWidth() / 3);
            obstacle.update(0);
        }
        guy.update(0);
        assertTrue(scroller.getHydrant().collides(guy) && scroller.getNewspaper().collides(guy)
                && scroller.getFrMovers().collides(guy) && scroller.getCat().collides(guy));
        guy.slide();
        guy.update(0);
        assertTrue(scroller.getHydrant().collides(guy) && scroller.getNewspaper().collides(guy)
                && scroller.getCat().collides(guy));
        // Only the movers pass over a sliding guy.
        assertFalse(scroller.getFrMovers().collides(guy));
        guy.popUp();
        guy.tapJump();
        // the top of the jump, 0.42 / 0.45 of a second up
        update(guy, 60);
        assertFalse(scroller.getHydrant().collides(guy) || scroller.getNewspaper().collides(guy)
                || scroller.getCat().collides(guy));
        assertTrue(scroller.getFrMovers().collides(guy));
    }
}
