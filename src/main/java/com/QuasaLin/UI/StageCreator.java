/*
 * Builds the scene2d menus and in-game overlay for each game state, and routes touches to them and
 * to the game's gesture and input handlers. The constructor creates one stage, two fill-parent
 * tables and every label and button up front, then installs an input multiplexer as the global
 * input processor. Each draw method fills a table with the widgets for one state, acts and draws
 * the stage, and makes sure the button listeners exist. stageClear empties both tables between
 * states. Buttons report presses back to the shared GameWorld, and its sound flag decides which
 * sound button is shown.
 */
package com.QuasaLin.UI;

import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.Helpers.GestureHandler;
import com.QuasaLin.Helpers.InputHandler;
import com.QuasaLin.RenderWorld.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class StageCreator implements Screen 
{
	
	private GameWorld myWorld;
	private Stage stage;
	/**
	 * Full size passed to the constructor and used for spacing; the stage's viewport is always
	 * smaller than this.
	 */
	private float height, width;
	/**
	 * Last value given to setScore; each draw that shows the score builds a fresh label from it.
	 */
	private int score;
	/**
	 * Both tables fill the stage, so each table's own alignment decides where its contents sit.
	 */
	private Table buttons, letters;
	private Label hsLabel, highScore1, highScore2, highScore3, highScore4, highScore5, newHighScore, 
					instructs1, instructs2, instructs3, instructs4, showScore;
	private TextButton start, hScore, touch, pause, again, menu, resume, soundOff, soundOn, help;
	private InputMultiplexer plex;
	private InputHandler iHand;

	private GestureHandler gHand;
	/**
	 * False until the first setUpListeners call; it keeps each button to a single listener.
	 */
	private boolean listening;
	

	public StageCreator(GameWorld world, float height, float width) 
	{
		myWorld = world;
		// A smaller viewport makes the skin's widgets appear larger. For width 1080 and height
		// 1920, a density of 2 or more gives a 360 x 640 viewport and a lower density gives 810 x
		// 1440.
		if (Gdx.graphics.getDensity() >= 2f)
			stage = new Stage(new FitViewport(width/3f, height/3f));
		else
			stage = new Stage(new FitViewport(width * 3f/4f, height * 3f/4f));
		this.height = height;
		this.width = width;
		
		score = 0;

		buttons = new Table(AssetLoader.skin);
		buttons.setFillParent(true);
		letters = new Table(AssetLoader.skin);
		letters.setFillParent(true);
		
		hsLabel = new Label("High Scores", AssetLoader.skin);
		highScore1 = new Label("# 1      -      " + AssetLoader.getHighScore1(), AssetLoader.skin);
		highScore2 = new Label("# 2      -      " + AssetLoader.getHighScore2(), AssetLoader.skin);
		highScore3 = new Label("# 3      -      " + AssetLoader.getHighScore3(), AssetLoader.skin);
		highScore4 = new Label("# 4      -      " + AssetLoader.getHighScore4(), AssetLoader.skin);
		highScore5 = new Label("# 5      -      " + AssetLoader.getHighScore5(), AssetLoader.skin);
		newHighScore = new Label("New High Score!!!!", AssetLoader.skin);
		instructs1 = new Label("Swipe up to jump", AssetLoader.skin);
		instructs2= new Label("(hint: to fall faster swipe down while in air)", AssetLoader.skin);
		instructs3 = new Label("Swipe down to slide", AssetLoader.skin);
		instructs4 = new Label("(hint: swiping up while sliding jumps)", AssetLoader.skin);
		showScore = new Label(score + "", AssetLoader.skin);
		
		start = new TextButton("Start", AssetLoader.skin);
		hScore = new TextButton("Score", AssetLoader.skin);
		touch = new TextButton("Touch", AssetLoader.skin);
		pause = new TextButton("Pause", AssetLoader.skin);
		again = new TextButton("Play Again", AssetLoader.skin);
		menu = new TextButton("Main Menu", AssetLoader.skin);
		resume = new TextButton("Resume", AssetLoader.skin);
		soundOff = new TextButton("Sound = Off", AssetLoader.skin);
		soundOn = new TextButton("Sound = On", AssetLoader.skin);
		help = new TextButton("Help", AssetLoader.skin);
		plex = new InputMultiplexer();
		// Both handlers get the same world and screen size; the argument order is height, then
		// width.
		iHand = new InputHandler(myWorld, height, width);
		
		gHand = new GestureHandler(myWorld, height, width);

		// Stage gets input first, then gestures, then raw input
		plex.addProcessor(stage);
		plex.addProcessor(new GestureDetector(gHand));
		plex.addProcessor(iHand);
		// InputMultiplexer stops at the first processor that reports a touch handled, so a touch
		// the stage handles does not reach the gesture or raw handlers. This call also replaces
		// any input processor set earlier.
		Gdx.input.setInputProcessor(plex);
	}

	@Override
	public void render(float delta)
	{
		
	}

	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() 
	{
		
	}

	@Override
	public void hide() 
	{
		
		
	}

	@Override
	public void pause() 
	{
		
		
	}

	@Override
	public void resume() 
	{
		
		
	}

	@Override
	public void dispose() 
	{
		
	}
	
	/**
	 * Builds new label objects instead of changing their text, so they must be added to a table
	 * again afterwards, as drawHighScore does.
	 */
	private void updateHighScore()
	{
		highScore1 = new Label("# 1      -      " + AssetLoader.getHighScore1(), AssetLoader.skin);
		highScore2 = new Label("# 2      -      " + AssetLoader.getHighScore2(), AssetLoader.skin);
		highScore3 = new Label("# 3      -      " + AssetLoader.getHighScore3(), AssetLoader.skin);
		highScore4 = new Label("# 4      -      " + AssetLoader.getHighScore4(), AssetLoader.skin);
		highScore5 = new Label("# 5      -      " + AssetLoader.getHighScore5(), AssetLoader.skin);
	}
	
	/**
	 * Only stores the value; the label changes on the next draw that shows the score.
	 */
	public void setScore(int scoreKeeper)
	{
		this.score = scoreKeeper;
	}
	
	public void drawMainMenu()
	{
		
		// Centres the table's contents on the stage.
		buttons.center().center();
		
		// Spacing is a fraction of the full width, so 1080 / 25 = 43.2 units, measured in the
		// smaller viewport's units.
		buttons.add(hScore).spaceRight(width/25.0f);
		buttons.add(start).spaceRight(width/25.0f);
		buttons.add(help);
		
		stage.addActor(buttons);
		
		// act with no argument uses the frame's delta time; draw then renders every actor on the
		// stage.
		stage.act();
		stage.draw();
		
		// Every draw method calls this, so the listeners exist whichever screen is drawn first.
		setUpListeners();
	}
	
	public void drawStartGame()
	{
		
		buttons.center().center();
		
		buttons.add(touch);
		
		stage.addActor(buttons);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	public void drawRunningGame()
	{
		// A new label on each call, so the text matches the current score; setScore must come
		// first.
		showScore = new Label(score + "", AssetLoader.skin);
		
		// The score sits at the top centre while the pause button sits top right, so the two
		// tables don't overlap.
		letters.center().top();
		letters.add(showScore);
		
		buttons.top().right();
		
		buttons.add(pause);
		
		stage.addActor(letters);
		stage.addActor(buttons);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	public void drawGameOver()
	{
		showScore = new Label(score + "", AssetLoader.skin);
		
		buttons.center().center();
		
		buttons.add(showScore);
		
		// row() starts a new line, stacking score, Play Again and Main Menu vertically.
		buttons.row();
		
		buttons.add(again).spaceBottom(height/35f);
		
		buttons.row();
		
		buttons.add(menu);

		
		stage.addActor(buttons);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	public void drawHighScore()
	{
		// Called first so the five labels show the values stored now, not those loaded at
		// construction.
		updateHighScore();
		
		letters.center().center();
		
		letters.add(hsLabel);
		letters.row();
		letters.add(highScore1);
		letters.row();
		letters.add(highScore2);
		letters.row();
		letters.add(highScore3);
		letters.row();
		letters.add(highScore4);
		letters.row();
		// A larger gap before the menu button: 1920 / 25 = 76.8 units.
		letters.add(highScore5).spaceBottom(height/25f);
		letters.row();
		letters.add(menu);
		
		
		stage.addActor(letters);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	public void drawHelp()
	{
		

		letters.center().center();
		
		letters.add(instructs1).spaceBottom(height/50f);
		letters.row();
		letters.add(instructs2).spaceBottom(height/50f);
		letters.row();
		letters.add(instructs3).spaceBottom(height/50f);
		letters.row();
		letters.add(instructs4).spaceBottom(height/25f);
		letters.row();
		// Shows the button for the current sound state; pressing it flips the state, so the next
		// draw shows the other button.
		if (myWorld.getSoundStat())
			letters.add(soundOn).spaceBottom(height/35f);
		else
		letters.add(soundOff).spaceBottom(height/35f);
		letters.row();
		letters.add(menu);

		stage.addActor(letters);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	public void drawPause()
	{
		
		buttons.center().center();
		
		buttons.add(resume).spaceBottom(height/35f);
		buttons.row();
		buttons.add(menu).spaceBottom(height/35f);
		buttons.row();
		// Same sound toggle as in drawHelp, with no spacing because it is the last row.
		if (myWorld.getSoundStat())
			buttons.add(soundOn);
		else
			buttons.add(soundOff);
		
	
		stage.addActor(buttons);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	/**
	 * Game-over layout for a new best score: a banner, the score, then the same Play Again and
	 * Main Menu buttons as drawGameOver.
	 */
	public void drawHighScoreGO()
	{
		showScore = new Label(score + "", AssetLoader.skin);
		
		letters.center().center();
		letters.add(newHighScore);
		letters.row();
		letters.add(showScore).spaceBottom(height/45f);
		letters.row();
		letters.add(again).spaceBottom(height/50f);
		letters.row();
		letters.add(menu);
		
		stage.addActor(letters);
		
		stage.act();
		stage.draw();
		
		setUpListeners();
	}
	
	/**
	 * Removes the widgets from both tables so the next draw method starts from empty tables; the
	 * tables themselves stay on the stage.
	 */
	public void stageClear()
	{
		buttons.clearChildren();
		letters.clearChildren();
	}
	
	/**
	 * Adds one listener per button. Main Menu and Play Again appear on several screens, so one
	 * listener each serves all of them.
	 */
	public void setUpListeners()
	{
		// The draw methods call this every frame; the listeners are added the first time only.
		if (listening)
			return;
		listening = true;
		// Overriding touchUp instead of clicked makes each action run when a press that began on
		// the button is released, even off the button. super.touchUp ends the press, so the same
		// listener takes the next one.
		start.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);

				// Start calls ready(), not start(); the Touch button shown by drawStartGame is the
				// one that calls start().
				myWorld.ready();
			}
		});
		hScore.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				myWorld.toHighScoreMenu();
			}
		});
		touch.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);

				myWorld.start();
			}
		});
		pause.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				myWorld.toPause();
			}
		});
		again.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				myWorld.restart();
			}
		});
		menu.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				myWorld.toMenu();
			}
		});
		help.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				myWorld.toHelpMenu();
			}
		});
		resume.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				// Resume makes the same start() call as the Touch button, so leaving pause and
				// beginning play go through one world method.
				myWorld.start();
			}
		});
		soundOff.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				
				// Sound = Off turns sound on and Sound = On turns it off: each button shows the
				// current state, and pressing it switches that state.
				myWorld.setSoundStat(true);
				
			}
		});
		soundOn.addListener(new ClickListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				
				myWorld.setSoundStat(false);
				
			}
		});
	}

}
