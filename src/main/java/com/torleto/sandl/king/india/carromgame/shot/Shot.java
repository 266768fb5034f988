package com.torleto.sandl.king.india.carromgame.shot;

import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;

/**
 * A planned striker shot: the start point (x, y), the velocity to give the striker, the contact
 * angle swept to, the radius of the piece aimed with, and how far the result misses the pocket.
 */
public class Shot {
    public float x;
    public float y;
    public float angle;
    public float difference;
    public int radius;
    public Vector2 velocity;

    /**
     * Two shots are equal when they start at the same point with the same velocity.
     */
    @Override
    public boolean equals(Object other) {
        // Null and any other type are never equal.
        if (!(other instanceof Shot)) {
            return false;
        }
        Shot o = (Shot) other;
        return x == o.x && y == o.y
                && (velocity == null ? o.velocity == null : velocity.equals(o.velocity));
    }

    @Override
    public int hashCode() {
        // Only x and y feed the hash. Equal shots share both, so this stays consistent with equals
        // even though velocity is left out.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
