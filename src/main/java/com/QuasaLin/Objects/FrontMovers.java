/*
 * A scrolling obstacle whose hitbox covers only its upper half. The hitbox is rebuilt from the
 * position on each update and tested against the guy's bounding rectangle in collides.
 */
package com.QuasaLin.Objects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class FrontMovers extends Scrollable {


    private Rectangle frMovers;

    public FrontMovers(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
        frMovers = new Rectangle();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Both height / 2 terms are integer divisions: a height of 35 raises y by 17 and gives a
        // hitbox 17 tall, while the width is 90% and shifted 4 right.
        frMovers.set(position.x + 4, position.y + height / 2, (float) (width * 0.9), height / 2);
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }

    public Rectangle getFrontMovers() {
        return frMovers;
    }

    public boolean collides(Guy guy) {
        // Only do a costly collision check if it's even in range
        if (position.x < (guy.getX() + guy.getWidth())) {
            return (Intersector.overlaps(guy.getBoundingRec(), frMovers));
        }
        return false;
    }
}
