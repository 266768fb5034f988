package com.torleto.sandl.king.india.carromgame.physics;

import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.core.physics.player.PlayerState;

import java.util.List;
import java.util.Set;

public abstract class ShotPlanner {
	/**
	 * Outcome of a scored shot; kind tells what the shot did and nextTurn who shoots next.
	 */
	public class Result {
		public int blackDelta = 0;
		public int whiteDelta = 0;
		public int pocketed = 0, nextTurn = 0;
		public int kind;
	}
	
	protected PlayerState[] players;
	/**
	 * Returned where no slot applies; the slot values run 0 to 6.
	 */
	public final int NONE = -1;
	public final int SLOT_0 = 0;
	public final int SLOT_1 = 1;
	public final int SLOT_2 = 2;
	public final int SLOT_3 = 3;
	public final int SLOT_4 = 4;
	public final int SLOT_5 = 5;
	public final int SLOT_6 = 6;
	
	
	protected ShotPlanner(PlayerState[] players) {
		this.players = players;
	}
	
	/**
	 * Subclasses score the shot just played by the player at index, from the pieces it pocketed
	 * (coins), the black and white coins, the queen and the striker.
	 */
	public abstract Result scoreShot(int index, List<Piece> coins, 
		Set<Piece> blackCoins, Set<Piece> whiteCoins, Piece queen, 
		Piece striker);
}
