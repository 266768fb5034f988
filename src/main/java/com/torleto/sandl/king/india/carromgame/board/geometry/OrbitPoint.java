/*
 * Tracks a point on a circle around a centre at an angle in radians, caching its coordinates.
 */
package com.torleto.sandl.king.india.carromgame.board.geometry;

/**
 * represents an arbitrary point on an orbital loop.
 */
public class OrbitPoint {
	/**
	 * Setting these public fields directly leaves the cached point stale until setAngle or rotate
	 * runs.
	 */
	public float centerX, centerY;
	public float angle;
	private float pointX, pointY;
	public float radius;
	
	public OrbitPoint(float centerX, float centerY, float radius, float angle)
	 {
		 this.centerX = centerX;
		 this.centerY = centerY;
		 this.radius = radius;
		 this.angle = angle;
		 pointX = (float) (centerX + radius*Math.cos(angle));
		 pointY = (float) (centerY + radius*Math.sin(angle));
	 }
	
	 public float getPointX() {
		return pointX;
	}
	 
	 public float getPointY() {
		return pointY;
	}
	 
	 public void setAngle(float angle) {
		this.angle = angle;
		pointX = (float) (centerX + radius*Math.cos(angle));
		pointY = (float) (centerY + radius*Math.sin(angle));
	 }
	 
	 /**
	  * Adds to the angle without wrapping; at centre (0,0) and radius 10, rotating from 0 by π/2
	  * gives about (0,10).
	  */
	 public void rotate(float angle) {
		this.angle += angle;
		pointX = (float) (centerX + radius*Math.cos(this.angle));
		pointY = (float) (centerY + radius*Math.sin(this.angle));
	 }

}
