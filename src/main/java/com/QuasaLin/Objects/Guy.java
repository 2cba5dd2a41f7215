package com.QuasaLin.Objects;

import com.QuasaLin.Helpers.AssetLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Guy {

    private int width, height;
    private float screenHeight;
    private float time;
    private Vector2 position, velocity, acceleration;
    private float tapJump, gravity;
    private Rectangle boundingRec;
    private boolean isAlive, landed, slide;
    private float startY;
    private boolean sound;

    public Guy(float x, float y, int width, int height, float gameHeight, boolean sounds) {
        sound = sounds;
        this.width = width; //for bounding rec
        this.height = height;
        screenHeight = gameHeight;
        time = 0;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, 0);
        // With a screen height of 200, tapJump is 84 and gravity -90, reaching the peak in about
        // 0.93 s, 39 units up.
        tapJump = (float) (screenHeight * .42);
        gravity = (float) (-screenHeight * 0.45);
        boundingRec = new Rectangle();
        isAlive = true;
        landed = true;
        slide = false;
        startY = position.y;
    }

    public void update(float delta) {
        // Add acceleration to velocity
        velocity.add(acceleration.cpy().scl(delta));
        // Add velocity to position
        position.add(velocity.cpy().scl(delta));

        // For the bounding rectangle
        if (!slide) {
            // width / 3 and width / 4 are integer divisions: a width of 50 gives an offset of 16
            // and a 12-wide box.
            boundingRec.set(position.x + width / 3, position.y, width / 4, height);
        } else {
            boundingRec.set(position.x + width / 5, position.y, width / 3, (float) (height * 0.4));
        }
        if (slide) {
            // The slide ends after more than 1.25 s of summed delta; while sliding, the sound
            // branches below are skipped.
            time += delta;
            if (time > 1.25) {
                slide = false;
                time = 0;
            }
        }
        //logic for what sound to play,
        else if (!isLanded() && sound) {
            AssetLoader.run.stop();
            AssetLoader.slid.stop();
        } else if (sound) {
            // The run loop is started only when it isn't playing, so it isn't restarted every
            // frame.
            if (!AssetLoader.run.isPlaying()) {
                AssetLoader.run.setLooping(true);
                AssetLoader.slid.stop();
                AssetLoader.run.play();
            }
        }
    }


    //if guy is on ground makes him hop, also ensures that guy doesn't double jump in the air
    public void tapJump() {
        // Gravity only applies after a jump; an airborne tap does nothing, since landed stays
        // false until landed().
        if (landed) {
            velocity.y = tapJump;
            acceleration.y = gravity;
        }
        landed = false;
    }

    //makes guy slide, and sets flags, also plays sounds
    public void slide() {
        if (!isSliding()) {
            if (sound) {
                AssetLoader.run.stop();
                AssetLoader.slid.play();
            }
            slide = true;
        }
    }

    //sets if the sound is to be played or not
    public void setSound(boolean sounds) {
        this.sound = sounds;
    }

    //causes guy to come down at a higher rate
    public void drop() {
        // Triple gravity stays on until landed() zeroes acceleration.
        acceleration.y = gravity * 3;
    }

    //allows guy to pop up before he can't be controlled anymore
    public void popUp() {
        slide = false;
        time = 0;
    }

    //puts guy back to start position
    public void updateReady(float runTime) {
        position.y = startY;
    }

    //kills guy
    public void die() {
        isAlive = false;
    }

    //if guy is on the ground, resets all flags and position
    public void landed() {
        position.y = startY;
        acceleration.y = 0;
        velocity.y = 0;
        landed = true;
    }

    //restarts game and sets all flags
    public void onRestart() {
        landed = true;
        position.y = startY;
        isAlive = true;
        velocity.y = 0;
        acceleration.y = 0;
        popUp();
    }

    //getters
    public boolean isLanded() {
        return landed;
    }

    public boolean isSliding() {
        return slide;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Rectangle getBoundingRec() {
        return boundingRec;
    }

    public boolean isAlive() {
        return isAlive;
    }

}
