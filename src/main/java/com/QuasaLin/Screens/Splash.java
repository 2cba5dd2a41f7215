/*
 * Builds its tween in show, not in the constructor, so manager stays null and render must not run
 * before show. Each render first advances the tween, which writes the new opacity into alpha
 * through ValueAccessor. It then clears to white and draws the logo stretched to the screen size
 * read at construction. The tween goes from 0 to 1 in 0.5 s, waits 0.5 s, returns to 0 in 0.5 s,
 * and its COMPLETE callback replaces this screen with a new IntroScreen.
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
import com.QuasaLin.TweenAccessors.Value;
import com.QuasaLin.TweenAccessors.ValueAccessor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fades the logo in and out over the whole screen, then switches to the IntroScreen.
 */
public class Splash extends ScreenAdapter 
{
	private TweenManager manager;
	private ClumsyGuy game;
	private ActionResolver actionResolver;
	private Value alpha = new Value();
	private float width;
	private float height;
	private SpriteBatch batcher;

	public Splash(ClumsyGuy game, ActionResolver actionResolver) 
	{
		this.game = game;
		this.actionResolver = actionResolver;
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		batcher = new SpriteBatch();
	}

	@Override
	public void render(float delta) 
	{
		manager.update(delta);

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.begin();
		// setColor tints every later draw of this batch, so an alpha of 0 leaves the logo
		// invisible on the white clear.
		batcher.setColor(1, 1, 1, alpha.getValue());
		batcher.draw(AssetLoader.logo, 0, 0, width, height);
		batcher.end();
	}

	@Override
	public void show() 
	{
		setUpTween();
	}

	public void setUpTween()
	{
		Tween.registerAccessor(Value.class, new ValueAccessor());
		manager = new TweenManager();
		
		// Switches to the intro once the logo has faded in and out again
		TweenCallback cb = new TweenCallback() 
		{
			
			@Override
			public void onEvent(int type, BaseTween<?> source) 
			{
				game.setScreen(new IntroScreen(game, actionResolver));
			}
		};
		
		alpha.setValue(0);
		// The tween type -1 reaches ValueAccessor, which ignores it.
		Tween.to(alpha, -1, .5f).target(1f)
		.ease(TweenEquations.easeInOutQuad).repeatYoyo(1, .5f)
		.setCallback(cb).setCallbackTriggers(TweenCallback.COMPLETE).start(manager);
	}

}
