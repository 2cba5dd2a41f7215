/*
 * Device stand-in: the phone's GPU, render thread, touch screen and keys, which these machines lack.
 * It starts the real AndroidLauncher under Robolectric, plays the render thread through libGDX's own
 * AndroidGraphics callbacks with a GL that draws nothing, and sends real MotionEvents and KeyEvents
 * to the game view. It runs a script as a test:
 *   mvn -q test -Dtest=Phone -Dplay="wait 5; tap Score; swipe up; key down"
 * and prints, after each step, the current Screen and the texts the Stage shows.
 */
package com.QuasaLin.ClumsyGuy.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    public static final int WIDTH = 1920, HEIGHT = 1080;

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher launcher;
    private AndroidGraphics graphics;
    private GL10 gl10;
    private int ids;

    @Test
    public void play() throws InterruptedException {
        start();
        for (String step : System.getProperty("play", "").split(";")) {
            String[] words = step.trim().split(" ", 2);
            switch (words[0]) {
                case "wait": waitFor(Double.parseDouble(words[1])); break;
                case "tap": tap(words[1]); break;
                case "swipe": swipe(words[1].equals("up")); break;
                case "key": key(words[1].equals("up") ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN); break;
                default: continue;
            }
            System.out.println(step.trim() + " -> " + shows());
        }
    }

    /** Starts the launcher as a phone does, then brings up its GL surface, which creates the game. */
    public Phone start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl(GL20.class));
        gl10 = gl(GL10.class);
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        return this;
    }

    /** A GL that draws nothing: new ids for created objects, and shaders that always compile. */
    private <T> T gl(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> returns = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            if (returns == String.class) {
                // Apart from GL_VERSION every string query, the extension list included, is empty,
                // so no extension looks supported, unlike on a real GPU.
                return name.equals("glGetString") && (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "";
            }
            if (returns == int.class) {
                // glGetError and every other int query give 0, which is GL_NO_ERROR, so no GL call
                // ever reports a failure as a real driver can.
                return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids : 0;
            }
            return returns == boolean.class ? false : returns == float.class ? 0f : null;
        }));
    }

    /** One frame of the render thread; then the main looper runs what was posted to it. */
    public void frame() {
        // The frame runs on the calling test thread, not on a render thread of its own as on a
        // device. libGDX handles queued input at the start of this call, so touches and keys reach
        // the game only here.
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames in real time, about sixty a second. */
    public void waitFor(double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
            Thread.sleep(16);
        } while (System.nanoTime() < end);
    }

    public Game game() {
        return (Game) launcher.getApplicationListener();
    }

    /** The game screen's Stage: the first input processor StageCreator sets; none before it. */
    public Stage stage() {
        return Gdx.input.getInputProcessor() instanceof InputMultiplexer
                ? (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first() : null;
    }

    /** The current Screen's class, then the labels' "texts" and the [buttons] the Stage shows. */
    public String shows() {
        StringBuilder shown = new StringBuilder(game().getScreen().getClass().getSimpleName());
        if (stage() != null) {
            find(stage().getRoot(), null, shown);
        }
        return shown.toString();
    }

    private static TextButton find(Actor actor, String button, StringBuilder shown) {
        if (actor instanceof TextButton) {
            String text = ((TextButton) actor).getText().toString();
            shown.append(" [").append(text).append(']');
            return text.equals(button) ? (TextButton) actor : null;
        } else if (actor instanceof Label) {
            shown.append(" \"").append(((Label) actor).getText()).append('"');
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextButton found = find(child, button, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger put down on the centre of the button with that text and lifted again. */
    public void tap(String text) {
        TextButton button = find(stage().getRoot(), text, new StringBuilder());
        if (button == null) {
            throw new AssertionError("no button " + text + " in " + shows());
        }
        Vector2 at = stage().stageToScreenCoordinates(
                button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
        touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        frame();
        touch(MotionEvent.ACTION_UP, at.x, at.y);
        frame();
    }

    /** A quick stroke up or down the middle of the screen. */
    public void swipe(boolean up) throws InterruptedException {
        float x = WIDTH / 2f, y = HEIGHT / 2f, step = up ? -40 : 40;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(5);
            touch(MotionEvent.ACTION_MOVE, x, y + step * i);
        }
        frame();
        touch(MotionEvent.ACTION_UP, x, y + step * 4);
        frame();
    }

    /** A key pressed and released. */
    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    private View view() {
        return graphics.getView();
    }

    /** The activity finishes as when the player leaves; the render thread goes on until it is gone. */
    public void exit() throws InterruptedException {
        Thread renderThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame(gl10);
            }
        });
        renderThread.start();
        launcher.finish();
        controller.pause().stop().destroy();
        renderThread.interrupt();
        renderThread.join();
    }
}
