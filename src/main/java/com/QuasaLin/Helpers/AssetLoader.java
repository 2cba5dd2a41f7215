/*
 * Loads the sounds, UI skin, texture regions and animations the game draws and plays, and holds
 * them in static fields that any class can read. It also keeps the sound setting and five
 * high-score slots in libGDX Preferences. load must run once before any field, getter or setter is
 * used, because until then every field, prefs included, is null. Regions are looked up by name and
 * index in two packed atlases and then grouped into two looping run animations and a one-shot
 * cut-scene animation. dispose frees the atlases, skin and audio when the game shuts down.
 */
package com.QuasaLin.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetLoader {
    /**
     * Each region below is set by load and refers to a texture owned by inGame or menus, so it can
     * be drawn only while that atlas is still alive.
     */
    public static TextureAtlas.AtlasRegion fireHydrant;
    public static TextureAtlas.AtlasRegion ground;
    public static TextureAtlas.AtlasRegion movingGuysFront;
    public static TextureAtlas.AtlasRegion newspaper;
    public static TextureAtlas.AtlasRegion cityBg;
    public static TextureAtlas.AtlasRegion guy;
    public static TextureAtlas.AtlasRegion guyRunning1;
    public static TextureAtlas.AtlasRegion guyRunning2;
    public static TextureAtlas.AtlasRegion guyRunning3;
    public static TextureAtlas.AtlasRegion guyRunning4;
    public static TextureAtlas.AtlasRegion guyRunning5;
    public static TextureAtlas.AtlasRegion guyRunning6;
    public static TextureAtlas.AtlasRegion guyRunning7;
    public static TextureAtlas.AtlasRegion guyRunning8;
    public static TextureAtlas.AtlasRegion guyRunning9;
    public static TextureAtlas.AtlasRegion guySliding;

    public static TextureAtlas.AtlasRegion catRunning1;
    public static TextureAtlas.AtlasRegion catRunning2;
    public static TextureAtlas.AtlasRegion catRunning3;

    public static TextureAtlas.AtlasRegion cutScene1;
    public static TextureAtlas.AtlasRegion cutScene2;
    public static TextureAtlas.AtlasRegion cutScene3;
    public static TextureAtlas.AtlasRegion cutScene4;
    public static TextureAtlas.AtlasRegion cutScene5;
    public static TextureAtlas.AtlasRegion cutScene6;
    public static TextureAtlas.AtlasRegion cutScene7;
    public static TextureAtlas.AtlasRegion cutScene8;
    public static TextureAtlas.AtlasRegion cutScene9;
    public static TextureAtlas.AtlasRegion cutScene10;
    public static TextureAtlas.AtlasRegion cutScene11;
    public static TextureAtlas.AtlasRegion cutScene12;
    public static TextureAtlas.AtlasRegion cutScene13;
    public static TextureAtlas.AtlasRegion cutScene14;
    public static TextureAtlas.AtlasRegion cutScene15;
    public static TextureAtlas.AtlasRegion cutScene16;

    public static TextureAtlas.AtlasRegion gameOverScene;
    public static TextureAtlas.AtlasRegion logo;
    public static TextureAtlas.AtlasRegion mainMenu;

    /**
     * cutSceneAnim plays once, while guyAnimation and catAnimation loop; load builds all three.
     */
    public static Animation<TextureRegion> cutSceneAnim;

    public static Animation<TextureRegion> guyAnimation;
    public static Animation<TextureRegion> catAnimation;

    /**
     * These atlases own the textures behind every region above, and disposing them makes those
     * regions unusable.
     */
    public static TextureAtlas inGame, menus;
    public static Skin skin;

    public static Sound slid, hit;
    public static Music run;

    /**
     * Stays null until load runs, so every getter and setter below depends on load having been
     * called first.
     */
    public static Preferences prefs;

    public static void load(){
        // Short effects are loaded as Sound and kept in memory, while the running loop is loaded
        // as Music, which libGDX streams from the file.
        hit = Gdx.audio.newSound(Gdx.files.internal("data/Hit_Hurt.wav"));
        slid = Gdx.audio.newSound(Gdx.files.internal("data/Slide.wav"));
        run = Gdx.audio.newMusic(Gdx.files.internal("data/RunningSound.wav"));

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        inGame = new TextureAtlas(Gdx.files.internal("data/GameObjects/GameObjects.pack"));
        cityBg = inGame.findRegion("cityBackground");
        fireHydrant = inGame.findRegion("fireHydrant");
        ground = inGame.findRegion("ground");
        movingGuysFront = inGame.findRegion("movingTable");
        newspaper = inGame.findRegion("newsPaper");
        // Running frame 1 is stored as guy, and frames 2 to 10 go into guyRunning1 to guyRunning9,
        // so each field's number is one less than its atlas index. findRegion returns null for a
        // name or index the pack does not contain.
        guy = inGame.findRegion("Running", 1);
        guyRunning1 = inGame.findRegion("Running", 2);
        guyRunning2 = inGame.findRegion("Running", 3);
        guyRunning3 = inGame.findRegion("Running", 4);
        guyRunning4 = inGame.findRegion("Running", 5);
        guyRunning5 = inGame.findRegion("Running", 6);
        guyRunning6 = inGame.findRegion("Running", 7);
        guyRunning7 = inGame.findRegion("Running", 8);
        guyRunning8 = inGame.findRegion("Running", 9);
        guyRunning9 = inGame.findRegion("Running", 10);
        guySliding = inGame.findRegion("Sliding");
        catRunning1 = inGame.findRegion("CatRunning", 1);
        catRunning2 = inGame.findRegion("CatRunning", 2);
        catRunning3 = inGame.findRegion("CatRunning", 3);

        menus = new TextureAtlas(Gdx.files.internal("data/GameMenu/GameMenu.pack"));
        cutScene1 = menus.findRegion("CutScene", 1);
        cutScene2 = menus.findRegion("CutScene", 2);
        cutScene3 = menus.findRegion("CutScene", 3);
        cutScene4 = menus.findRegion("CutScene", 4);
        cutScene5 = menus.findRegion("CutScene", 5);
        cutScene6 = menus.findRegion("CutScene", 6);
        cutScene7 = menus.findRegion("CutScene", 7);
        cutScene8 = menus.findRegion("CutScene", 8);
        cutScene9 = menus.findRegion("CutScene", 9);
        cutScene10 = menus.findRegion("CutScene", 10);
        cutScene11 = menus.findRegion("CutScene", 11);
        cutScene12 = menus.findRegion("CutScene", 12);
        cutScene13 = menus.findRegion("CutScene", 13);
        cutScene14 = menus.findRegion("CutScene", 14);
        cutScene15 = menus.findRegion("CutScene", 15);
        cutScene16 = menus.findRegion("CutScene", 16);
        gameOverScene = menus.findRegion("GameOverScene");
        logo = menus.findRegion("Logo");
        mainMenu = menus.findRegion("MainMenu");

        // Ten frames at 0.09 s each give a 0.9 s run cycle; LOOP wraps the state time so that 0.95
        // s shows the first frame again.
        TextureAtlas.AtlasRegion[] guys = {guy, guyRunning1, guyRunning2, guyRunning3, guyRunning4, guyRunning5, guyRunning6, guyRunning7, guyRunning8, guyRunning9};
        guyAnimation = new Animation(.09f, guys);
        guyAnimation.setPlayMode(Animation.PlayMode.LOOP);
        // Three frames at 0.09 s repeat every 0.27 s.
        TextureAtlas.AtlasRegion[] cat = {catRunning1, catRunning2, catRunning3};
        catAnimation = new Animation(.09f, cat);
        catAnimation.setPlayMode(Animation.PlayMode.LOOP);
        // Listing cutScene1 and cutScene12 three times each holds those images for 3 × 0.06 = 0.18
        // s. The twenty entries last 1.2 s in total, and NORMAL mode keeps showing cutScene16 once
        // the state time passes that.
        TextureAtlas.AtlasRegion[] scene = {cutScene1, cutScene1, cutScene1, cutScene2, cutScene3, cutScene4, cutScene5, cutScene6, cutScene7, cutScene8, cutScene9, cutScene10, cutScene11, cutScene12, cutScene12, cutScene12, cutScene13, cutScene14, cutScene15, cutScene16};
        cutSceneAnim = new Animation(.06f, scene);
        cutSceneAnim.setPlayMode(Animation.PlayMode.NORMAL);

        // Defaults below are flushed once they are put, since Android's Preferences only read
        // what has been flushed.
        prefs = Gdx.app.getPreferences("ClumsyGuy");

        if(!prefs.contains("highScore")){
            prefs.putInteger("highScore", 0);
        }else if(!prefs.contains("highScore2")){
            prefs.putInteger("highScore2", 0);
        }else if(!prefs.contains("highScore3")){
            prefs.putInteger("highScore3", 0);
        }else if(!prefs.contains("highScore4")){
            prefs.putInteger("highScore4", 0);
        }else if(!prefs.contains("highScore5")){
            prefs.putInteger("highScore5", 0);
        }
        // The default of true is written only when the key is absent, so a stored choice survives
        // relaunches.
        if (!prefs.contains("soundStatus")) {
            prefs.putBoolean("soundStatus", true);
        }
        prefs.flush();
    }

    /**
     * This setter and each high-score setter flush right away, so every change is saved without
     * waiting for load or dispose.
     */
    public static void setSoundStatus(boolean val){
        prefs.putBoolean("soundStatus", val);
        prefs.flush();
    }

    /**
     * The first slot's key is highScore with no suffix, unlike slots 2 to 5. Values are stored
     * exactly as given, and nothing here orders the five slots.
     */
    public static void setHighScores1(int val){
        prefs.putInteger("highScore", val);
        prefs.flush();
    }

    public static void setHighScores2(int val){
        prefs.putInteger("highScore2", val);
        prefs.flush();
    }

    public static void setHighScores3(int val){
        prefs.putInteger("highScore3", val);
        prefs.flush();
    }

    public static void setHighScores4(int val){
        prefs.putInteger("highScore4", val);
        prefs.flush();
    }

    public static void setHighScores5(int val){
        prefs.putInteger("highScore5", val);
        prefs.flush();
    }

    /**
     * getBoolean gives false for a missing key, but load seeds soundStatus with true, so a fresh
     * install starts with sound on.
     */
    public static boolean getSoundStatus() {
        return prefs.getBoolean("soundStatus");
    }

    /**
     * getInteger gives 0 for a key that was never stored, which matches the seeded default.
     */
    public static int getHighScore1(){
        return prefs.getInteger("highScore");
    }

    public static int getHighScore2(){
        return prefs.getInteger("highScore2");
    }

    public static int getHighScore3(){
        return prefs.getInteger("highScore3");
    }

    public static int getHighScore4(){
        return prefs.getInteger("highScore4");
    }

    public static int getHighScore5(){
        return prefs.getInteger("highScore5");
    }

    /**
     * Frees the native memory of both atlases, the skin and the three audio objects. After this
     * call no region or animation may be drawn, and calling it before load throws a
     * NullPointerException on inGame.
     */
    public static void dispose(){
        inGame.dispose();
        menus.dispose();
        skin.dispose();
        slid.dispose();
        run.dispose();
        hit.dispose();
    }
}
