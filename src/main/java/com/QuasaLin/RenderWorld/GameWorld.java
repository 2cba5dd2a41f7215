/*
 * Holds the game's state machine and advances it each frame: update dispatches on the current
 * GameState, moving the guy and scroller only while RUNNING, resetting them while READY and
 * letting the guy idle on the menu. Methods such as start, ready, toPause and the menu switches
 * change the state, which GameRenderer reads through the is... queries to choose a scene. A crash
 * ends the run, plays sounds if enabled, counts towards showing ads and feeds the score into a
 * five-slot high-score table kept by AssetLoader.
 */
package com.QuasaLin.RenderWorld;

import com.QuasaLin.Helpers.ActionResolver;
import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.Objects.Guy;
import com.QuasaLin.Objects.ScrollHandler;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

/**
 * The game world: the guy, the scrolling objects and the ground, and the state the game is in.
 */
public class GameWorld {
	/**
	 * One state is current at a time; GAMEOVER and HIGHSCORE both follow a crash, the latter only
	 * when slot 1 is beaten.
	 */
	public enum GameState {
		MENU, HIGHSCOREMENU, HELP, READY, RUNNING, PAUSE, GAMEOVER, HIGHSCORE
	}

	private ScrollHandler scroller;
	private Guy guy;
	/**
	 * count holds crashes since ads were last shown; formerHighScore is scratch space for the slot
	 * swap in setHSList.
	 */
	private int score = 0, formerHighScore = 0, count = 0;
	/**
	 * Total time across every update in any state, unlike the per-frame delta.
	 */
	private float runTime = 0;
	/**
	 * Field initializers run before the constructor body, so the Guy created below receives the
	 * stored sound setting.
	 */
	public boolean soundStat = AssetLoader.getSoundStatus();
	private GameState currentState = GameState.MENU;
	private Rectangle ground;

	private GameRenderer renderer;
	private ActionResolver actionResolver;

	// initialize the gameWorld and all of its assets
	public GameWorld(int groundHeight, float gameHeight,
			float gameWidth, GameWorld world,
			ActionResolver actionResolver) {
		// Position and size are fractions of the view; for a 200 by 100 view the guy starts at
		// (20, 8) and measures 36 by 25.
		guy = new Guy((float) (gameWidth * 0.1), (float) (gameHeight * 0.08),
				(int) (gameWidth * 0.18), (int) (gameHeight * 0.25),
				gameHeight, soundStat);
		scroller = new ScrollHandler(this, 0, groundHeight, gameHeight,
				gameWidth);
		// Landing surface half the view wide and 5% of its height tall, with its bottom edge at
		// groundHeight.
		ground = new Rectangle(0, groundHeight, gameWidth / 2,
				(float) (gameHeight * 0.05));
		this.actionResolver = actionResolver;

	}

	public void update(float delta) {
		runTime += delta;
		switch (currentState) {
		case READY:
			// Runs every frame while READY, so score, guy and scroller stay at their starting
			// values until the state moves on.
			restart();
			break;
		case RUNNING:
			updateRunning(delta);
			break;
		case MENU:
			// The guy's idle update gets the total run time rather than the frame delta.
			updateReady(delta);
			break;
		default:
			break;
		}

	}

	// updates every part of the game while running
	public void updateRunning(float delta) {
		// Caps one step at 0.15 s so a long frame can't move objects far at once; a 0.4 s stall is
		// simulated as 0.15 s.
		if (delta > .15f) {
			delta = .15f;
		}
		guy.update(delta);
		scroller.update(delta);
		// Checked after moving, so landing uses this frame's positions.
		if (Intersector.overlaps(guy.getBoundingRec(), ground)) {
			guy.landed();
		}
		if (scroller.collides(guy)) {
			scroller.stop();
			if (getSoundStat()) {
				AssetLoader.run.stop();
				AssetLoader.hit.play();
			}
			count++;
			// Every third crash shows ads and the counter starts over.
			if(count == 3){
				actionResolver.showAds();
				count = 0;
			}
			// GAMEOVER is set before highScore, which may replace it with HIGHSCORE; the reverse
			// order would lose that.
			currentState = GameState.GAMEOVER;
			highScore();
		}

	}

