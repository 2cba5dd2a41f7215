/*
 * A Scrollable that onRestart puts back at a given x, with its speed set before reset runs.
 */
package com.QuasaLin.Objects;

public class Ground extends Scrollable {

    public Ground(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }
}
