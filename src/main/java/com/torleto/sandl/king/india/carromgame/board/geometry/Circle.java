/*
 * A mutable circle given by radius and centre, with distance and point tests measured from its
 * centre.
 */
package com.torleto.sandl.king.india.carromgame.board.geometry;

public class Circle {
	
	 public float radius;
	 public float centerX;
	 public float centerY;
	 
	 public Circle(float r, float x, float y)
	 {
		 radius = r;
		 centerX = x;
		 centerY = y;
	 }
	 
	 public Circle(Circle other)
	 {
		 this.radius = other.radius;
		 this.centerX = other.centerX;
		 this.centerY = other.centerY;
	 }
	 
	 /**
	  * Truncates the distance toward zero, so 3.9 becomes 3.
	  */
	 public int distanceTo(float x, float y)
	 {
		 return (int)Math.sqrt((centerX-x)*(centerX-x)+(centerY-y)*(centerY-y));
	 }
	 
	 /**
	  * Tests whether (x,y) lies within r of the centre; the circle's own radius is not used. For
	  * offsets (3,4) and r 5, the sum 7 skips the quick accept, neither offset exceeds 5, and 25
	  * <= 25 gives true.
	  */
	 public boolean overlaps(float x, float y, float r)
	 {
	        float xo = absOffset(x,y)[0];
	        float yo = absOffset(x,y)[1];
	        
	        //if its in a real simple bounds
	        if (xo + yo <= r)
	        {
	             return true;
	        }
	 
	        //too far away
	        if (xo > r)
	        {
	                return false;
	        }
	        if (yo > r)
	        {
	                return false;
	        }
	 
	        return xo*xo + yo*yo <= r*r;
	 }
	 
	 public float[] absOffset(float x, float y)
	 {
		 return new float[] { Math.abs(centerX-x), Math.abs(centerY-y) };
	 }
	 
	 @Override
	 public String toString()
	 {
		 return "< r=" + radius + " x=" +  centerX + " y=" + centerY + " >";
	 }

}
