/*
 * Listener that notifyMove calls with a piece and the hole piece.
 */
package com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.observer;

import com.torleto.sandl.king.india.carromgame.board.Piece;

public interface MoveObserver {
    void onMove(Piece piece, Piece hole);
}
