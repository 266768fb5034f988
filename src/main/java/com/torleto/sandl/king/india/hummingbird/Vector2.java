/*
 * Mutable 2D float point; fields are package-visible, so same-package code can read them directly.
 */
package com.torleto.sandl.king.india.hummingbird;

public class Vector2 {
	float x, y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

}
