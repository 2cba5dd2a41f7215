/*
 * Draws each frame of the game from the state held by a GameWorld, using one camera shared by a
 * SpriteBatch for textures and a ShapeRenderer for full-screen overlays. The constructor caches
 * the world's guy and scrolling objects and AssetLoader's textures, so each draw reads their
 * current positions without going back through the world. render clears the screen, picks one
 * scene from the world's state and draws its sprites inside a single batch, then lets the
 * StageCreator draw its UI. It finally fades out a coloured overlay whose opacity
 * prepareTransition tweens.
 */
package com.QuasaLin.RenderWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.Objects.Bg;
import com.QuasaLin.Objects.Cat;
import com.QuasaLin.Objects.FireHydrant;
import com.QuasaLin.Objects.FrontMovers;
import com.QuasaLin.Objects.Ground;
import com.QuasaLin.Objects.Guy;
import com.QuasaLin.Objects.NewsPaper;
import com.QuasaLin.Objects.ScrollHandler;
import com.QuasaLin.TweenAccessors.Value;
import com.QuasaLin.TweenAccessors.ValueAccessor;
import com.QuasaLin.UI.StageCreator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * 
 * Renders the game onto the screen
 */
public class GameRenderer {

	private GameWorld myWorld;
	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batcher;
	private StageCreator stage;
	// Game Objects
	private Guy guy;
	private ScrollHandler scroller;
	private Ground ground1, ground2, ground3;
	private Bg frontBg, backBg;
	private FireHydrant hydrant;
	private NewsPaper paper;
	private Cat cat;
	private FrontMovers mover;

	// Game Assets
	private TextureRegion fireHydrant, newspaper, bg, ground, mainMenu;
	private TextureRegion moversFr;
	private Animation<TextureRegion> catAnimation, guyAnimation;

	// Tween stuff
	private TweenManager manager;
	/**
	 * Opacity of the transition overlay: prepareTransition sets it to 1 and tweens it towards 0,
	 * and drawTransition stops drawing once it reaches 0.
	 */
	private Value alpha = new Value();
	private Color transitionColor;

	/**
	 * Full view size in game units, used for every full-screen rectangle and image.
	 */
	private float screenWidth, screenHeight;

	/**
	 * Height comes before width here, as in StageCreator's constructor, while the camera takes
	 * width first.
	 */
	public GameRenderer(GameWorld world, int gameHeight, int gameWidth) {
		screenHeight = gameHeight;
		screenWidth = gameWidth;
		myWorld = world;

		cam = new OrthographicCamera();
		// A y-up orthographic view of gameWidth by gameHeight units with the origin at the bottom
		// left, so object coordinates map straight to screen positions.
		cam.setToOrtho(false, gameWidth, gameHeight);

		batcher = new SpriteBatch();
		// Attach batcher to camera
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		// Both renderers get the same matrix once; the camera is never moved afterwards, so it
		// isn't refreshed per frame.
		shapeRenderer.setProjectionMatrix(cam.combined);

		initGameObjects();
		initAssets();

		// Must exist before prepareTransition, which writes into this colour rather than
		// allocating one.
		transitionColor = new Color();
		// Starts a 0.2 s white fade-in over the first frames.
		prepareTransition(255, 255, 255, 0.2f);
		stage = new StageCreator(world, gameHeight, gameWidth);
	}

	private void initGameObjects() {
		guy = myWorld.getGuy();
		scroller = myWorld.getScroller();
		ground1 = scroller.getGround1();
		ground2 = scroller.getGround2();
		ground3 = scroller.getGround3();
		frontBg = scroller.getFrontBg();
		backBg = scroller.getBackBg();
		hydrant = scroller.getHydrant();
		paper = scroller.getNewspaper();
		cat = scroller.getCat();
		mover = scroller.getFrMovers();

	}

	private void initAssets() {
		bg = AssetLoader.cityBg;
		ground = AssetLoader.ground;
		fireHydrant = AssetLoader.fireHydrant;
		newspaper = AssetLoader.newspaper;
		moversFr = AssetLoader.movingGuysFront;
		guyAnimation = AssetLoader.guyAnimation;
		catAnimation = AssetLoader.catAnimation;
		mainMenu = AssetLoader.mainMenu;

	}

