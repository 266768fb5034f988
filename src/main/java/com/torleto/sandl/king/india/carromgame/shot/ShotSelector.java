package com.torleto.sandl.king.india.carromgame.shot;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.torleto.sandl.king.india.carromgame.board.BoardLayout;
import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;
import com.torleto.sandl.king.india.carromgame.board.geometry.OrbitPoint;
import com.torleto.sandl.king.india.carromgame.board.geometry.Polygon;
import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;
import com.torleto.sandl.king.india.carromgame.core.physics.player.PlayerState;
import com.torleto.sandl.king.india.carromgame.util.Geometry;
import com.torleto.sandl.king.india.carromgame.util.ScoreHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks a striker shot for the active player. It first tries straight lines from the player's
 * cushion to a coin and on to a pocket, then rebounds off the opposite cushion. If neither works,
 * it falls back to the closest candidate, or to a plain aim at the first target. The working
 * collections are reused across calls, so one instance must not run two searches at once.
 */
public class ShotSelector extends BaseShotFinder {

    private Set<Piece> activeCoins;
    public List<Polygon> candidatePaths;
    /**
     * Clear coin-to-pocket paths for coins lying beyond the player's inner area toward that
     * pocket; these are tried first, as direct shots.
     */
    private HashMap<Piece, ArrayList<Polygon>> directPathsByCoin;
    /**
     * Clear coin-to-pocket paths for all other coins; these are tried as shots off the mirrored
     * cushion.
     */
    private HashMap<Piece, ArrayList<Polygon>> reboundPathsByCoin;
    private List<Piece> shotTargets;
    private List<Piece> spareCoins;
    List<Shot> directShots;
    List<Shot> reboundShots;
    ScoreHolder diffHolder;
    public OrbitPoint sweepTrajectory;
    public OrbitPoint pocketTrajectory;
    public Polygon sweptCurve;
    /**
     * Copy of the moving piece at the moment of contact, replaced on every reflectCoins call.
     */
    public Piece deflectedCoin;
    /**
     * Position of deflectedCoin for the best rebound impact, so it can be put back after later
     * sweep steps overwrite deflectedCoin.
     */
    float savedX;
    float savedY;

    public static int coinRadius = 14;
    public static int strikerRadius = 18;

    /**
     * Shot returned by the previous call; the fallback refuses to return an equal shot twice in a
     * row.
     */
    private Shot lastShot;

    /**
     * Constructor; initializes instance variables
     */
    public ShotSelector() {
        this.activeCoins = new HashSet<Piece>();
        this.candidatePaths = new ArrayList<Polygon>();
        this.directPathsByCoin = new HashMap<Piece, ArrayList<Polygon>>();
        this.reboundPathsByCoin = new HashMap<Piece, ArrayList<Polygon>>();
        this.shotTargets = new ArrayList<Piece>();
        this.spareCoins = new ArrayList<Piece>();
        this.directShots = new ArrayList<Shot>();
        this.reboundShots = new ArrayList<Shot>();
        this.diffHolder = new ScoreHolder(0.0F);
    }

    /**
     * Calculates the angle between two points
     * @param dX1 X-coordinate of first given point
     * @param dY1 Y-coordinate of first given point
     * @param dX2 X-coordinate of second given point
     * @param dY2 Y-coordinate of second given point
     * @return The angle between the two points
     */
    private float angleBetween(float dX1, float dY1, float dX2, float dY2) {
        // calculate the angle between the points
        float angle = (float) Math.atan((dY2 - dY1) / (dX2 - dX1));
        // modify the angle for the different XY quadrants
        if ((dX2 - dX1) < 0 && (dY2 - dY1) >= 0) {
            // atan only covers (-PI/2, PI/2), so a leftward vector needs a half-turn. Example:
            // from (0,0) to (-1,1), atan(-1) = -PI/4, plus PI gives 3PI/4.
            angle += (float) Math.PI;
        } else if ((dX2 - dX1) < 0 && (dY2 - dY1) < 0) {
            angle -= (float) Math.PI;
        }
        // modify the angle to never take on a negative value
        if (angle < 0) {
            // The result lies in [0, 2PI). A vertical line (dX = 0) gives an infinite slope, and
            // atan maps that to ±PI/2. Two equal points give 0/0 and so NaN.
            angle += 2 * Math.PI;
        }
        // return the angle
        return angle;
    }

