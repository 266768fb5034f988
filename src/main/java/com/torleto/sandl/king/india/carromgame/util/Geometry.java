package com.torleto.sandl.king.india.carromgame.util;

import android.graphics.PointF;
import android.graphics.Rect;

import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;
import com.torleto.sandl.king.india.carromgame.board.geometry.Polygon;

import java.util.List;

/**
 * Plane geometry helpers used by the physics and the shot search.
 */
public class Geometry {

	/**
	 * Foot of the perpendicular from (px, py) to the line through (x1, y1) and (x2, y2): the point
	 * of the line closest to (px, py). Equal end points give that point itself.
	 */
	public static PointF intersection(float x1, float y1, float x2, float y2, float px, float py)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		float lengthSquared = dx * dx + dy * dy;
		// A zero-length line would make t divide by zero.
		if (lengthSquared == 0) {
			return new PointF(x1, y1);
		}
		// t places the foot along the line: 0 at (x1, y1) and 1 at (x2, y2). It is not clamped, so
		// the foot may fall beyond the ends. For example, line (0,0)-(2,0) and point (3,1) give t
		// = 1.5 and foot (3,0).
		float t = ((px - x1) * dx + (py - y1) * dy) / lengthSquared;
		return new PointF(x1 + t * dx, y1 + t * dy);
	}

	/**
	 * Comparing squared distances avoids the square root.
	 */
	public static float distanceSquared(float x1, float y1, float x2, float y2)
	{
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	}

	public static float distance(float x1, float y1, float x2, float y2)
	{
		return (float) Math.sqrt(distanceSquared(x1, y1, x2, y2));
	}

	/**
	 * True when the whole disc lies inside the rect.
	 */
	public static boolean containsCircle(Rect r, Circle c)
	{
		// A disc touching the rect's edge still counts as inside.
		return c.centerX - c.radius >= r.left && c.centerX + c.radius <= r.right
				&& c.centerY - c.radius >= r.top && c.centerY + c.radius <= r.bottom;
	}

	/**
	 * True when the disc overlaps the convex polygon, whose points are given in order around it:
	 * the centre lies inside, or some edge comes within the radius of the centre.
	 */
	public static boolean intersects(Polygon p, Circle c)
	{
		List<PointF> points = p.getPoints();
		int n = points.size();
		if (n == 0) {
			return false;
		}
		float r2 = c.radius * c.radius;
		boolean positive = false;
		boolean negative = false;
		for (int i = 0; i < n; i++) {
			PointF a = points.get(i);
			PointF b = points.get((i + 1) % n);
			// distance from the centre to the edge segment a-b
			float dx = b.x - a.x;
			float dy = b.y - a.y;
			float lengthSquared = dx * dx + dy * dy;
			// A zero-length edge is treated as the single point a.
			float t = lengthSquared == 0 ? 0
					: ((c.centerX - a.x) * dx + (c.centerY - a.y) * dy) / lengthSquared;
			// Clamping keeps the nearest point on the edge itself rather than on its line beyond
			// the ends.
			t = Math.max(0, Math.min(1, t));
			if (distanceSquared(a.x + t * dx, a.y + t * dy, c.centerX, c.centerY) <= r2) {
				return true;
			}
			// side of the edge the centre lies on
			float cross = dx * (c.centerY - a.y) - dy * (c.centerX - a.x);
			if (cross > 0) {
				positive = true;
			} else if (cross < 0) {
				negative = true;
			}
		}
		// the centre is inside when it lies on the same side of every edge
		return n > 2 && !(positive && negative);
	}

	/**
	 * Mirror image of (x, y) across the horizontal line y = lineY.
	 */
	public static PointF reflectOverHorizontal(float x, float y, float lineY)
	{
		// Example: (1, 3) across y = 5 becomes (1, 7).
		return new PointF(x, 2 * lineY - y);
	}

	/**
	 * Mirror image of (x, y) across the vertical line x = lineX.
	 */
	public static PointF reflectOverVertical(float x, float y, float lineX)
	{
		return new PointF(2 * lineX - x, y);
	}
}
