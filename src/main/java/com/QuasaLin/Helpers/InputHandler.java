/*
 * Sends Up and Down into a GestureHandler of its own, so a key is ignored, like a swipe, while the
 * world is not running, and returns whether the guy was steered. Any other key returns false.
 */
package com.QuasaLin.Helpers;

import com.QuasaLin.RenderWorld.GameWorld;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * The last input processor: the keys Up and Down do what a swipe up or down does.
 */
public class InputHandler extends InputAdapter {

    private GestureHandler swipes;

    public InputHandler(GameWorld world, float height, float width) {
        swipes = new GestureHandler(world, height, width);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.UP || keycode == Keys.DOWN) {
            return swipes.swipe(keycode == Keys.UP);
        }
        return false;
    }
}
