/*
 * Base for everything that scrolls. It moves by its velocity on each update, speeds up in steps
 * toward a cap, and raises isScrolledLeft once when its right edge passes x = 0. The count flag
 * stops that flag from being raised again until reset or resetCount clears it. Callers clear
 * isScrolledLeft with resetScroll after handling it.
 */
package com.QuasaLin.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class Scrollable {

    protected Vector2 position, velocity;
    protected int width, height;
    protected boolean isScrolledLeft, count;
    private float speedIncrease;
    private int time;


    public Scrollable(float x, float y, int width, int height, float scrollSpeed) {
        position = new Vector2(x, y);
        velocity = new Vector2(scrollSpeed, 0);

        this.width = width;
        this.height = height;

        isScrolledLeft = false;

        // getWidth() returns an int, so the division truncates: a 1000-pixel window gives 5, and
        // the speed cap below is then -500.
        speedIncrease = Gdx.graphics.getWidth() / 170;

        time = 0;

        count = false;
    }

    public void update(float delta) {
        time++;

        // time counts update calls, not seconds. If the velocity is already past the cap, time is
        // not reset; it then passes 120 and no further step happens.
        if (time == 120) {
            if (velocity.x >= -(speedIncrease * 100)) {
                velocity.x += -speedIncrease;
                time = 0;
            }
        }

        // Update our object's position accordingly
        position.add(velocity.cpy().scl(delta));

        // If the Scrollable object is no longer visible and not yet counted:
        if (position.x + width < 0 && !count) {
            isScrolledLeft = true;
            count = true;
        }
    }

    // Reset X position.
    public void reset(float newX) {
        position.x = newX;
        count = false;
    }

    // Set the Scrollable's X velocity to 0.
    public void stop() {
        velocity.x = 0;
    }

    public void resetScroll() {
        isScrolledLeft = false;
    }

    public boolean isScrolledLeft() {
        return isScrolledLeft;
    }

    public void resetCount() {
        count = false;
    }

    //getters

    public boolean isCount() {
        return count;
    }

    public float getTailX() {
        return position.x + width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
