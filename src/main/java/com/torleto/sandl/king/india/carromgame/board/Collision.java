package com.torleto.sandl.king.india.carromgame.board;

/**
 * 
 * utility type to contain information about a possible collision between 2 pieces
 *
 *
 */
public class Collision {
	
	public Piece first;
	public Piece second;
	
	/**
	 * Neither piece is checked, so either may be null.
	 */
	public Collision(Piece p1, Piece p2)
	{
		first = p1;
		second = p2;
	}
}
