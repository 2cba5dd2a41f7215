/*
 * End-to-end tests that start the real launcher through Phone and play it with taps on labelled
 * buttons, swipes and keys. They check the screen class and texts that Phone.shows reports, the
 * saved preferences, and the world's state read by reflection. Time passes through step, which
 * renders the current screen directly with fixed deltas, so results do not depend on the host's
 * speed. Input is handled only by Phone.frame, which tap, swipe and key run themselves. Each test
 * gets a fresh Phone, and most begin with toMenu or startRun.
 */
package com.QuasaLin.ClumsyGuy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.Objects.Guy;
import com.QuasaLin.Objects.ScrollHandler;
import com.QuasaLin.RenderWorld.GameWorld;
import com.QuasaLin.Screens.IntroScreen;
import com.QuasaLin.Screens.Splash;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.AdView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test a job of the game, played on the device stand-in as a player would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * What shows returns on the main menu: the screen class, then the three buttons in stage
     * order.
     */
    private static final String MENU = "GameScreen [Score] [Start] [Help]";

    private final Phone phone = new Phone();

    /**
     * Steps the current screen by fixed 64ths of a second, whatever the clock says; they add up
     * exactly, as the tween engine needs to end a tween that a step ends on the dot.
     */
    private void step(double seconds) {
        // The bound is re-rounded on each pass but stays constant: step(1.4) gives round(89.6) =
        // 90 frames, and step(1 / 64.0) gives exactly one. Rendering the screen directly skips
        // Phone.frame, so no queued touch or key is handled during a step.
        for (int i = 0; i < Math.round(seconds * 64); i++) {
            phone.game().getScreen().render(1 / 64f);
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws
     * NoSuchFieldException when the name is absent there.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private GameWorld world() throws ReflectiveOperationException {
        // Only works while the current screen has a field named world, as GameScreen does.
        return (GameWorld) field(phone.game().getScreen(), "world");
    }

    /** Starts the app and lets the splash and intro play out; the main menu is then shown. */
    private void toMenu() {
        phone.start();
        // Five stepped seconds cover the 1.5 s splash and the intro of about 3 s; the real frame
        // after it lets the menu's stage take input and be read.
        step(5);
        phone.frame();
        assertEquals(MENU, phone.shows());
    }

    private void startRun() throws Exception {
        toMenu();
        phone.tap("Start");
        phone.tap("Touch");
        assertTrue(world().isRunning());
        // a tap on a button steers nothing
        assertFalse(world().getGuy().isSliding());
    }

    /** A second into a run: jumps over the first hydrant and runs on until a ground tile recycles. */
    private void jumpToScoreOne() throws Exception {
        // The score counts recycled ground tiles, as RulesTest checks, so two seconds after this
        // jump the first recycle has made it 1.
        phone.key(KeyEvent.KEYCODE_DPAD_UP);
        step(2);
        assertEquals(1, world().getScore());
    }

    private SharedPreferences saved() {
        // The preferences file the game saves to, opened in mode 0, Android's private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ClumsyGuy", 0);
    }

    @Test
    public void launchLaysOutTheGameUnderTheBannerAndHandsItselfToTheGame() throws Exception {
        phone.start();
        // The content view holds one layout: the GL view first, then the banner AdView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) phone.launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(((AndroidGraphics) phone.launcher.getGraphics()).getView(), layout.getChildAt(0));
        assertTrue(layout.getChildAt(1) instanceof AdView);
        // The game keeps the launcher itself as its ActionResolver.
        assertSame(phone.launcher, field(phone.game(), "actionResolver"));
    }

    @Test
    public void startUpLoadsEverythingThenShowsSplashIntroAndTheMenu() throws Exception {
        phone.start();
        for (Field asset : AssetLoader.class.getFields()) {
            // get(null) reads only static fields, so a public instance field would fail here too,
            // not just an unset asset.
            assertNotNull(asset.getName(), asset.get(null));
        }
        // The default false means only a saved true passes, so the first start must have stored
        // the sound as on.
        assertTrue(saved().getBoolean("soundStatus", false));
        // the logo fades in, stays and fades out in 1.5 s, then the intro takes about 3 s
        step(1.4);
        assertTrue(phone.game().getScreen() instanceof Splash);
        step(0.2);
        assertTrue(phone.game().getScreen() instanceof IntroScreen);
        step(2.6);
        assertTrue(phone.game().getScreen() instanceof IntroScreen);
        step(0.5);
        phone.frame();
        assertEquals(MENU, phone.shows());
    }

    @Test
    public void mainMenuShowsScoreStartAndHelp() throws Exception {
        toMenu();
        // however many frames draw it, a button keeps the listeners it has
        Actor start = (Actor) field(field(field(phone.game().getScreen(), "renderer"), "stage"), "start");
        int listeners = start.getListeners().size;
        step(1);
        assertEquals(listeners, start.getListeners().size);
    }

    @Test
    public void scoreShowsTheFiveSavedHighScoresAndMainMenuGoesBack() {
        // commit writes synchronously, so the scores are in place before the first start reads
        // them.
        saved().edit().putInt("highScore", 50).putInt("highScore2", 40).putInt("highScore3", 30)
                .putInt("highScore4", 20).putInt("highScore5", 10).commit();
        toMenu();
        phone.tap("Score");
        assertEquals("GameScreen \"High Scores\" \"# 1      -      50\" \"# 2      -      40\" \"# 3      -      30\""
                + " \"# 4      -      20\" \"# 5      -      10\" [Main Menu]", phone.shows());
        phone.tap("Main Menu");
        assertEquals(MENU, phone.shows());
    }

    @Test
    public void helpFlipsTheSoundSavesItAndTheRunningManHearsIt() throws Exception {
        toMenu();
        phone.tap("Help");
        assertEquals("GameScreen \"Swipe up to jump\" \"(hint: to fall faster swipe down while in air)\""
                + " \"Swipe down to slide\" \"(hint: swiping up while sliding jumps)\" [Sound = On] [Main Menu]",
                phone.shows());
        phone.tap("Sound = On");
        assertTrue(phone.shows().contains("[Sound = Off] [Main Menu]"));
        // Default true, so only a saved false passes: the tap stored the choice at once.
        assertFalse(saved().getBoolean("soundStatus", true));
        phone.tap("Main Menu");
        phone.tap("Start");
        phone.tap("Touch");
        step(0.5);
        // With sound on the run sound plays half a second into a run, as the next test checks, so
        // silence here shows the saved setting was heard.
        assertFalse(AssetLoader.run.isPlaying());
    }

    @Test
    public void startShowsTouchAndTouchStartsTheRun() throws Exception {
        toMenu();
        phone.tap("Start");
        assertEquals("GameScreen [Touch]", phone.shows());
        assertTrue(world().isReady());
        phone.tap("Touch");
        assertEquals("GameScreen [Pause] \"0\"", phone.shows());
    }

    @Test
    public void theRunScrollsSpeedsUpCountsRecycledGroundAndLoopsItsSound() throws Exception {
        startRun();
        ScrollHandler scroller = world().getScroller();
        // Positions before half a second of running; all three must then have moved left.
        float ground = scroller.getGround1().getX(), bg = scroller.getFrontBg().getX(), hydrant = scroller.getHydrant().getX();
        step(0.5);
        assertTrue(scroller.getGround1().getX() < ground && scroller.getFrontBg().getX() < bg
                && scroller.getHydrant().getX() < hydrant);
        assertTrue(AssetLoader.run.isPlaying() && AssetLoader.run.isLooping());
        bg = scroller.getFrontBg().getX();
        step(1 / 64.0);
        // The front strip's move in one 64th of a second, about 33 frames into the run.
        float early = bg - scroller.getFrontBg().getX();
        step(0.5);
        jumpToScoreOne();
        bg = scroller.getFrontBg().getX();
        step(1 / 64.0);
        // About 160 frames later, past the 120-frame speed step that RulesTest checks, the same
        // one-frame move must be longer.
        assertTrue(bg - scroller.getFrontBg().getX() > early);
        assertEquals("GameScreen [Pause] \"1\"", phone.shows());
    }

    @Test
    public void swipesAndKeysJumpSlideAndDrop() throws Exception {
        startRun();
        Guy guy = world().getGuy();
        // On the ground a swipe down slides; a swipe up while sliding pops him up and jumps.
        phone.swipe(false);
        assertTrue(guy.isSliding());
        phone.swipe(true);
        assertFalse(guy.isSliding());
        assertFalse(guy.isLanded());
        step(0.3);
        // This swipe down comes 0.3 s into the jump. He has landed 1.1 s in, well short of a plain
        // jump's time, which only the faster drop explains.
        phone.swipe(false);
        // a plain jump stays up for about 1.9 s
        step(0.8);
        assertTrue(guy.isLanded());
        phone.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(guy.isSliding());
        phone.key(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(guy.isSliding());
        assertFalse(guy.isLanded());
    }

    @Test
    public void pauseFreezesTheRunAndResumeGoesOn() throws Exception {
        startRun();
        step(0.5);
        // He jumps just before the pause, so the resume checks below can see he is still in the
        // air.
        phone.key(KeyEvent.KEYCODE_DPAD_UP);
        phone.tap("Pause");
        assertEquals("GameScreen [Resume] [Main Menu] [Sound = On]", phone.shows());
        assertFalse(AssetLoader.run.isPlaying());
        float hydrant = world().getScroller().getHydrant().getX();
        step(1);
        // A whole second of stepping leaves the hydrant exactly where the pause left it.
        assertEquals(hydrant, world().getScroller().getHydrant().getX(), 0);
        phone.tap("Resume");
        assertTrue(world().isRunning());
        // still in the air, where the pause caught him
        assertFalse(world().getGuy().isLanded());
    }

    @Test
    public void hittingAnObstacleEndsTheRunAndPlayAgainReadiesANewOne() throws Exception {
        startRun();
        // With no jump, 2.5 s is enough for the first obstacle to reach the standing guy, with the
        // score still 0.
        step(2.5);
        assertTrue(world().isGameOver());
        assertEquals("GameScreen \"0\" [Play Again] [Main Menu]", phone.shows());
        assertFalse(AssetLoader.run.isPlaying());
        float hydrant = world().getScroller().getHydrant().getX();
        step(0.5);
        // After the game over the world no longer scrolls.
        assertEquals(hydrant, world().getScroller().getHydrant().getX(), 0);
        phone.tap("Play Again");
        assertEquals("GameScreen [Touch]", phone.shows());
        // Play Again puts the hydrant back at its start, away from where the run ended.
        assertNotEquals(hydrant, world().getScroller().getHydrant().getX(), 0);
    }

    @Test
    public void beatingTheTopScoreSavesItAndSaysSo() throws Exception {
        startRun();
        step(1);
        // About three seconds in, the score is 1; the next obstacle ends the run within the
        // following three seconds. The saved top score starts at 0, so 1 beats it.
        jumpToScoreOne();
        step(3);
        assertEquals("GameScreen \"New High Score!!!!\" \"1\" [Play Again] [Main Menu]", phone.shows());
        assertEquals(1, saved().getInt("highScore", 0));
    }

    @Test
    public void everyThirdCollisionShowsAnInterstitial() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            startRun();
            for (int run = 1; run <= 3; run++) {
                step(2.5);
                // out keeps everything printed so far, so this also proves that the first two game
                // overs printed nothing.
                assertEquals(run == 3, out.toString().contains("Interstitial ad shown"));
                phone.tap("Play Again");
                phone.tap("Touch");
            }
        } finally {
            // Restores the real console even when an assertion fails.
            System.setOut(console);
        }
    }

    @Test
    public void exitFreesTheAtlasesAndTheSkin() throws Exception {
        toMenu();
        phone.exit();
        for (TextureAtlas atlas : new TextureAtlas[] {AssetLoader.inGame, AssetLoader.menus, AssetLoader.skin.getAtlas()}) {
            for (Texture texture : atlas.getTextures()) {
                // libGDX sets a disposed texture's handle to 0. A live one keeps the id the GL
                // proxy handed out, which starts at 1.
                assertEquals(0, texture.getTextureObjectHandle());
            }
        }
    }
}
