/*
 * A scrolling obstacle that moves at the given speed. Its hitbox is 90% wide and 80% tall, shifted
 * 2 units right, and is refreshed on each update so that collides can test it against the guy's
 * bounding rectangle.
 */
package com.QuasaLin.Objects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class FireHydrant extends Scrollable {

    private Rectangle hydrant;


    public FireHydrant(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
        hydrant = new Rectangle();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The hitbox only follows the position after update runs, so collides always sees where
        // the hydrant was at the latest update.
        hydrant.set(position.x + 2, position.y, (float) (width * 0.9), (float) (height * 0.8));
    }

    public void onRestart(float x, float scrollSpeed) {
        // reset afterwards clears count, so the hydrant can be flagged again when it next leaves
        // the screen.
        velocity.x = scrollSpeed;
        reset(x);
    }

    //getters

    public Rectangle getHydrant() {
        return hydrant;
    }

    public boolean collides(Guy guy) {
        // Only do a costly collision check if it's even in range
        if (position.x < guy.getX() + guy.getWidth()) {
            return (Intersector.overlaps(guy.getBoundingRec(), hydrant));
        }
        return false;
    }
}