    /**
     * Calculates the starting point of the striker on the player's cushion
     * @param pocket The index of the pocket into which the shot is planned
     * @param activePlayer The active player's position index
     * @param trajectory The trajectory of the coin toward the pocket
     * @param board The BoardLayout representing the active game
     * @param piece The striker whose radius bounds the point
     * @return The starting point, or null for an unknown player position
     */
    private PointF cushionAnchor(int pocket, int activePlayer, Polygon trajectory,
                                 BoardLayout board, Piece piece) {
        // The anchor is the point on the player's cushion line where the striker starts. x is free
        // for players 0 and 2, y is free for 1 and 3. It is kept at least one striker radius
        // inside the player's inner rect; with left = 100 and radius 18, x cannot drop below 118.
        Rect innerRect;
        float anchorX = 0.0F;
        float anchorY = 0.0F;
        // Stays null for a position outside 0..3, and a null anchor makes the caller skip the
        // path.
        PointF point = null;
        // if the shooter is positioned in the lower or upper half
        if (activePlayer == 0 || 2 == activePlayer) {
            // Players 0 and 2 sit on horizontal cushions, so only x follows the path and y is
            // pinned to the rect's middle.
            innerRect = board.innerRects[activePlayer];
            // check if the shot is toward the bottom or top pockets
            if (pocket == 0 || 3 == pocket) {
                // get the right-most point
                anchorX = trajectory.findRight().x;
                // ensure that the point is within the board
                if (anchorX < innerRect.left + piece.position.radius) {
                    // Clamping keeps the whole striker disc, not just its centre, inside the inner
                    // rect.
                    anchorX = innerRect.left + piece.position.radius;
                } else if (anchorX > innerRect.right - piece.position.radius) {
                    anchorX = innerRect.right - piece.position.radius;
                }
            // check if the shot is toward the side pockets
            } else if (1 == pocket || 2 == pocket) {
                // get the left-most point
                anchorX = trajectory.findLeft().x;
                // ensure that the point is within the board
                if (anchorX > innerRect.right - piece.position.radius) {
                    anchorX = innerRect.right - piece.position.radius;
                } else if (anchorX < innerRect.left + piece.position.radius) {
                    anchorX = innerRect.left + piece.position.radius;
                }
            }
            // the y-coordinate will always be the center of the player's cushion
            anchorY = innerRect.centerY();
            // build the point using the calculated x and y coordinates
            point = new PointF(anchorX, anchorY);
        // if the shooter is positioned in the left or right half
        } else if (3 == activePlayer || 1 == activePlayer) {
            // Players 1 and 3 sit on vertical cushions, so y follows the path and x is pinned to
            // the rect's middle.
            innerRect = board.innerRects[activePlayer];
            if (pocket == 0 || 1 == pocket) {
                // get the bottom-most point
                anchorY = trajectory.findBottom().y;
                // ensure that the point is within the board
                if (anchorY > innerRect.bottom - piece.position.radius) {
                    anchorY = innerRect.bottom - piece.position.radius;
                } else if (anchorY < innerRect.top + piece.position.radius) {
                    anchorY = innerRect.top + piece.position.radius;
                }
            } else if (3 == pocket || 2 == pocket) {
                // get the top-most point
                anchorY = trajectory.findTop().y;
                // ensure that the point is within the board
                if (anchorY < innerRect.top + piece.position.radius) {
                    anchorY = innerRect.top + piece.position.radius;
                } else if (anchorY > innerRect.bottom - piece.position.radius) {
                    anchorY = innerRect.bottom - piece.position.radius;
                }
            }
            // the x-coordinate will always be the the center of the player's cushion
            anchorX = innerRect.centerX();
            // build the point using the calculated x and y coordinates
            point = new PointF(anchorX, anchorY);
        }
        // return the calculated point
        return point;
    }

    /**
     * Shifts the striker's starting point along the cushion by half its radius
     * @param point The current starting point
     * @param pocket The index of the pocket into which the shot is planned
     * @param activePlayer The active player's position index
     * @param piece The striker whose radius sets the step
     * @param board The BoardLayout representing the active game
     * @return The shifted point, or null if it did not move
     */
    private PointF adjustCushionPoint(PointF point, int pocket, int activePlayer,
                                      Piece piece, BoardLayout board) {
        // One step of the search along the cushion: half a striker radius, so 9 units for radius
        // 18. A step that would cross the padded rect edge is not taken, which leaves the point
        // unchanged.
        Rect innerRect;
        float pointX = 0.0F;
        float pointY = 0.0F;
        PointF newPoint = null;
        // if the shooter is positioned in the lower or upper half
        if (activePlayer == 0 || 2 == activePlayer) {
            innerRect = board.innerRects[activePlayer];
            // check if the shot is toward the bottom or top pockets
            if (pocket == 0 || 3 == pocket) {
                // get the x-coordinate of the given point
                pointX = point.x;
                // move right unless that leaves the board
                float shifted = piece.position.radius / 2.0F + pointX;
                if (!(shifted > innerRect.right - piece.position.radius)) {
                    pointX = shifted;
                }
            // check if the shot is toward the side pockets
            } else if (1 == pocket || 2 == pocket) {
                // get the x-coordinate of the given point
                pointX = point.x;
                // move left unless that leaves the board
                float shifted = pointX - piece.position.radius / 2.0F;
                if (!(shifted < innerRect.left + piece.position.radius)) {
                    pointX = shifted;
                }
            }
            // the y-coordinate will always be the center of the player's cushion
            pointY = innerRect.centerY();
            // build the point using the calculated x and y coordinates
            newPoint = new PointF(pointX, pointY);
        // if the shooter is positioned in the left or right half
        } else if (3 == activePlayer || 1 == activePlayer) {
            innerRect = board.innerRects[activePlayer];
            if (pocket == 0 || 1 == pocket) {
                // get the y-coordinate of the given point
                pointY = point.y;
                // move down unless that leaves the board
                float shifted = piece.position.radius / 2.0F + pointY;
                if (!(shifted > innerRect.bottom - piece.position.radius)) {
                    pointY = shifted;
                }
            } else if (3 == pocket || 2 == pocket) {
                // get the y-coordinate of the given point
                pointY = point.y;
                // move up unless that leaves the board
                float shifted = pointY - piece.position.radius / 2.0F;
                if (!(shifted < innerRect.top + piece.position.radius)) {
                    pointY = shifted;
                }
            }
            // the x-coordinate will always be the the center of the player's cushion
            pointX = innerRect.centerX();
            // build the point using the calculated x and y coordinates
            newPoint = new PointF(pointX, pointY);
        }
        // return null if the point did not move
        if (newPoint.equals(point.x, point.y)) {
            // An unchanged point returns null, and this null is what ends the caller's while loop
            // once the cushion edge is reached.
            return null;
        }
        // return the calculated point
        return newPoint;
    }

