/*
 * A mutable 2D vector: add, subtract, normalized and scaled return new vectors, while the InPlace
 * methods change this one.
 */
package com.torleto.sandl.king.india.carromgame.board.geometry;

public class Vector2 {
	
	 public float x;
     public float y;
	 
	 public Vector2(float x, float y)
	 {
		 this.x = x;
		 this.y = y;
	 }
	 
	 public Vector2(Vector2 other)
	 {
		 x = other.x;
		 y = other.y;
	 }
	 
	 public float length()
	 {
		 return (float)Math.sqrt(x*x+y*y);
	 }
	 
	 /**
	  * Returns the unsigned angle in radians, from 0 to π; for (1,0) and (0,1) the dot is 0, so
	  * the result is π/2.
	  */
	 public float angleTo(Vector2 other)
	 {
		return (float)Math.acos(dot(other) / (this.length() * other.length()));
	 }
	
	 public Vector2 subtract(Vector2 other)
	 {
		 return new Vector2(x - other.x, y - other.y);
	 }
	 
	 public Vector2 add(Vector2 other)
	 {
		 return new Vector2(x + other.x, y + other.y);
	 }
	 
	 public float dot(Vector2 other)
	 {
		 return x * other.x + y * other.y;
	 }
	 
	 /**
	  * A zero-length vector gives 0/0, so both components become NaN.
	  */
	 public void normalizeInPlace()
	 {
		 float length = this.length();
		 x = this.x / length;
		 y = this.y / length;
	 }
	 
	 public  Vector2 normalized()
	 {
		 float length = this.length();
		 return new Vector2(this.x / length, this.y / length);	 
	 }
	 
	 public  Vector2 scaled(float value)
	 {
		 return new Vector2(x * value, y * value);
	 }
	 
	 public void scaleInPlace(float value)
	 {
		 x = x * value;
		 y = y * value;
	 }
	 
	 /**
	  * Two vectors are equal when their normalized components and their lengths both match; null
	  * gives false.
	  */
	 @Override
	 public boolean equals(/* Nullable */ Object other)
	 {
		 if (other == null)
			 return false;

		 Vector2 o = (Vector2)other;
		 Vector2 n = o.normalized();
		 Vector2 n2 = this.normalized();
		 return ((n.x == n2.x) 
				 && (n.y == n2.y) && o.length() == this.length());
	 }
	
	 @Override
	 public String toString()
	 {
		 return "<< " + x + "i + " + y + "j >mag=" + this.length() + ">";
	 }
}
