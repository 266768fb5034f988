/*
 * Mutable float holder for a rectangle's left, top, right and bottom edges. toString joins them
 * with colons, for example "1.0:2.0:3.0:4.0". No ordering between left and right, or between top
 * and bottom, is enforced.
 */
package com.torleto.sandl.king.india.callbreak;

public class Rect2 {
	private float left;
	private float top;
	private float right;
	private float bottom;
	
	public float getLeft() {
		return left;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	public float getTop() {
		return top;
	}
	public void setTop(float top) {
		this.top = top;
	}
	public float getRight() {
		return right;
	}
	public void setRight(float right) {
		this.right = right;
	}
	public float getBottom() {
		return bottom;
	}
	public void setBottom(float bottom) {
		this.bottom = bottom;
	}
	
	public String toString() {
		return left + ":" + top + ":" + right + ":" + bottom;
	}
}