    /**
     * Constructs the polygon representing the path of a gamepiece between two points
     * @param startX X-Coordinate of the starting point
     * @param startY Y-Coordinate of the starting point
     * @param endX X-Coordinate of the ending point
     * @param endY Y-Coordinate of the ending point
     * @param diameter Diameter of the gamepiece necessitating a trajectory
     * @return The constructed trajectory polygon
     */
    private Polygon buildCurve(float startX, float startY, float endX,
                               float endY, float diameter) {
        // calculate the angle between the two points
        float angle = angleBetween(startX, startY, endX, endY);
        // calculate half of the given diameter
        double halfDiam = diameter / 2.0F;
        // calculate the corner points
        double perpendicular = angle - (Math.PI / 2);
        // This angle is perpendicular to the travel direction. Offsetting both ends by ±half the
        // diameter along it gives a rectangle exactly as wide as the piece. Example: a horizontal
        // path with diameter 28 gives corners 14 above and 14 below each end.
        float corner1X = (float) (startX - (Math.cos(perpendicular) * halfDiam));
        float corner1Y = (float) (startY - (Math.sin(perpendicular) * halfDiam));
        float corner2X = (float) (startX + (Math.cos(perpendicular) * halfDiam));
        float corner2Y = (float) (startY + (Math.sin(perpendicular) * halfDiam));
        float corner3X = (float) (endX + (Math.cos(perpendicular) * halfDiam));
        float corner3Y = (float) (endY + (Math.sin(perpendicular) * halfDiam));
        float corner4X = (float) (endX - (Math.cos(perpendicular) * halfDiam));
        float corner4Y = (float) (endY - (Math.sin(perpendicular) * halfDiam));
        // create the trajectory shape
        Polygon trajectory = new Polygon();
        // Corners are added start-left, start-right, end-right, end-left, so the polygon winds
        // around its edge without crossing itself.
        trajectory.addPoint(new PointF(corner1X, corner1Y));
        trajectory.addPoint(new PointF(corner2X, corner2Y));
        trajectory.addPoint(new PointF(corner3X, corner3Y));
        trajectory.addPoint(new PointF(corner4X, corner4Y));
        // return the shape
        return trajectory;
    }

    /**
     * Simulates the collision of a moving coin into another coin
     * @param coinA The first given coin
     * @param coinB The second given coin, moving toward the first
     * @param v1 The returned velocity of the first coin
     * @param v2 The returned velocity of the second coin
     */
    private void reflectCoins(Piece coinA, Piece coinB, Vector2 v1, Vector2 v2) {
        // determine the direction of the moving coin
        Vector2 direction = new Vector2(coinB.velocity);
        // The contact point is found by moving coinB along its own velocity direction, so that
        // direction must be a unit vector for the distances below to be true lengths.
        direction.normalizeInPlace();
        // create the vector between the coin centers
        Vector2 offset = new Vector2(coinA.position.centerX - coinB.position.centerX,
                coinA.position.centerY - coinB.position.centerY);
        float proj = direction.dot(offset);
        float dist = offset.length();
        float projSqr = proj * proj;
        // Squared sum of radii: the centre distance at which the two discs touch.
        float radiiSqr = (coinA.position.radius + coinB.position.radius) *
                (coinA.position.radius + coinB.position.radius);
        float distSqr = dist * dist;
        float perpSqr = distSqr - projSqr;
        // Solves for how far B travels before touching A: t = proj - sqrt(R^2 - perp^2), where
        // perp^2 = dist^2 - proj^2. Example: A 100 ahead on B's line with R = 32 gives t = 100 -
        // 32 = 68. If B's line passes more than R from A, the root is of a negative number and
        // gives NaN.
        float root = (float) Math.sqrt(radiiSqr - perpSqr);
        float travel = proj - root;
        float bX = coinB.position.centerX;
        float bY = coinB.position.centerY;
        float angle = (float) Math.atan2(coinB.velocity.y, coinB.velocity.x);
        // find the moving coin's position at the moment of contact
        OrbitPoint contact = new OrbitPoint(bX, bY, travel, angle);
        // move the coin to the contact position
        coinB.position.centerX = contact.getPointX();
        coinB.position.centerY = contact.getPointY();
        // create a piece for the deflected coin
        this.deflectedCoin = new Piece(coinB);
        // The copy's y is mirrored about y = 18: y' = 36 - y, so y = 10 becomes 26.
        this.deflectedCoin.position.centerY = -this.deflectedCoin.position.centerY + 36.0F;
        // determine the normal for the elastic collision
        Vector2 normal = new Vector2(coinA.position.centerX - coinB.position.centerX,
                coinA.position.centerY - coinB.position.centerY);
        normal.normalizeInPlace();
        // determine the collision resolution and delta
        double relativeSpeed = coinA.velocity.dot(normal) - coinB.velocity.dot(normal);
        // The impulse uses the factor 1.8, i.e. 1 + e with restitution e = 0.8. The impulse is
        // split by the other piece's weight, so the heavier piece changes velocity less.
        float impulse = (float) ((1.8 * relativeSpeed) / (coinA.weight + coinB.weight));
        // determine the first coin's reflected delta
        Vector2 reflected = coinA.velocity.subtract(normal.scaled(coinB.weight * impulse));
        // v1 and v2 are output parameters; the caller's vectors are overwritten with the
        // post-impact velocities of coinA and coinB.
        v1.x = reflected.x;
        v1.y = reflected.y;
        // determine the second coin's reflected delta
        reflected = coinB.velocity.add(normal.scaled(coinA.weight * impulse));
        v2.x = reflected.x;
        v2.y = reflected.y;
        // move the second coin back to its original position
        coinB.position.centerX = bX;
        // Restores coinB so the caller's piece ends at its original position.
        coinB.position.centerY = bY;
    }

