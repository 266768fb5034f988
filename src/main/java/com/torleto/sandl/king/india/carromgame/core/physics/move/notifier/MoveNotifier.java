/*
 * Base for move handlers. Subclasses implement applyMove for a pair of pieces and call notifyMove
 * to pass a piece and a hole to the observer given at construction. With a null observer,
 * notifyMove does nothing.
 */
package com.torleto.sandl.king.india.carromgame.core.physics.move.notifier;

import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.observer.MoveObserver;

public abstract class MoveNotifier {
    MoveObserver observer;
    protected MoveNotifier(MoveObserver observer) {
        this.observer = observer;
    }
    protected void notifyMove(Piece piece, Piece hole) {
        if (this.observer != null) {
            this.observer.onMove(piece, hole);
        }
    }
    public abstract void applyMove(Piece first, Piece second);
}
