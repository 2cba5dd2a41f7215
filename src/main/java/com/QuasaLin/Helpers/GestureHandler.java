/*
 * A GestureAdapter that acts only on flings. panStop marks that a drag has just ended and fling
 * uses up that mark, so a fling steers only when it closes a drag and has some vertical speed.
 * swipe then reads the world and the guy at that moment and picks a jump, a slide or a drop.
 * InputHandler calls swipe as well, so keys and swipes follow one set of rules.
 */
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
    /**
     * Set by panStop and cleared by every fling, whether or not that fling steered.
     */
    private boolean dragged;

    public GestureHandler(GameWorld world, float height, float width) {
        myWorld = world;
    }

    // A drag that ends here comes just before its fling. A button's tap ends in a touch up that
    // the detector never saw go down, and the fling it then reports must not steer.
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        dragged = true;
        return false;
    }

    // screen y grows downwards, so a swipe up has a negative velocityY
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // A purely sideways fling, with velocityY 0, steers neither way but still clears the mark.
        boolean swiped = dragged && velocityY != 0;
        dragged = false;
        return swiped && swipe(velocityY < 0);
    }

    /**
     * Does what a swipe up or down does, while the game runs; true when it steered.
     */
    public boolean swipe(boolean up) {
        if (!myWorld.isRunning()) {
            return false;
        }
        Guy guy = myWorld.getGuy();
        if (up) {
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
