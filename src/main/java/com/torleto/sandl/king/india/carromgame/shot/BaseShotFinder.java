package com.torleto.sandl.king.india.carromgame.shot;

import com.torleto.sandl.king.india.carromgame.board.BoardLayout;
import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.core.physics.player.PlayerState;

import java.util.Set;

/**
 * Finds a striker shot for the computer player.
 */
public abstract class BaseShotFinder {

    /**
     * Returns the shot for activePlayer, or null when no coin is left to play.
     */
    public abstract Shot findShot(Set<Piece> blackCoins, Set<Piece> whiteCoins, Piece striker,
                                  Piece red, BoardLayout board, PlayerState activePlayer);
}
