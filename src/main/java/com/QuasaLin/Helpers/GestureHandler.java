package com.QuasaLin.Helpers;

import com.QuasaLin.Objects.Guy;
import com.QuasaLin.RenderWorld.GameWorld;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Steers the guy by swipes while the game runs: up jumps, down slides on the ground or falls
 * faster in the air. Every other gesture goes on to the next processor.
 */
public class GestureHandler extends GestureAdapter {

    private GameWorld myWorld;

    public GestureHandler(GameWorld world, float height, float width) {
        myWorld = world;
    }

    // screen y grows downwards, so a swipe up has a negative velocityY
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (!myWorld.isRunning() || velocityY == 0) {
            return false;
        }
        Guy guy = myWorld.getGuy();
        if (velocityY < 0) {
            // pops up out of a slide first, so a swipe up while sliding jumps
            if (guy.isSliding()) {
                guy.popUp();
            }
            guy.tapJump();
        } else if (guy.isLanded()) {
            guy.slide();
        } else {
            guy.drop();
        }
        return true;
    }
}
