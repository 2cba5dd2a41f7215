/*
 * Owns every scrolling piece of a level: three ground tiles, two backgrounds and four obstacles,
 * all moved together on each update. Grounds and backgrounds are recycled by jumping a piece that
 * has left the screen to the tail of the one ahead of it, and each recycled ground adds to the
 * GameWorld score. An obstacle that leaves the screen triggers objChooser, which picks an
 * off-screen obstacle other than nextObj. After the first two passes, it places that obstacle a
 * random gap beyond nextObj, the obstacle placed furthest right.
 */
package com.QuasaLin.Objects;

import com.QuasaLin.RenderWorld.GameWorld;

import java.util.Random;

public class ScrollHandler {

    private Ground ground1, ground2, ground3;
    private Bg frontBg, backBg;
    private FireHydrant hydrant;
    private NewsPaper paper;
    private FrontMovers mover;
    private Cat cat;
    private GameWorld gameWorld;
    public int scrollSpeed;
    private int width, gap, count, num;
    private Random rand;
    private Scrollable nextObj;
    private static int tileScore = 1;


    public ScrollHandler(GameWorld gameWorld, float ypos, int groundHeight, float gameHeight, float gameWidth) {
        // The speed is negative, so pieces move left at 35% of the game width per unit of delta; a
        // width of 200 gives -70 and a starting gap of 160.
        scrollSpeed = (int) -(gameWidth * 0.35);
        this.width = (int) gameWidth;
        this.gameWorld = gameWorld;
        gap = (int) (this.width * 0.8);
        count = 0;

        ground1 = new Ground(0, groundHeight, (int) gameWidth, (int) (gameHeight * 0.1), scrollSpeed);
        ground2 = new Ground((int) gameWidth, groundHeight, (int) gameWidth, (int) (gameHeight * 0.1), scrollSpeed);
        ground3 = new Ground((int) (2 * gameWidth), groundHeight, (int) gameWidth, (int) (gameHeight * 0.1), scrollSpeed);
        frontBg = new Bg(0, (int) (gameHeight * 0.12), (int) (gameWidth * 1.5), (int) (gameHeight * 0.9), scrollSpeed);
        backBg = new Bg(frontBg.getTailX(), (int) (gameHeight * 0.12), (int) (gameWidth * 1.5), (int) (gameHeight * 0.9), scrollSpeed);
        // Obstacles start in a chain, each one gap past the previous tail. With a width of 200,
        // the hydrant is at 160 (tail 178), the paper at 338, the mover at 518 and the cat at 718.
        hydrant = new FireHydrant(gap, (int) (gameHeight * 0.05), (int) (gameWidth * 0.09),
                (int) (gameHeight * 0.16), scrollSpeed);
        paper = new NewsPaper(hydrant.getTailX() + gap, (int) (gameHeight * 0.05), (int) (gameWidth * 0.1),
                (int) (gameHeight * 0.18), scrollSpeed);
        mover = new FrontMovers(paper.getTailX() + gap, (int) (gameHeight * 0.015), (int) (gameWidth * 0.2),
                (int) (gameHeight * 0.35), scrollSpeed);
        cat = new Cat(mover.getTailX() + gap, (int) (gameHeight * 0.06), (int) (gameWidth * 0.1),
                (int) (gameHeight * 0.18), scrollSpeed); //scroll speed will get changed

        // The cat starts rightmost, so it is the first anchor that objChooser places after.
        nextObj = cat;

    }


    public void update(float delta) {
        ground1.update(delta);
        ground2.update(delta);
        ground3.update(delta);
        frontBg.update(delta);
        backBg.update(delta);
        hydrant.update(delta);
        paper.update(delta);
        mover.update(delta);
        cat.update(delta);

        // checker runs after the moves so that it sees the flags that each Scrollable.update just
        // raised.
        checker();

        // At most one obstacle is handled per frame, in this order; any other flagged obstacle
        // keeps its flags and is handled on a later frame.
        if (hydrant.isScrolledLeft() && hydrant.isCount()) {
            objChooser(hydrant);
            hydrant.resetScroll();
        } else if (paper.isScrolledLeft() && paper.isCount()) {
            objChooser(paper);
            paper.resetScroll();
        } else if (cat.isScrolledLeft() && cat.isCount()) {
            objChooser(cat);
            cat.resetScroll();
        } else if (mover.isScrolledLeft() && mover.isCount()) {
            objChooser(mover);
            mover.resetScroll();
        }
        // Each tile jumps to the tail of the tile before it in the cycle (1 after 3, 2 after 1, 3
        // after 2), which keeps the strip unbroken.
        if (ground1.isScrolledLeft()) {
            ground1.reset(ground3.getTailX());
            // Each recycled ground tile adds tileScore, which stays 1, to the score.
            gameWorld.addScore(tileScore);
            ground1.resetScroll();

        } else if (ground2.isScrolledLeft()) {
            ground2.reset(ground1.getTailX());
            gameWorld.addScore(tileScore);
            ground2.resetScroll();

        } else if (ground3.isScrolledLeft()) {
            ground3.reset(ground2.getTailX());
            gameWorld.addScore(tileScore);
            ground3.resetScroll();

        }

        if (frontBg.isScrolledLeft()) {
            frontBg.reset(backBg.getTailX());
            frontBg.resetScroll();

        } else if (backBg.isScrolledLeft()) {
            backBg.reset(frontBg.getTailX());
            backBg.resetScroll();

        }
    }