	private void updateReady(float delta) {
		guy.updateReady(runTime);
	}

	public void addScore(int increment) {
		score += increment;
	}

	public Guy getGuy() {
		return guy;
	}

	public ScrollHandler getScroller() {
		return scroller;
	}

	public int getScore() {
		return score;
	}

	// Resume keeps the guy where the pause caught him; a new run starts him afresh
	public void start() {
		if (!isPause()) {
			guy.onRestart();
		}
		currentState = GameState.RUNNING;
	}

	public void ready() {
		currentState = GameState.READY;
		// The renderer must already have been given through setRenderer; starts a 0.2 s black
		// fade.
		renderer.prepareTransition(0, 0, 0, .2f);
	}

	public void restart() {
		currentState = GameState.READY;
		score = 0;
		guy.onRestart();
		scroller.onRestart();
		currentState = GameState.READY;
	}

	public void toMenu() {
		currentState = GameState.MENU;
	}

	public void toHighScoreMenu() {
		currentState = GameState.HIGHSCOREMENU;
	}

	public void toHelpMenu() {
		currentState = GameState.HELP;
	}

	public void toPause() {
		// The running sound stops whether or not sound is enabled.
		AssetLoader.run.stop();
		currentState = GameState.PAUSE;
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	// checks for which screen to draw
	public boolean isMenu() {
		return currentState == GameState.MENU;
	}

	public boolean isHighScoreMenu() {
		return currentState == GameState.HIGHSCOREMENU;
	}

	public boolean isHelpMenu() {
		return currentState == GameState.HELP;
	}

	public boolean isReady() {
		return currentState == GameState.READY;
	}

	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}

	public boolean isPause() {
		return currentState == GameState.PAUSE;
	}

	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}

	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}

	public boolean getSoundStat() {
		return soundStat;
	}

	public void setSoundStat(boolean sound) {
		// Keeps the world, the guy and AssetLoader's stored setting in step.
		soundStat = sound;
		guy.setSound(soundStat);
		AssetLoader.setSoundStatus(sound);
	}

	// organizes the highScoreList
	public int setHSList(int newVal) {
		// Swaps the carried score into slot newVal and returns the value it displaced, which
		// becomes the score compared with the next slot; slot 2 holding 40 with score 45 stores 45
		// and leaves score at 40. A newVal outside 1 to 5 changes nothing and returns the current
		// score.
		if (newVal == 1) {
			formerHighScore = AssetLoader.getHighScore1();
			AssetLoader.setHighScores1(score);
			score = formerHighScore;
			return score;
		} else if (newVal == 2) {
			formerHighScore = AssetLoader.getHighScore2();
			AssetLoader.setHighScores2(score);
			score = formerHighScore;
			return score;
		} else if (newVal == 3) {
			formerHighScore = AssetLoader.getHighScore3();
			AssetLoader.setHighScores3(score);
			score = formerHighScore;
			return score;
		} else if (newVal == 4) {
			formerHighScore = AssetLoader.getHighScore4();
			AssetLoader.setHighScores4(score);
			score = formerHighScore;
			return score;
		} else if (newVal == 5) {
			formerHighScore = AssetLoader.getHighScore5();
			AssetLoader.setHighScores5(score);
			score = formerHighScore;
			return score;
		} else {
			return score;
		}

	}

	/**
	 * Slots are compared top to bottom with the carried score, shifting lower entries down. For
	 * example, slots 50,40,30,20,10 with a score of 45 become 50,45,40,30,20; score is 45 again
	 * afterwards. Only beating slot 1 leads to HIGHSCORE.
	 */
	public void highScore() {
		int runScore = score;
		if (score > AssetLoader.getHighScore1()) {
			setHSList(1);
			currentState = GameState.HIGHSCORE;
		}
		if (score > AssetLoader.getHighScore2()) {
			setHSList(2);
		}
		if (score > AssetLoader.getHighScore3()) {
			setHSList(3);
		}
		if (score > AssetLoader.getHighScore4()) {
			setHSList(4);
		}
		if (score > AssetLoader.getHighScore5()) {
			setHSList(5);
		}
		score = runScore;

	}
}
