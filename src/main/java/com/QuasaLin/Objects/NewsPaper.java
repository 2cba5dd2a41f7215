/*
 * A scrolling obstacle with a hitbox 90% wide and 90% tall, shifted 2 units right. The hitbox is
 * refreshed on each update and checked against the guy's bounding rectangle in collides.
 */
package com.QuasaLin.Objects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class NewsPaper extends Scrollable {

    private Rectangle newspaper;

    public NewsPaper(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
        newspaper = new Rectangle();

    }

    @Override
    public void update(float delta) {
        super.update(delta);
        newspaper.set(position.x + 2, position.y, (float) (width * 0.9), (float) (height * 0.9));
    }

    public void onRestart(float x, float scrollSpeed) {
        // The new speed replaces any speed-up gained in Scrollable.update, and reset clears count
        // so the paper can be flagged again once it leaves the screen.
        velocity.x = scrollSpeed;
        reset(x);
    }

    public Rectangle getNewspaper() {
        return newspaper;
    }

    public boolean collides(Guy guy) {
        // Only do a costly collision check if it's even in range
        if (position.x < (guy.getX() + guy.getWidth())) {
            return (Intersector.overlaps(guy.getBoundingRec(), newspaper));
        }
        return false;
    }
}