    //stops all the images from moving
    public void stop() {
        ground1.stop();
        ground2.stop();
        ground3.stop();
        hydrant.stop();
        paper.stop();
        cat.stop();
        mover.stop();
        frontBg.stop();
        backBg.stop();
    }

    public boolean collides(Guy guy) {
        return (hydrant.collides(guy) || paper.collides(guy)
                || mover.collides(guy) || cat.collides(guy));
    }

    public void onRestart() {
        gap = (int) (width * 0.8);
        scrollSpeed = (int) -(width * 0.35);
        count = 0;
        nextObj = cat;

        //resets all items to original spot and speed
        frontBg.onRestart(0, scrollSpeed);
        backBg.onRestart(frontBg.getTailX(), scrollSpeed);
        ground1.onRestart(0, scrollSpeed);
        ground2.onRestart(ground1.getTailX(), scrollSpeed);
        ground3.onRestart(ground2.getTailX(), scrollSpeed);
        hydrant.onRestart(gap, scrollSpeed);
        paper.onRestart(hydrant.getTailX() + gap, scrollSpeed);
        mover.onRestart(paper.getTailX() + gap, scrollSpeed);
        // The cat restarts 2.75 gaps past the mover instead of one; with a width of 200 that puts
        // it at 558 + 440 = 998.
        cat.onRestart((float) (mover.getTailX() + gap * 2.75), scrollSpeed);

    }

    //pick next object that will be spawned
    private int randPicker() {
        rand = new Random();
        // nextInt() % 4 lies in -3..3, and the sign flip below maps it to 0..3.
        int obj = rand.nextInt() % 4;
        //if obj number is negative * -1
        if (obj < 0) {
            obj *= -1;
        }
        return obj;
    }

    //object choser based on randPicker, increase count if 3 objects have gone by place next object in gap
    private void objChooser(Scrollable scroll) {
        //number for object to be put next
        this.num = randPicker();

        //makes sure you won't get same object back to back
        if (nextObj == hydrant && num == 0) {
            // Indices follow the objects array below (hydrant 0, paper 1, mover 2, cat 3); a pick
            // equal to nextObj's index is bumped to the next index, with 3 wrapping to 0.
            num = 1;
        } else if (nextObj == paper && num == 1) {
            num = 2;
        } else if (nextObj == mover && num == 2) {
            num = 3;
        } else if (nextObj == cat && num == 3) {
            num = 0;
        }

        //an object still on screen or ahead stays where it is; the next one round that has left goes instead
        Scrollable[] objects = {hydrant, paper, mover, cat};
        // Steps round the indices until it reaches an obstacle whose tail is left of x = 0 and
        // that is not nextObj.
        while (objects[num].getTailX() >= 0 || objects[num] == nextObj) {
            num = (num + 1) % objects.length;
        }

        //counter increase
        count++;

        //check to keep object from spawning super close to each other
        if (count >= 3) {
            // count is reset only in onRestart, so the first two passes place nothing and leave
            // those obstacles where they stopped. From the third pass on, every pass places one.
            gap = gapMaker();

            //places correct object in front based on number picked
            if (num == 0) {
                // Each placement goes one random gap past nextObj's tail, and the placed obstacle
                // becomes the new nextObj.
                hydrant.reset(nextObj.getTailX() + gap);
                nextObj = hydrant;
            } else if (num == 1) {
                paper.reset(nextObj.getTailX() + gap);
                nextObj = paper;
            } else if (num == 2) {
                mover.reset(nextObj.getTailX() + gap);
                nextObj = mover;
            } else if (num == 3) {
                // The cat gets 1.4 gaps; with a gap of 100, it lands 140 past the anchor's tail.
                cat.reset((float) (nextObj.getTailX() + gap * 1.4));
                nextObj = cat;
            }
        }
    }


    //if cat objects gets behind another object reset flag
    private void checker() {
        // The checks run in the order hydrant, mover, paper, and only the first match clears its
        // count. That obstacle's branch in update is then skipped this frame, so the cat's branch
        // can run instead. Because the obstacle is still off-screen with count false,
        // Scrollable.update flags and counts it again on the next frame.
        if (cat.isScrolledLeft() && hydrant.isScrolledLeft()) {
            hydrant.resetCount();
        } else if (cat.isScrolledLeft() && mover.isScrolledLeft()) {
            mover.resetCount();
        } else if (cat.isScrolledLeft() && paper.isScrolledLeft()) {
            paper.resetCount();
        }
    }

    //makes the gap between objects be somewhere between 35% and 95% of the width
    private int gapMaker() {
        Random rd = new Random();
        // % and * bind left to right, so this is (nextInt() % width) * 0.3 + 0.65 * width. The
        // remainder lies in (-width, width), so a width of 200 gives gaps from 70 to 189 after
        // truncation.
        gap = (int) ((rd.nextInt()) % width * .3 + width * .65);
        return (gap);
    }


    //getters

    public Ground getGround1() {
        return ground1;
    }

    public Ground getGround2() {
        return ground2;
    }

    public Ground getGround3() {
        return ground3;
    }

    public Bg getFrontBg() {
        return frontBg;
    }

    public Bg getBackBg() {
        return backBg;
    }

    public FireHydrant getHydrant() {
        return hydrant;
    }

    public NewsPaper getNewspaper() {
        return paper;
    }

    public Cat getCat() {
        return cat;
    }

    public FrontMovers getFrMovers() {
        return mover;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

}
