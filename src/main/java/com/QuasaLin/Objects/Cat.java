/*
 * An obstacle that scrolls left 1.65 times faster than the speed it is given. It keeps a hitbox
 * 90% wide and 60% tall, refreshed on each update, for collision tests against the guy.
 */
package com.QuasaLin.Objects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class Cat extends Scrollable {

    private Rectangle cat;

    public Cat(float x, float y, int width, int height, float scrollSpeed) {
        // scrollSpeed is negative, so this scaling makes the cat move left faster; for example,
        // -70 becomes -115.5.
        super(x, y, width, height, (float) (scrollSpeed * 1.65));

        cat = new Rectangle();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        cat.set(position.x + 2, position.y, (float) (width * 0.9), (float) (height * 0.6));
    }

    public void onRestart(float x, float scrollSpeed) {
        // The same 1.65 factor as the constructor is applied, so a restart keeps the cat faster
        // than the other obstacles.
        velocity.x = (float) (scrollSpeed * 1.65);
        reset(x);
    }

    public Rectangle getCat() {
        return cat;
    }

    public boolean collides(Guy guy) {
        // Only do a costly collision check if it's even in range
        if (position.x < (guy.getX() + guy.getWidth())) {
            return (Intersector.overlaps(guy.getBoundingRec(), cat));
        }
        return false;
    }
}
