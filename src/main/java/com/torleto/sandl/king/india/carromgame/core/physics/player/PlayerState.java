package com.torleto.sandl.king.india.carromgame.core.physics.player;

import com.torleto.sandl.king.india.carromgame.board.Piece;

/**
 * Mutable information about a player in the current game.
 */
public class PlayerState {
    /**
     * Position of the player in the turn rotation.
     */
    public int order;
    /** Color assigned to the player. */
    public Piece.PieceType side;
    public int score;
    public int points;
    public boolean coveredQueen;
    /**
     * Plain mutable fields with no checks; score and points are written by the scoring rules.
     */
    public boolean flagged;
    public String note = "";
}
