/*
 * Holds an ordered list of points and a pocket index, and finds the extreme points by x or y.
 */
package com.torleto.sandl.king.india.carromgame.board.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * a simple polygon
 */
public class Polygon {
	/**
	 * Index of the pocket a shot path leads to, stored by ShotSelector; this class never updates it.
	 */
	public int pocket;
	private List<PointF> points = new ArrayList<PointF>();
    
    /**
     * Throws on an empty polygon because it starts from points.get(0); ties keep the earliest
     * point, since the comparison is strict.
     */
    public PointF findLeft()
    {
       PointF left = points.get(0);
       for (PointF pp: points)
       {
           if (left.x > pp.x)
          {	
              left = pp;
          }
        }
    
      return left;
    }
    
    public PointF findRight()
    {
        PointF right = points.get(0);
        for (PointF pp : points)
        {
             if (right.x < pp.x)
             {
                 right = pp;
             }
       }
 
       return right;
    }
    
    /**
     * Returns the point with the largest y, while findBottom returns the one with the smallest.
     */
    public PointF findTop()
    {
        PointF top = points.get(0);
        for (PointF pp: points)
        {
            if (top.y < pp.y)
            {
                top = pp;
            }
        }
 
         return top;
    }
    
    public PointF findBottom()
    {
        PointF bottom = points.get(0);
        for (PointF pp: points)
        {
            if (bottom.y > pp.y)
            {
                bottom = pp;
            }
        }
 
        return bottom;       
    }
    
    //easy to use public method to add points
    public void addPoint(PointF point)
    {
        // The list keeps the given PointF object itself, so later edits to that object change this
        // polygon.
        points.add(point);
    }

	/**
	 * Returns the live list, so changes through it change the polygon.
	 */
	public List<PointF> getPoints() {
		return points;
	}

   
}
