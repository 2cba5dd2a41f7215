/*
 * Plays the cut-scene animation full screen on a white background, then hands over to the game
 * screen. show() builds a tween manager and a tween that is used here only for its timing.
 * render() advances both the frame clock and that manager, and when the tween completes, its
 * callback replaces this screen with a new GameScreen that gets the same action resolver.
 */
package com.QuasaLin.Screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.QuasaLin.ClumsyGuy.ClumsyGuy;
import com.QuasaLin.Helpers.ActionResolver;
import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.TweenAccessors.AnimAccessor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IntroScreen implements Screen 
{
	private TweenManager manager;
	private ClumsyGuy game;
	private ActionResolver actionResolver;
	private Animation<TextureRegion> anim;
	/**
	 * Seconds since the first render; this picks the animation frame.
	 */
	private float runTime;
	/**
	 * Screen size is read once at construction; resize does not update it.
	 */
	private float width;
	private float height;
	private SpriteBatch batcher;
	
	
	public IntroScreen(ClumsyGuy game, ActionResolver actionResolver) 
	{
		this.game = game;
		this.actionResolver = actionResolver;
		anim = AssetLoader.cutSceneAnim;
		runTime = 0f;
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		batcher = new SpriteBatch();	
	}

	@Override
	public void render(float delta) 
	{
			runTime += delta;		
			// manager is created in setUpTween, so render relies on show() having run first, which
			// libGDX's Game.setScreen does.
			manager.update(delta);
		
			Gdx.gl.glClearColor(1, 1, 1, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			batcher.begin();
			// With looping off, the last frame stays on screen once runTime passes the animation's
			// length; the region is stretched over the whole screen.
			batcher.draw(anim.getKeyFrame(runTime, false), 0, 0, width, height, width, height, 1, 1, 0);
			batcher.end();

	}

	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() 
	{
		setUpTween();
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

	

	public void setUpTween()
	{
		Tween.registerAccessor(Animation.class, new AnimAccessor());
		manager = new TweenManager();	
		
		// Switches to the game once the intro tween has completed
		TweenCallback cb = new TweenCallback() 
		{
			
			@Override
			public void onEvent(int type, BaseTween<?> source) 
			{
				game.setScreen(new GameScreen(actionResolver));
			}
		};
		
		// The value runs from a start of 1 (AnimAccessor.getValues) to a target of 1, so only the
		// timing matters: 1 s forward, then one yoyo repeat after a 1 s delay taking another 1 s,
		// so COMPLETE fires about 3 s after show().
		Tween.to(anim, AnimAccessor.ALPHA, 1f).target(1f)
		.ease(TweenEquations.easeInOutQuad).repeatYoyo(1, 1f)
		.setCallback(cb).setCallbackTriggers(TweenCallback.COMPLETE).start(manager);
	}

	

}