    /**
     * Checks whether a coin lies outside the active player's inner area, on the
     * side facing the given pocket
     * @param activePlayer The active player's state
     * @param board A BoardLayout representing the active game
     * @param piece The coin/gamepiece under consideration
     * @param pocket The index of the pocket targeted by the coin
     * @return Whether the coin lies beyond the player's inner area toward the pocket
     */
    private boolean isCoinBehindCushion(PlayerState activePlayer,
                                        BoardLayout board, Piece piece, int pocket) {
        // only coins not wholly inside the player's inner rect are considered
        if (!Geometry.containsCircle(board.innerRects[activePlayer.order], piece.position)) {
            // Each player has two pockets on the far side of their inner area. A coin counts only
            // if it lies past that rect's edge on the same side as the pocket, e.g. above the top
            // edge for player 0 with pockets 0 or 1.
            Rect innerRect = board.innerRects[activePlayer.order];
            if (activePlayer.order == 0
                    && (pocket == 0 || pocket == 1)
                    && (innerRect.top > piece.position.centerY)) {
                return true;
            }
            if ((activePlayer.order == 2)
                    && (pocket == 3 || pocket == 2)
                    && (innerRect.bottom < piece.position.centerY)) {
                return true;
            }
            if ((activePlayer.order == 3)
                    && (pocket == 1 || pocket == 2)
                    && (innerRect.right < piece.position.centerX)) {
                return true;
            }
            if ((activePlayer.order == 1)
                    && (pocket == 0 || pocket == 3)
                    && (innerRect.left > piece.position.centerX)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines whether the shot angle is within appropriate parameters
     * @param vRef The deflected velocity vector of the coin
     * @param vShot The vector from the coin to the targeted pocket
     * @param board A reference to the game board layout instance
     * @param diffHolder A ScoreHolder which will hold the deviation from the limit
     * @return A boolean indicating whether the coin's deflection is within the limit
     */
    private boolean isWithinAngleLimit(Vector2 vRef, Vector2 vShot, BoardLayout board,
                                       ScoreHolder diffHolder) {
        // short circuit for cases where a velocity vector is null
        if (vRef == null || vShot == null) {
            // A null vector means no clear impact was found during the sweep; such a shot never
            // passes.
            return false;
        }
        // set return value to false to preempt the regular check
        boolean withinLimit = false;
        // get the difference angle between the vectors
        float diff = vRef.angleTo(vShot);
        // determine the limit of allowed deviation from the pocket direction
        float angleLimit = (board.pockets[0].radius / vShot.length());
        // get the absolute value of the deviation
        float bestDiff = Math.abs(diff - angleLimit);
        // set the contents of the diffholder
        diffHolder.setValue(bestDiff);
        // set the flag as required
        if (diff < angleLimit) {
            withinLimit = true;
        }
        // return the flag
        return withinLimit;
    }

    /**
     * Finds and reports the best available shot
     * @param blackCoins A Set holding the black coins
     * @param whiteCoins A Set holding the white coins
     * @param striker A Piece object referencing the striker
     * @param red A Piece object referencing the red coin
     * @param board Reference to the BoardLayout instance representing the active game
     * @param activePlayer The active player's state
     * @return The best available shot, or null if no coin is left to play
     */
    public Shot findShot(Set<Piece> blackCoins, Set<Piece> whiteCoins, Piece striker,
                         Piece red, BoardLayout board, PlayerState activePlayer) {
        // Every call starts from empty working lists, so nothing from a previous turn leaks into
        // this one.
        Circle[] pockets = board.pockets;
        // the shot to be returned
        Shot selectedShot = null;
        this.directShots.clear();
        this.reboundShots.clear();
        // set the contents of the diffholder
        this.diffHolder.setValue(0.0F);
        // reset the working collections
        this.activeCoins.clear();
        this.directPathsByCoin.clear();
        this.reboundPathsByCoin.clear();
        this.shotTargets.clear();
        this.candidatePaths.clear();
        // copy the active player's pieces to the shot targets array
        if (activePlayer.side == Piece.PieceType.BLACK) {
            for (Piece p : blackCoins) {
                if (!p.pocketed) {
                    this.shotTargets.add(p);
                }
            }
        } else {
            for (Piece p : whiteCoins) {
                if (!p.pocketed) {
                    this.shotTargets.add(p);
                }
            }
        }
        // copy the black coins to the active array
        for (Piece p : blackCoins) {
            if (!p.pocketed) {
                // Both colours go into activeCoins because any unpocketed coin can block a path.
                // Being a Set, it holds each piece once.
                this.activeCoins.add(p);
            }
        }
        // add the white coins as obstacles
        for (Piece p : whiteCoins) {
            if (!p.pocketed) {
                this.activeCoins.add(p);
            }
        }
        // add the red coin if necessary
        if (!red.pocketed) {
            // The red coin goes to index 0, so when it is on the board it is the target of the
            // last-resort shot below.
            this.shotTargets.add(0, red);
            this.activeCoins.add(red);
        }
        // short-circuit the method if no shot is available
        if (this.shotTargets.size() == 0) {
            // With no target left there is nothing to aim at, and lastShot stays as it was.
            return null;
        }
        // determine the trajectory for each coin and pocket
        for (Piece coin : this.shotTargets) {
            for (int i = 0; i < pockets.length; i++) {
                // determine whether the coin is behind a cushion
                boolean inBack = isCoinBehindCushion(activePlayer, board, coin, i);
                // determine the coordinates of the curve
                float endX, startX, endY, startY;
                // The end with the smaller y is always used as the start, so each rectangle is
                // built in the same orientation whichever way the coin lies from the pocket.
                if (coin.position.centerY < pockets[i].centerY) {
                    startX = coin.position.centerX;
                    endX = pockets[i].centerX;
                    startY = coin.position.centerY;
                    endY = pockets[i].centerY;
                } else {
                    startX = pockets[i].centerX;
                    endX = coin.position.centerX;
                    startY = pockets[i].centerY;
                    endY = coin.position.centerY;
                }
                // check for intersections of the drawn curve with other coins
                Polygon curve = buildCurve(startX, startY, endX, endY, 2 * coin.position.radius);
                boolean intersect = false;
                for (Piece p : this.activeCoins) {
                    if (!p.equals(coin)) {
                        // Only other pieces block; the coin's own disc always overlaps its own
                        // path.
                        if (Geometry.intersects(curve, p.position)) {
                            intersect = true;
                        }
                    }
                    if (intersect) {
                        break;
                    }
                }
                // keep the path if it is clear
                if (!intersect) {
                    // store the pocket index in the path
                    curve.pocket = i;
                    // add the path
                    this.candidatePaths.add(curve);
                    if (inBack) {
                        // check map for this coin
                        ArrayList<Polygon> paths = this.directPathsByCoin.get(coin);
                        // initialize the new array list if no paths exist for this coin
                        if (paths == null) {
                            paths = new ArrayList<Polygon>();
                        }
                        // add the curve to the contents of the paths array keyed to the coin in question
                        paths.add(curve);
                        // store the paths for the coin
                        this.directPathsByCoin.put(coin, paths);
                    } else {
                        // check map for this coin
                        ArrayList<Polygon> paths = this.reboundPathsByCoin.get(coin);
                        // initialize the new array list if no paths exist for this coin
                        if (paths == null) {
                            paths = new ArrayList<Polygon>();
                        }
                        // add the curve to the contents of the paths array keyed to the coin in question
                        paths.add(curve);
                        // store the paths for the coin
                        this.reboundPathsByCoin.put(coin, paths);
                    }
                }
            }
        }
        // a flag to signal that a shot within the angle limit was found
        boolean found = false;
        ArrayList<Polygon> tPaths;
        // set up a loop for determining the shot's specific
        // trajectory based on adjusting the starting point on the cushion
        for (Piece keyCoin : this.directPathsByCoin.keySet()) {
            // set the search parameters
            tPaths = this.directPathsByCoin.get(keyCoin);
            // determine if a shot has been found
            if (found) {
                break;
            }
            // determine the credible paths
            for (Polygon p : tPaths) {
                // determine if a shot has been found
                if (found) {
                    break;
                }
                // the index of the pocket this path leads to
                int pointingTo = p.pocket;
                // determine the starting point on the cushion
                PointF cushionCenter = cushionAnchor(p.pocket, activePlayer.order, p, board, striker);
                // set a counter
                int counter = 0;
                // set up a loop to generate the necessary values for a shot
                while (cushionCenter != null) {
                    // provide a circuit breaker in case the shot is not promising
                    if (counter++ >= 100) {
                        break;
                    }
                    float cushionX = cushionCenter.x;
                    float cushionY = cushionCenter.y;
                    // declare the striker's angle and distance to the given coin
                    float angle, cushionDiff;
                    // calculate the angle toward the coin
                    angle = angleBetween(cushionX, cushionY, keyCoin.position.centerX, keyCoin.position.centerY);
                    // calculate the distance to the coin
                    cushionDiff = Geometry.distance(cushionX, cushionY, keyCoin.position.centerX, keyCoin.position.centerY);
                    // initialize the bounded point and move to the correct position
                    OrbitPoint aim = new OrbitPoint(cushionX, cushionY, cushionDiff, angle);
                    // move the point by the striker's radius
                    aim.setAngle(angle - (striker.position.radius / cushionDiff));
                    // declare a limit for the point on the circle
                    float limit = (striker.position.radius * 2) / cushionDiff;
                    // create a piece for the striker
                    Piece sp = new Piece(striker);
                    // create a piece for the coin
                    Piece cp = new Piece(keyCoin);
                    // move the striker into position
                    sp.position.centerX = cushionX;
                    // Works on copies sp and cp, so the real striker and coin are not moved by the
                    // simulation.
                    sp.position.centerY = cushionY;
                    // create a vector pointed at the targeted pocket
                    Vector2 posToPocket = new Vector2(pockets[pointingTo].centerX - keyCoin.position.centerX,
                            pockets[pointingTo].centerY - keyCoin.position.centerY);
                    // create an orbital point representing the coin's path to the pocket
                    this.pocketTrajectory = new OrbitPoint(cp.position.centerX, cp.position.centerY,
                            posToPocket.length(), (float) Math.atan2(posToPocket.y,
                            posToPocket.x));
                    // the coin velocity of the best impact found
                    Vector2 bestCoinVelocity = null;
                    // set up a loop to determine the best impact point
                    float impactBest = (float) Math.PI;
                    // Stays 0 if no sweep step had a clear path; bestCoinVelocity then stays null and
                    // the shot is not stored.
                    float angleAtImpact = 0.0F;
                    for (float t = 0.0F; t < limit; t += 0.005) {
                        // evaluate impact based on striker position offset
                        aim.rotate(0.005F);
                        // draw a shape describing the swept line
                        this.sweptCurve = buildCurve(cushionCenter.x, cushionCenter.y, keyCoin.position.centerX,
                                keyCoin.position.centerY, striker.position.radius * 2);
                        // determine if the trajectory will intersect with a third party
                        boolean match = false;
                        // check for collisions and interactions
                        for (Piece p2 : this.activeCoins) {
                            if (p2 != keyCoin) {
                                if (Geometry.intersects(this.sweptCurve, p2.position)) {
                                    match = true;
                                }
                            }
                            if (match) {
                                break;
                            }
                        }
                        // evaluate the impact only if the path is clear
                        if (!match) {
                            // create a new vector for the target impact
                            Vector2 coinVelocity = new Vector2(0.0F, 0.0F);
                            // create a new vector for the striker impact
                            Vector2 strikerVelocity = new Vector2(0.0F, 0.0F);
                            // set the velocity of the striker at this point along the point of the orbit
                            sp.velocity = new Vector2(aim.getPointX() - aim.centerX, aim.getPointY() - aim.centerY).normalized().scaled(coinRadius);
                            // reflect the striker and coin upon impact
                            reflectCoins(cp, sp, coinVelocity, strikerVelocity);
                            // check the angle of the returned vector against the best one so far
                            float difference = coinVelocity.angleTo(posToPocket);
                            if (difference < impactBest) {
                                angleAtImpact = aim.angle;
                                impactBest = difference;
                                bestCoinVelocity = coinVelocity;
                            }
                            // record the coin's deflection trajectory
                            this.sweepTrajectory = new OrbitPoint(cp.position.centerX, cp.position.centerY,
                                    posToPocket.length(), (float) Math.atan2(coinVelocity.y,
                                    coinVelocity.x));
                        }
                    }
                    // generate the shot
                    Shot shot = new Shot();
                    shot.x = cushionX;
                    shot.y = cushionY;
                    // store the best orbit angle
                    shot.angle = angleAtImpact;
                    // Direct shots are sized by coinRadius, and the velocity below uses the same
                    // factor.
                    shot.radius = coinRadius;
                    // replace the angle with the best value
                    aim.setAngle(angleAtImpact);
                    // create the striker's shot vector
                    shot.velocity = new Vector2(aim.getPointX() - aim.centerX, aim.getPointY() - aim.centerY);
                    // normalize and scale the vector by coinRadius
                    shot.velocity = shot.velocity.normalized().scaled(coinRadius);
                    if (bestCoinVelocity != null) {
                        // record the coin's best deflection trajectory
                        this.sweepTrajectory = new OrbitPoint(cp.position.centerX,
                                cp.position.centerY,
                                posToPocket.length(),
                                (float) Math.atan2(bestCoinVelocity.y, bestCoinVelocity.x));
                        // determine whether the coin's deflection is within the specification
                        if (isWithinAngleLimit(bestCoinVelocity, posToPocket, board, this.diffHolder)) {
                            shot.difference = this.diffHolder.getValue();
                            selectedShot = shot;
                            // highlight the method as succeeding
                            found = true;
                            // The first shot within the pocket's angular width ends every loop;
                            // the outer loops check found.
                            break;
                        }
                        shot.difference = this.diffHolder.getValue();
                        // Shots that fail the check are kept together with their deviation for the
                        // fallback ranking.
                        this.directShots.add(shot);
                    }
                    // shift the starting point along the cushion
                    cushionCenter = adjustCushionPoint(cushionCenter, p.pocket, activePlayer.order, striker, board);
                }
            }
        }
        // try shots off the opposite cushion
        if (!found) {
            for (Piece keyCoin : this.reboundPathsByCoin.keySet()) {
                tPaths = this.reboundPathsByCoin.get(keyCoin);
                for (Polygon p : tPaths) {
                    // determine if a shot has been found
                    if (found) {
                        break;
                    }
                    // the index of the pocket this path leads to
                    int pointingTo = p.pocket;
                    // determine the starting point on the cushion
                    PointF cushionCenter = cushionAnchor(pointingTo, activePlayer.order, p, board, striker);
                    // create a piece for the striker
                    Piece sp = new Piece(striker);
                    // create a piece for the coin
                    Piece cp = new Piece(keyCoin);
                    // mirror the coin and the pocket over the cushion
                    PointF mirroredCoin;
                    PointF mirroredPocket;
                    // Each player mirrors across the cushion opposite the chosen pockets. Aiming
                    // at the mirror image of coin and pocket turns a one-cushion rebound into a
                    // straight-line problem.
                    if (activePlayer.order == 0 && (pointingTo == 3 || pointingTo == 2)) {
                        mirroredCoin = Geometry.reflectOverHorizontal(cp.position.centerX, cp.position.centerY, board.boardRect.top);
                        mirroredPocket = Geometry.reflectOverHorizontal(pockets[pointingTo].centerX, pockets[pointingTo].centerY, board.boardRect.top);
                    } else if (activePlayer.order == 1 && (pointingTo == 2 || pointingTo == 1)) {
                        mirroredCoin = Geometry.reflectOverVertical(cp.position.centerX, cp.position.centerY, board.boardRect.left);
                        mirroredPocket = Geometry.reflectOverVertical(pockets[pointingTo].centerX, pockets[pointingTo].centerY, board.boardRect.left);
                    } else if (activePlayer.order == 2 && (pointingTo == 0 || pointingTo == 1)) {
                        mirroredCoin = Geometry.reflectOverHorizontal(cp.position.centerX, cp.position.centerY, board.boardRect.bottom);
                        mirroredPocket = Geometry.reflectOverHorizontal(pockets[pointingTo].centerX, pockets[pointingTo].centerY, board.boardRect.bottom);
                    } else {
                        // Player 3 with pockets 0 or 3 mirrors over the right edge; every other
                        // player and pocket pair has no rebound and is skipped.
                        if (activePlayer.order != 3 || pointingTo != 0 && pointingTo != 3) {
                            continue;
                        }
                        mirroredCoin = Geometry.reflectOverVertical(cp.position.centerX, cp.position.centerY, board.boardRect.right);
                        mirroredPocket = Geometry.reflectOverVertical(pockets[pointingTo].centerX, pockets[pointingTo].centerY, board.boardRect.right);
                    }
                    // move the coin to its mirrored position
                    cp.position.centerX = mirroredCoin.x;
                    cp.position.centerY = mirroredCoin.y;
                    // set a counter
                    int counter = 0;
                    // Rebound search is bounded by 100 cushion positions and, below, 300 sweep
                    // steps per position.
                    while (cushionCenter != null && counter < 100) {
                        counter++;
                        float cushionX = cushionCenter.x;
                        float cushionY = cushionCenter.y;
                        // calculate the angle toward the mirrored coin
                        float angle = angleBetween(cushionX, cushionY, cp.position.centerX, cp.position.centerY);
                        // calculate the distance to the mirrored coin
                        float cushionDiff = Geometry.distance(cushionX, cushionY, cp.position.centerX, cp.position.centerY);
                        // initialize the bounded point and move to the correct position
                        OrbitPoint aim = new OrbitPoint(cushionX, cushionY, cushionDiff, angle);
                        // move the point by the striker's radius
                        aim.setAngle(angle - (striker.position.radius / cushionDiff));
                        // declare a limit for the point on the circle
                        float limit = (striker.position.radius * 2) / cushionDiff;
                        // move the striker into position
                        sp.position.centerX = cushionX;
                        sp.position.centerY = cushionY;
                        // create a vector pointed at the mirrored pocket
                        Vector2 posToPocket = new Vector2(mirroredPocket.x - cp.position.centerX,
                                mirroredPocket.y - cp.position.centerY);
                        float angleAtImpact = 0.0F;
                        int steps = 0;
                        // the coin velocity of the best impact found
                        Vector2 bestCoinVelocity = null;
                        float impactBest = (float) Math.PI;
                        for (float t = 0.0F; t < limit && steps < 300; t += 0.005) {
                            steps++;
                            // evaluate impact based on striker position offset
                            aim.rotate(0.005F);
                            // create a new vector for the striker impact
                            Vector2 strikerVelocity = new Vector2(0.0F, 0.0F);
                            // create a new vector for the target impact
                            Vector2 coinVelocity = new Vector2(0.0F, 0.0F);
                            // set the velocity of the striker at this point along the point of the orbit
                            sp.velocity = new Vector2(aim.getPointX() - aim.centerX, aim.getPointY() - aim.centerY).normalized().scaled(strikerRadius);
                            // reflect the striker and coin upon impact
                            reflectCoins(cp, sp, coinVelocity, strikerVelocity);
                            // check the angle of the returned vector against the best one so far
                            float difference = coinVelocity.angleTo(posToPocket);
                            if (difference < impactBest) {
                                angleAtImpact = aim.angle;
                                // remember the deflected coin's position for this impact
                                this.savedX = this.deflectedCoin.position.centerX;
                                this.savedY = this.deflectedCoin.position.centerY;
                                impactBest = difference;
                                bestCoinVelocity = coinVelocity;
                            }
                        }
                        // generate the shot
                        Shot shot = new Shot();
                        shot.x = cushionX;
                        shot.y = cushionY;
                        shot.angle = angleAtImpact;
                        shot.radius = strikerRadius;
                        // replace the angle with the best value
                        aim.setAngle(angleAtImpact);
                        // create the striker's shot vector
                        shot.velocity = new Vector2(aim.getPointX() - aim.centerX, aim.getPointY() - aim.centerY);
                        // normalize and scale the vector by strikerRadius
                        shot.velocity = shot.velocity.normalized().scaled(strikerRadius);
                        // determine whether the coin's deflection is within the specification
                        if (!isWithinAngleLimit(bestCoinVelocity, posToPocket, board, this.diffHolder)) {
                            // A failing rebound is recorded and the walk continues one step along
                            // the cushion.
                            shot.difference = this.diffHolder.getValue();
                            this.reboundShots.add(shot);
                            // shift the starting point along the cushion
                            cushionCenter = adjustCushionPoint(cushionCenter, pointingTo, activePlayer.order, striker, board);
                            continue;
                        }
                        // restore the deflected coin's position of the best impact
                        this.deflectedCoin.position.centerX = this.savedX;
                        this.deflectedCoin.position.centerY = this.savedY;
                        shot.difference = this.diffHolder.getValue();
                        selectedShot = shot;
                        found = true;
                        break;
                    }
                }
            }
        }
        // fall back to the closest candidate if no shot was found
        if (!found) {
            // set up a loop to determine the best direct shot
            float minDiff = Float.MAX_VALUE;
            // Direct candidates are ranked first. Rebound candidates are only looked at when no
            // direct one was stored, and minDiff carries over between the two.
            if (directShots.size() > 0) {
                for (int i = 0; i < directShots.size(); i++) {
                    if (minDiff > directShots.get(i).difference) {
                        selectedShot = directShots.get(i);
                        minDiff = selectedShot.difference;
                    }
                }
                Log.e(ShotSelector.class.getName(), "MinDiffDirect");
            } else {
                Log.e(ShotSelector.class.getName(), "NoDirectShots");
            }
            if (selectedShot == null) {
                // set up a loop to determine the best indirect shot
                if (reboundShots.size() > 0) {
                    for (int i = 0; i < reboundShots.size(); i++) {
                        if (minDiff > reboundShots.get(i).difference) {
                            selectedShot = reboundShots.get(i);
                            minDiff = reboundShots.get(i).difference;
                        }
                    }
                    Log.e(ShotSelector.class.getName(), "MinDiffRebound");
                } else {
                    Log.e(ShotSelector.class.getName(), "NoReboundShots");
                }
            }
            // drop the shot if it is the same as the previous one
            if (this.lastShot != null && this.lastShot.equals(selectedShot)) {
                selectedShot = null;
            }
            // ensure the AI has selected some shot
            if (selectedShot == null) {
                // the active player's inner area
                Rect innerRect = board.innerRects[activePlayer.order];
                // take the first target coin
                Piece target = this.shotTargets.get(0);
                // determine whether the coin lies beyond the player's inner area, away from the player
                boolean directHit = false;
                // A target past the player's inner rect on the far side can be hit straight on;
                // otherwise the shot aims at its mirror image beyond a cushion.
                if (!Geometry.containsCircle(innerRect, target.position)) {
                    if (activePlayer.order == 0 && target.position.centerY < innerRect.top) {
                        directHit = true;
                    } else if (activePlayer.order == 2 && target.position.centerY > innerRect.bottom) {
                        directHit = true;
                    } else if (activePlayer.order == 3 && target.position.centerX > innerRect.right) {
                        directHit = true;
                    } else if (activePlayer.order != 0 && activePlayer.order != 2 && activePlayer.order != 3
                            && target.position.centerX < innerRect.left) {
                        directHit = true;
                    }
                }
                // set up a shot to hit the target coin
                selectedShot = new Shot();
                // set up the starting point of the shot
                float shotX, shotY;
                // The striker keeps its own cushion coordinate. The other coordinate is set two
                // striker radii from the target, on the side toward the board centre.
                if (activePlayer.order != 2 && activePlayer.order != 0) {
                    shotX = striker.position.centerX;
                    shotY = (target.position.centerY >= board.centerCircle.centerY) ?
                            (target.position.centerY - (2 * striker.position.radius)) :
                            (target.position.centerY + (2 * striker.position.radius));
                } else {
                    shotY = striker.position.centerY;
                    shotX = (target.position.centerX >= board.centerCircle.centerX) ?
                            (target.position.centerX - (2 * striker.position.radius)) :
                            (target.position.centerX + (2 * striker.position.radius));
                }
                selectedShot.x = shotX;
                selectedShot.y = shotY;
                // set up the coordinates of the target
                float referenceX = 0.0F, referenceY = 0.0F;
                Vector2 referenceVector = new Vector2(referenceX, 0.0F);
                int radius;
                // set up different shot types based on the deduced target
                if (directHit) {
                    Log.d(ShotSelector.class.getName(), "direct selectedShot");
                    referenceX = target.position.centerX;
                    referenceY = target.position.centerY;
                    referenceVector.x = referenceX - shotX;
                    referenceVector.y = referenceY - shotY;
                    referenceVector = referenceVector.normalized();
                    radius = coinRadius;
                } else {
                    Log.d(ShotSelector.class.getName(), "rebound selectedShot");
                    PointF mirrorPoint = null;
                    if (activePlayer.order == 0) {
                        mirrorPoint = Geometry.reflectOverHorizontal(
                                target.position.centerX, target.position.centerY, board.boardRect.top);
                    } else {
                        if (activePlayer.order == 2) {
                            mirrorPoint = Geometry.reflectOverHorizontal(target.position.centerX, target.position.centerY, board.boardRect.bottom);
                        } else if (activePlayer.order == 3) {
                            mirrorPoint = Geometry.reflectOverVertical(target.position.centerX, target.position.centerY, board.boardRect.right);
                        } else {
                            mirrorPoint = Geometry.reflectOverVertical(target.position.centerX, target.position.centerY, board.boardRect.left);
                        }
                    }
                    referenceX = mirrorPoint.x;
                    referenceY = mirrorPoint.y;
                    referenceVector.x = referenceX - shotX;
                    referenceVector.y = referenceY - shotY;
                    referenceVector = referenceVector.normalized();
                    radius = strikerRadius;
                }
                // build the shot's velocity vector
                selectedShot.velocity = referenceVector.scaled(radius);
                Log.e(ShotSelector.class.getName(), "No MinDiffShot");
            } else {
                Log.e(ShotSelector.class.getName(), "MinDiffShot");
            }
            Log.d(ShotSelector.class.getName(), "NoPromisingShot");
        }
        // Stored even when null, so the repeat check compares against exactly what the last call
        // returned.
        this.lastShot = selectedShot;
        return selectedShot;
    }

}
