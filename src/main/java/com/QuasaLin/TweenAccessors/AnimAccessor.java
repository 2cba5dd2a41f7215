/*
 * Adapts Animation to the tween engine for the ALPHA type, reporting one tweened component whose
 * start value is always 1.
 */
package com.QuasaLin.TweenAccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Animation;

public class AnimAccessor implements TweenAccessor<Animation> 
{

	/**
	 * Tween type id that IntroScreen passes to Tween.to.
	 */
	public static final int ALPHA = 1;
	
	
	@Override
	public int getValues(Animation animation, int tweenType, float[] returnValues) 
	{
		// Any other type reports zero components.
		int returnVal = 0;
		switch(tweenType)
		{
		case ALPHA:
			returnValues[0] = 1f;
			returnVal = 1;
			break;
		}
		
		
		return returnVal;
	}

	@Override
	public void setValues(Animation animation, int tweenType, float[] newValues) 
	{
		switch(tweenType)
		{
		case ALPHA:
			animation.isAnimationFinished(1f);
			break;
		}
	}

}