	public void prepareTransition(int r, int g, int b, float duration) {
		// Components arrive as 0 to 255 and are scaled to the 0 to 1 range, so 255 becomes 1.0 and
		// 0 stays 0.
		transitionColor.set(r / 255f, g / 255f, b / 255f, 1f);
		alpha.setValue(1);

		// Lets the tween engine read and write Value objects through ValueAccessor; this is
		// registered again on every call.
		Tween.registerAccessor(Value.class, new ValueAccessor());

		// A fresh manager per call drops any fade still running, so a new transition replaces the
		// old one and restarts at full opacity.
		manager = new TweenManager();
		// easeOutQuad makes the overlay clear quickly at first and slowly near the end.
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad)
				.start(manager);
	}

	// draws the tween screen in the transition colour when available
	private void drawTransition(float delta) {
		if (alpha.getValue() > 0) {
			// The tween only advances while the overlay is visible; once alpha reaches 0 the
			// manager is no longer updated.
			manager.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
			shapeRenderer.rect(0, 0, screenWidth, screenHeight);
			// the shapes are flushed on end(), so blending must still be on
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void drawMenuUI() {
		batcher.enableBlending();
		// Stretches the menu image over the whole view regardless of its own aspect ratio.
		batcher.draw(mainMenu, 0, 0, screenWidth, screenHeight);
		batcher.disableBlending();
	}

	// draws the background to create a see through effect for the pause menu
	// and etc.
	private void drawPause() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeType.Filled);
		// Black at 75% opacity, blended over the screen so a quarter of what lies beneath shows
		// through.
		shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 0.75f);
		shapeRenderer.rect(0, 0, screenWidth, screenHeight);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	private void drawBg() {
		// One background region is drawn at two positions supplied by the scroller.
		batcher.draw(bg, frontBg.getX(), frontBg.getY(), frontBg.getWidth(),
				frontBg.getHeight());
		batcher.draw(bg, backBg.getX(), backBg.getY(), backBg.getWidth(),
				backBg.getHeight());
	}

	private void drawGround() {
		// Three ground tiles share one texture, each at its own scrolled position.
		batcher.draw(ground, ground1.getX(), ground1.getY(),
				ground1.getWidth(), ground1.getHeight());
		batcher.draw(ground, ground2.getX(), ground2.getY(),
				ground2.getWidth(), ground2.getHeight());
		batcher.draw(ground, ground3.getX(), ground3.getY(),
				ground3.getWidth(), ground3.getHeight());

	}

	private void drawFireHydrant() {
		batcher.draw(fireHydrant, hydrant.getX(), hydrant.getY(),
				hydrant.getWidth(), hydrant.getHeight());
	}

	private void drawNewspaper() {
		batcher.draw(newspaper, paper.getX(), paper.getY(),
				paper.getWidth(), paper.getHeight());
	}

	private void drawMoversFr() {
		batcher.draw(moversFr, mover.getX(), mover.getY(),
				mover.getWidth(), mover.getHeight());

	}

	private void drawCat(float runTime) {
		// The frame is chosen from the run time passed in, so the cat's animation follows that
		// clock.
		batcher.draw(catAnimation.getKeyFrame(runTime), cat.getX(),
				cat.getY(), cat.getWidth(), cat.getHeight());
	}

	private void drawReadyScene() {
		// A still starting scene: only the front background, two ground tiles, the hydrant and the
		// newspaper, with no guy, cat or movers.
		batcher.enableBlending();
		batcher.draw(bg, frontBg.getX(), frontBg.getY(), frontBg.getWidth(),
				frontBg.getHeight());
		batcher.draw(ground, ground1.getX(), ground1.getY(),
				ground1.getWidth(), ground1.getHeight());
		batcher.draw(ground, ground2.getX(), ground2.getY(),
				ground2.getWidth(), ground2.getHeight());
		batcher.draw(fireHydrant, hydrant.getX(), hydrant.getY(),
				hydrant.getWidth(), hydrant.getHeight());
		batcher.draw(newspaper, paper.getX(), paper.getY(),
				paper.getWidth(), paper.getHeight());
		batcher.disableBlending();
	}

	private void drawGameOverScene() {
		batcher.enableBlending();
		batcher.draw(AssetLoader.gameOverScene, 0, 0, screenWidth, screenHeight);
		batcher.disableBlending();
	}

	public void runningMan(float runTime) {
		// Cases in priority order: paused or airborne shows a fixed running frame, sliding shows
		// the slide image, and only a landed guy plays the run animation.
		if (myWorld.isPause()) {
			batcher.draw(AssetLoader.guyRunning1, guy.getX(), guy.getY(),
					guy.getWidth(), guy.getHeight(), guy.getWidth(),
					guy.getHeight(), 1, 1, 0);
		} else if (guy.isSliding()) {
			// Only the drawn height shrinks, to 80%; a 50-unit guy slides at 40 units from the
			// same x and y.
			batcher.draw(AssetLoader.guySliding, guy.getX(), guy.getY(),
					guy.getWidth(), guy.getHeight(), guy.getWidth(),
					(float) (guy.getHeight() * 0.8), 1, 1, 0);
		} else if (!guy.isLanded()) {
			batcher.draw(AssetLoader.guyRunning1, guy.getX(), guy.getY(),
					guy.getWidth(), guy.getHeight(), guy.getWidth(),
					guy.getHeight(), 1, 1, 0);
		} else {
			// An origin is passed, but with scale 1 and rotation 0 it doesn't change placement.
			batcher.draw(guyAnimation.getKeyFrame(runTime), guy.getX(),
					guy.getY(), guy.getWidth(), guy.getHeight(), guy.getWidth(),
					guy.getHeight(), 1, 1, 0);
		}
	}

	// main render method
	public void render(float runTime, float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, 1);

		shapeRenderer.end();

		// Every scene's sprites go through this one batch, which is ended once after the state
		// branches.
		batcher.begin();
		// Background and ground are drawn opaque; blending is switched on only around sprites with
		// transparency.
		batcher.disableBlending();
		// Each of the world's eight states has its own branch, and only the first that matches
		// runs.
		if (myWorld.isRunning()) {
			// The stage gets the current score each running frame before it draws the running UI.
			stage.setScore(myWorld.getScore());
			stage.stageClear();
			drawBg();
			drawGround();
			batcher.enableBlending();
			runningMan(runTime);
			drawCat(runTime);
			drawFireHydrant();
			drawNewspaper();
			drawMoversFr();
			batcher.disableBlending();
			stage.drawRunningGame();
		} else if (!myWorld.isPause() && myWorld.isMenu()) {
			stage.stageClear();
			drawMenuUI();
			stage.drawMainMenu();
		} else if (myWorld.isReady()) {
			stage.stageClear();
			drawReadyScene();
			stage.drawStartGame();

		} else if (myWorld.isPause()) {
			// The paused scene repeats the running draw with objects left where the world stopped
			// updating them, then dims it and adds the pause UI.
			stage.stageClear();
			drawBg();
			drawGround();
			batcher.enableBlending();
			runningMan(runTime);
			drawCat(runTime);
			drawFireHydrant();
			drawNewspaper();
			drawMoversFr();
			batcher.disableBlending();
			drawPause();
			stage.drawPause();
		} else if (myWorld.isGameOver()) {
			stage.stageClear();
			drawGameOverScene();
			stage.drawGameOver();
		} else if (myWorld.isHighScoreMenu()) {
			// The high-score menu reuses the main menu image under the dark overlay.
			stage.stageClear();
			drawMenuUI();
			drawPause();
			stage.drawHighScore();
		} else if (myWorld.isHighScore()) {
			stage.stageClear();
			drawGameOverScene();
			stage.drawHighScoreGO();
		} else if (myWorld.isHelpMenu()) {
			stage.stageClear();
			drawPause();
			stage.drawHelp();
		}
		batcher.end();

		// Drawn after the batch has ended and last of all, so the fade lies over the whole frame.
		drawTransition(delta);
	}
}
