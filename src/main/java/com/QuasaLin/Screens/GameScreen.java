/*
 * Builds a GameWorld and a GameRenderer once, from the screen size read at construction, and keeps
 * a running total of frame deltas that the renderer gets with every frame.
 */
package com.QuasaLin.Screens;

import com.QuasaLin.Helpers.ActionResolver;
import com.QuasaLin.RenderWorld.GameRenderer;
import com.QuasaLin.RenderWorld.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;

/**
 * Runs the game: each frame updates the world, then renders it. The world is sized in the
 * screen's own pixels.
 */
public class GameScreen extends ScreenAdapter 
{
	private GameWorld world;
	private GameRenderer renderer;
	private float runTime;

	public GameScreen(ActionResolver actionResolver) 
	{
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// The world's ground rectangle is 5% of the height tall from here, so its top lies just
		// under the guy's feet at 8%: he lands as soon as he falls back to where he stood.
		int groundHeight = (int) (screenHeight * .03);

		world = new GameWorld(groundHeight, screenHeight, screenWidth, null, actionResolver);
		renderer = new GameRenderer(world, (int) screenHeight, (int) screenWidth);
		// The renderer needs the world before it can be made, so the world is told of it only
		// afterwards.
		world.setRenderer(renderer);
	}

	@Override
	public void render(float delta) 
	{
		runTime += delta;
		world.update(delta);
		renderer.render(runTime, delta);
	}
}
