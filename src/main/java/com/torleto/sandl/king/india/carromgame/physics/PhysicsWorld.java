/*
 * Moves carrom pieces around a rectangular board in fixed time steps and resolves the contacts
 * between them. A call to step() does work only while the simulating flag is false. It scans every
 * pair of on-board pieces and resolves each approaching, overlapping pair, either through that
 * piece's registered MoveNotifier or through built-in separation plus an impulse, and records each
 * contact as a Collision. It then advances every piece one time unit, with damping and wall
 * bounces. When no piece moved, the accumulated collisions go to every listener;
 * setSimulating(false) empties that list.
 */
package com.torleto.sandl.king.india.carromgame.physics;

import android.graphics.PointF;
import android.graphics.Rect;

import com.torleto.sandl.king.india.carromgame.CarromActivity;
import com.torleto.sandl.king.india.carromgame.util.Geometry;
import com.torleto.sandl.king.india.carromgame.board.Collision;
import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.Piece.PieceType;
import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;
import com.torleto.sandl.king.india.carromgame.core.physics.callback.PieceListCallback;
import com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.MoveNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhysicsWorld {
	/**
	 * Velocity is multiplied by this factor on every move, so a coin at speed 10 drops to 9, then
	 * 8.1; the striker keeps 95.4% per step and so travels farther.
	 */
	public final float coinDamping = 0.9f;
	public final float strikerDamping = 0.954f;
	/**
	 * Added to the radius sum in isOverlapping so that pieces exactly touching also count as
	 * overlapping.
	 */
	private final float epsilon = 0.000000001f;
	
	Rect bounds;
	List<Piece> coins = null;
	List<Collision> collisions;
	/**
	 * Pieces registered here resolve their own contacts through applyMove instead of the built-in
	 * separation and impulse.
	 */
	Map<Piece, MoveNotifier> handlers;

	private final float threshold = 5.0f;
	
	// list of clients to be notified when a certain event occurs in this
	// physics world
	List<PieceListCallback> listeners;
	boolean simulating = true;
	boolean frozen = false;
	
	
	public PhysicsWorld(Rect bounds) {
		this.bounds = bounds;
		coins = new ArrayList<Piece>();
		collisions = new ArrayList<Collision>();
		listeners = new ArrayList<PieceListCallback>();
		handlers = new HashMap<Piece, MoveNotifier>();
	}
	
	/**
	 * Takes the smallest contact time over all approaching pairs, starting from 1; any result that
	 * is not positive falls back to 1.
	 */
	private float earliestCollisionTime() {
		float ret = 1.0f;
		for (int i = 0; i < coins.size(); ++i) {
			Piece a = coins.get(i);
			for (int j = i + 1; j < coins.size(); ++j) {
				Piece b = coins.get(j);
				if (isApproaching(a, b)) {
					float time = collisionTime(a, b);
					if (time != -1) {
						ret = Math.min(time, ret);
					}
				}
			}
		}
		
		return ret > 0.0f ? ret : 1.0f;
	}
	
	// solves the quadratic for the time at which the two pieces touch
	private float collisionTime(Piece a, Piece b) {
		float bxy = 2 * (((b.position.centerX - a.position.centerX) * 
			(b.velocity.x - a.velocity.x)) + 
				((b.position.centerY - a.position.centerY) * 
					(b.velocity.y - a.velocity.y)));
		float a2 = (((b.velocity.x - a.velocity.x) * 
			(b.velocity.x - a.velocity.x)) + 
				((b.velocity.y - a.velocity.y) * (b.velocity.y - a.velocity.y)));
		float c = (b.position.centerX - a.position.centerX) * 
			(b.position.centerX - a.position.centerX) + 
			(b.position.centerY - a.position.centerY) * 
			(b.position.centerY - a.position.centerY) - 
			(a.position.radius + b.position.radius)*(a.position.radius + b.position.radius);
		
		// A negative discriminant means the paths never reach contact distance; otherwise the
		// smaller root is scaled down by 100, so the example above yields 0.02.
		return (bxy * bxy - 4 * a2 * c < 0 ? -1 :
			Math.min(
				(-bxy - (float)Math.sqrt(bxy*bxy - 4 * a2 * c)) / 
					(2 * a2),
				(-bxy + (float)Math.sqrt(bxy*bxy - 4 * a2 * c)) / 
					(2 * a2))) / 100;
	}
	
	private void notifyListeners() {
		for (PieceListCallback listener : listeners) {
			listener.onPiecesChanged(collisions);
		}
	}

	/**
	 * The relative velocity of a with respect to b, dotted with the vector from a to b, is
	 * positive only when the gap is closing. Example: a still at x=0 and b at x=30 moving at -10
	 * gives 10·30 = 300, so they are approaching.
	 */
	private boolean isApproaching(Piece a, Piece b) {
		float abX = b.position.centerX - a.position.centerX;
		float abY = b.position.centerY - a.position.centerY;
		
		float dotPoint = (a.velocity.x - b.velocity.x) * abX +	
			(a.velocity.y - b.velocity.y) * abY;
		
		return dotPoint > 0;
	}

	/**
	 * n is the unit vector from b to a, and the factor 1.8 sets how much normal speed survives.
	 * Example, both weights 1: a moving at (10,0) toward b resting 10 to its right gives impulse
	 * -9, leaving a at (1,0) and b at (9,0).
	 */
	private void applyImpulse(Piece a, Piece b) {
		Vector2 n = new Vector2(a.position.centerX - b.position.centerX,
			a.position.centerY - b.position.centerY);
		n.normalizeInPlace();
		float impulse = (float) ((a.velocity.dot(n) - b.velocity.dot(n)) * 1.8 /
			(a.weight + b.weight));
		Vector2 va = a.velocity.subtract(n.scaled(impulse * b.weight));
		Vector2 vb = b.velocity.add(n.scaled(impulse * a.weight));
		
		a.velocity = va;
		b.velocity = vb;
	}

	/**
	 * When exactly one piece moves, only that piece is pulled back along its own path. When both
	 * are still, both are spread about their midpoint. When both move, positions stay as they are.
	 */
	private void separateOverlap(Piece a, Piece b) {
		Piece move, stationary;
		if ((a.isMoving() && !b.isMoving()) ||
				(!a.isMoving() && b.isMoving())) {
			if (!a.isMoving()) {
				move = b;
				stationary = a;
			} else {
				move = a;
				stationary = b;
			}
			
			// Uses the point on the mover's velocity line that Geometry.intersection returns for
			// the stationary centre; the half-chord below treats it as the closest approach.
			PointF intersection = Geometry.intersection(move.position.centerX,
				move.position.centerY, move.position.centerX + move.velocity.x, 
				move.position.centerY + move.velocity.y,
				stationary.position.centerX,
				stationary.position.centerY);
			
			float minDistSquared = Geometry.distanceSquared(
				stationary.position.centerX, stationary.position.centerY,
				intersection.x, intersection.y);
			// By Pythagoras, this is the distance along the path from that point to where the
			// centres are exactly one radius sum apart. Example: radius sum 10 and squared offset
			// 36 give 8.
			float halfChord = (float)Math.sqrt((move.position.radius + 
				stationary.position.radius) * (move.position.radius + 
				    stationary.position.radius) - minDistSquared);
			
			// Stepping back against the direction of travel puts the mover at first contact
			// instead of past it.
			Vector2 normalVelocity = move.velocity.normalized(); 
			move.position.centerX = intersection.x - normalVelocity.x * halfChord;
			move.position.centerY = intersection.y - normalVelocity.y * halfChord;
		} else if (!a.isMoving() && !b.isMoving()) {
			float midX, midY;
			float d;
	
			midX = (a.position.centerX + b.position.centerX) / 2;
			midY = (a.position.centerY + b.position.centerY) / 2;
			d = Geometry.distance(a.position.centerX, a.position.centerY, 
				b.position.centerX, b.position.centerY);
	
			// The direction is taken before a moves, so that each ends its own radius from the
			// midpoint.
			float ux = (a.position.centerX - b.position.centerX) / d;
			float uy = (a.position.centerY - b.position.centerY) / d;
			a.position.centerX = midX + a.position.radius * ux;
			a.position.centerY = midY + a.position.radius * uy;
			
			b.position.centerX = midX - b.position.radius * ux;
			b.position.centerY = midY - b.position.radius * uy;
			keepInside(a);
			keepInside(b);
		}
	}

	/**
	 * Clamps the centre so that the whole disc stays within bounds.
	 */
	private void keepInside(Piece p) {
		float r = p.position.radius;
		p.position.centerX = Math.max(bounds.left + r, Math.min(bounds.right - r, p.position.centerX));
		p.position.centerY = Math.max(bounds.top + r, Math.min(bounds.bottom - r, p.position.centerY));
	}
	
	/**
	 * The returned value comes from earliestCollisionTime, but every piece still advances a full
	 * unit of time here.
	 */
	public float step() {
		float ret = 1.0f;
		if (!simulating) {
			boolean moving = false;
			for (int i = 0; i < coins.size(); ++i) {
				Piece a = coins.get(i);
				if (!a.isOnBoard()) {
					continue;
				}
				
				for (int j = i + 1; j < coins.size(); ++j) {
					Piece b = coins.get(j);
					if (!b.isOnBoard()) {
						continue;
					}
					
					if (isApproaching(a, b)) {
						if (isOverlapping(a, b)) {
							// The strike sound needs both pieces to be real pieces that are not
							// holes, one of them the striker, neither pocketed, and one piece with
							// both velocity components above 2 in magnitude.
							if(a.type != PieceType.HOLE && a.type != null && b.type != PieceType.HOLE && b.type != null) {
							if (a.type == PieceType.STRIKER || b.type == PieceType.STRIKER)
							if (a.pocketed == false && b.pocketed == false)
							if ((Math.abs(a.velocity.x) > 2 && Math.abs(a.velocity.y) > 2) || (Math.abs(b.velocity.x) > 2 && Math.abs(b.velocity.y) > 2))
								CarromActivity.soundPlayer.play(CarromActivity.strikeSoundId); }
							// A's handler takes precedence over b's; when either piece has a
							// handler, the built-in response is skipped entirely.
							if (handlers.containsKey(a)) {
								handlers.get(a).applyMove(a, b);
							} else if (handlers.containsKey(b)) {
								handlers.get(b).applyMove(a, b);
							} else {
								// Separation runs first so that the impulse normal comes from
								// touching positions.
								separateOverlap(a, b);
								applyImpulse(a, b);
							}
							
							// Recorded whichever way the contact was resolved; the list grows
							// until setSimulating(false) clears it.
							collisions.add(new Collision(a, b));
						}
					} else if (!a.isMoving() && !b.isMoving() && isOverlapping(a, b)
							&& !handlers.containsKey(a) && !handlers.containsKey(b)) {
						// A pair that a whole step left overlapping is pushed apart once both are still.
						separateOverlap(a, b);
					}
				}
			}
			
			// Each piece is advanced, including pieces that are off the board; one moving piece is
			// enough to suppress the notification.
			for (Piece coin : coins) {
				moving |= moveAndBounce(coin, 1.0f);
			}
			
			ret = earliestCollisionTime();
			// Listeners hear on every step in which nothing moved, so a resting board notifies
			// them repeatedly.
			if (!moving) {
				notifyListeners();
			}
		}
		
		return ret;
	}

	public void addListener(PieceListCallback listener) {
		listeners.add(listener);
	}
	
	public void addCoin(Piece coin) {
		coins.add(coin);
	}
	
	public void addHandledCoin(Piece coin, MoveNotifier handler) {
		handlers.put(coin, handler);
		// The containment check keeps a piece from appearing twice in the pair scan.
		if (!coins.contains(coin)) {
			coins.add(coin);
		}
	}
	
	public void setSimulating(boolean isSimulating) {
		simulating = isSimulating;
		if (!isSimulating) {
			collisions.clear();
		}
	}
	
	/**
	 * Returns false only when the velocity was exactly zero on entry, even if this call brings the
	 * piece to a stop.
	 */
	public boolean moveAndBounce(Piece coin, float time) {
		if (coin.velocity.x == 0 && coin.velocity.y == 0) {
			return false;
		}
		
		boolean bounced = false;
		coin.position.centerX += coin.velocity.x * time;
		coin.position.centerY += coin.velocity.y * time;
	
		coin.velocity.scaleInPlace(coin.type == PieceType.STRIKER ? strikerDamping : coinDamping);
		
		// Casting to int truncates toward zero, so a velocity of (0.9, -0.5) snaps to rest.
		if ((int)coin.velocity.x == 0 && (int)coin.velocity.y == 0) {
			coin.velocity.x = 0;
			coin.velocity.y = 0;
		}
		
		// At most one x wall and one y wall are handled per call; the velocity component flips and
		// the disc is placed flush with that wall.
		if (coin.position.centerX - coin.position.radius <= bounds.left) {
			coin.velocity.x = -coin.velocity.x;
			coin.position.centerX = bounds.left + coin.position.radius;
			bounced = true;
		} else if (coin.position.centerX + coin.position.radius >= bounds.right) {
			coin.velocity.x = -coin.velocity.x;
			coin.position.centerX = bounds.right - coin.position.radius;
			bounced = true;
		}
		if (coin.position.centerY - coin.position.radius <= bounds.top) {
			coin.velocity.y = -coin.velocity.y;
			coin.position.centerY = bounds.top + coin.position.radius;
			bounced = true;
		} else if (coin.position.centerY + coin.position.radius >= bounds.bottom) {
			coin.velocity.y = -coin.velocity.y;
			coin.position.centerY = bounds.bottom - coin.position.radius;
			bounced = true;
		}
		
		// The bounce sound plays only when both velocity components still exceed 1 in magnitude
		// after damping.
		if(bounced)
		if (Math.abs(coin.velocity.x) > 1 && Math.abs(coin.velocity.y) > 1)
			CarromActivity.soundPlayer.play(CarromActivity.strikeSoundId);
		return true;
	}
	
	/**
	 * Compares squared distances, so no square root is taken.
	 */
	public boolean isOverlapping(Piece a, Piece b) {
		return Geometry.distanceSquared(a.position.centerX, a.position.centerY,
			b.position.centerX, b.position.centerY) <= ((a.position.radius + 
				b.position.radius + epsilon) * (a.position.radius + 
				b.position.radius + epsilon));
	}

	public void removeCoin(Piece coin) {
		coins.remove(coin);
	}

	public void setFrozen(boolean isFrozen) {
		frozen = isFrozen;
	}
}
