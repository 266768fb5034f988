/*
 * Holds one piece's state: position circle, velocity, type, colour, weight and pocketed flag, plus
 * a shared board layout reference. The copy constructor gives the copy its own velocity and
 * position objects, so moving one leaves the other unchanged.
 */
package com.torleto.sandl.king.india.carromgame.board;

import android.graphics.Color;

import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;
import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;

/**
 * 
 *
 * This domain type represents a piece on the board.
 */
public class Piece {
	
	public BoardLayout layout;
	public Vector2 velocity;
	public Circle position;
	public int number;
	public int color;
	public float weight;
	public boolean pocketed;
	
	public static enum PieceType { BLACK, WHITE, STRIKER, QUEEN, HOLE};
	public PieceType type;
	
	//initialization
	public Piece()
	{
		this.number = 0;
		this.velocity = new Vector2(0,0);
		this.position = new Circle(0,0,0);
		this.color = Color.BLACK;
		this.weight = 0.0f;
		this.pocketed = false;
	}
	
	//copy constructor
	public Piece(Piece other)
	{
		this.number=other.number;
		this.velocity = new Vector2(other.velocity);
		this.position = new Circle(other.position);
		this.color = other.color;
		this.layout = other.layout;
		this.weight = other.weight;
		this.pocketed = other.pocketed;
		this.type = other.type;
		
	}
	
	
	/**
	 * Compares exactly against zero, so a piece counts as stopped only once both components are
	 * set to 0.
	 */
	public boolean isMoving()
	{
		return (velocity.x != 0 || velocity.y != 0);
	}
	
	
	public boolean isOnBoard()
	{
		return !pocketed;
	}
	
	/**
	 * Needs type to be set because it calls type.name(), and the default constructor leaves type
	 * null.
	 */
	@Override
	public String toString()
	{
		return "< " + type.name() + " " + number + " " + position.toString()
				+ "w= " + weight
				+ " v=" + velocity.toString() + " >";
	}
	
}
