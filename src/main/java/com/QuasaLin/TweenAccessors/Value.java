/*
 * Holds one mutable float, starting at 1, behind a getter and setter.
 */
package com.QuasaLin.TweenAccessors;

public class Value 
{
	private float val = 1f;
	
	public float getValue()
	{
		return val;
	}
	
	public void setValue(float newVal)
	{
		val = newVal;
	}
}
