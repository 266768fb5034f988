package com.torleto.sandl.king.india.carromgame.util;

/**
 * Mutable float box, used to hand a value back out of a method.
 */
public class ScoreHolder {
	/**
	 * The caller reads back whatever the callee stored.
	 */
	private float value;

	public ScoreHolder(float value)
	{
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
