/*
 * Builds the fixed geometry for a square board of a given pixel size placed at an origin: four
 * corner pockets, a centre circle, the playable board rectangle, and three sets of four rectangles
 * placed at fractions of the size. The constructor derives corner size, edge inset and centre
 * radius from the size, then calls initLayout. initLayout fills every public field once and
 * nothing recomputes them, so size and origin are fixed at construction.
 */
package com.torleto.sandl.king.india.carromgame.board;

import android.graphics.Rect;

import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;

/**
 * contains all information  to layout the board
 */
public class BoardLayout {

	public Circle[] pockets;
	public Circle centerCircle;
	
	public Rect boardRect;
	public Rect[] pocketRects;
	public Rect[] innerRects;
	public Rect[] outerRects;

	
	/**
	 * These starting values are overwritten by the constructor, which scales each one from the
	 * size argument.
	 */
	private float edgeInset = 10.0f;
	private float centerRadius = 41.0f;
	private float size = 300.0f;	
	private float cornerSize = 18.0f;
	public int originX = 0;
	public int originY = 0;
	
	
	/**
	 * For size 300 this gives cornerSize about 18, edgeInset ceil(11.4) = 12 and centerRadius
	 * about 42.
	 */
	public BoardLayout(int originX, int originY, int size)
	{
		this.size = size;
		this.cornerSize = size * 0.06f;
		this.edgeInset = (float)Math.ceil(size * 0.038f);
		this.centerRadius = size * 0.14f;
		
		this.originX = originX;
		this.originY = originY;
		
		initLayout();
	}
	
	private void initLayout()
	{
		//build the pockets
		pockets = new Circle[4];
		
		// Each pocket's radius equals edgeInset, and its centre sits cornerSize + edgeInset in
		// from two board edges; for size 300 at origin 0 the centres are (30,30), (270,30),
		// (270,270) and (30,270), each with radius 12.
		pockets[0] = new Circle(edgeInset,
						originX + cornerSize + edgeInset, 
						originY + cornerSize + edgeInset
		);

		pockets[1] = new Circle(edgeInset,
						size - edgeInset - cornerSize  + originX, 
						edgeInset + cornerSize + originY
		);
		
		pockets[2] = new Circle(edgeInset,
						 size - edgeInset - cornerSize  + originX, 
						 size - edgeInset - cornerSize  + originY
		);
		
		pockets[3] = new Circle(edgeInset,
						originX + cornerSize + edgeInset, 
						(size - edgeInset - cornerSize) + originY
		);
		
		centerCircle = new Circle(
			centerRadius, 
			originX + size / 2.0f,
			originY + size / 2.0f
		);
		
	
		// Index i of all three arrays takes column i of the matching left, top, right and bottom
		// tables below. Values are size fractions cast with (int), which truncates toward zero,
		// and several fall below 0 or above size, so these rects reach outside the board square.
		innerRects = new Rect[4];
		outerRects = new Rect[4];
		pocketRects = new Rect[4];

		//rect corners as fractions of the board size, one entry per side
		int innerLeft[] = { 
			(int)(size * 0.2) + originX, 
			(int)(size * 0.81) + originX,
			(int)(size * 0.2) + originX,
			(int)(size * 0.14) + originX
		};
		
		int innerTop[] = { 
			(int)(size * 0.8) + originY, 
			(int)(size * 0.24) + originY,
			(int)(size * 0.15) + originY,
			(int)(size * 0.24) + originY
		};
		
		int innerRight[] = {
				(int)(size * 0.8) + originX, 
				(int)(size * 0.86) + originX,
				(int)(size * 0.8) + originX,
				(int)(size * 0.19) + originX
			};
			
			int innerBottom[] = { 
				(int)(size * 0.85) + originY, 
				(int)(size * 0.76) + originY,
				(int)(size * 0.2) + originY,
				(int)(size * 0.76) + originY
			};

		int outerLeft[] = {
				(int)(size * 0.2) + originX, 
				(int)(size * 0.76) + originX,
				(int)(size * 0.2) + originX,
				(int)(size * 0.19) + originX
			};
			
			int outerTop[] = { 
				(int)(size * 1.15) + originY, 
				(int)(size * 0.24) + originY,
				(int)(size * -0.21) + originY,
				(int)(size * 0.24) + originY
			};

		int outerRight[] = {
				(int)(size * 0.8) + originX, 
				(int)(size * 0.81) + originX,
				(int)(size * 0.8) + originX,
				(int)(size * 0.24) + originX
			};
			
			int outerBottom[] = { 
				(int)(size * 1.21) + originY, 
				(int)(size * 0.76) + originY,
				(int)(size * -0.15) + originY,
				(int)(size * 0.76) + originY
			};

		int pocketLeft[] = {
				(int)(size * 0.1) + originX, 
				(int)(size * 0.1) + originX,
				(int)(size * 0.1) + originX,
				(int)(size * 0.19) + originX
			};
			
			int pocketTop[] = { 
				(int)(size * 1.15) + originY, 
				(int)(size * -0.2) + originY,
				(int)(size * -0.21) + originY,
				(int)(size * 0.24) + originY
			};
			
			int pocketRight[] = {
					(int)(size * 0.16) + originX, 
					(int)(size * 0.15) + originX,
					(int)(size * 0.16) + originX,
					(int)(size * 0.24) + originX
				};
				
				int pocketBottom[] = { 
					(int)(size * 1.21) + originY, 
					(int)(size * -0.15) + originY,
					(int)(size * -0.15) + originY,
					(int)(size * 0.76) + originY
				};
		
		
		// For size 300 at origin 0, innerRects[0] becomes (60, 240, 240, 255).
		for (int i = 0; i < 4; i = i+1)
		{
			innerRects[i] = new Rect(innerLeft[i], innerTop[i], innerRight[i], innerBottom[i]);
			outerRects[i] = new Rect(outerLeft[i], outerTop[i], outerRight[i], outerBottom[i]);
			pocketRects[i] = new Rect(pocketLeft[i], pocketTop[i], pocketRight[i], pocketBottom[i]);
		}

		// The board rect is the square inset by cornerSize on every side, (18,18) to (282,282) for
		// size 300.
		boardRect = new Rect(
				(int) (originX + cornerSize),
				(int) (originY + cornerSize),
				(int) (size - cornerSize + originX),
				(int) (size - cornerSize + originY)
		);
	}

}
