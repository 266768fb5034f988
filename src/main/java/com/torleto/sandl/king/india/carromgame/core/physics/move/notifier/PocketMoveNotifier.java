package com.torleto.sandl.king.india.carromgame.core.physics.move.notifier;

import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.Piece.PieceType;
import com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.observer.MoveObserver;

/**
 * Handler of a pocket (a HOLE piece): a piece that touches it is pocketed and stopped instead of
 * bouncing off, and the observer is told.
 */
public class PocketMoveNotifier extends MoveNotifier {

    public PocketMoveNotifier(MoveObserver observer) {
        super(observer);
    }

    /**
     * The pair comes in the world's order, so either piece may be the hole.
     */
    @Override
    public void applyMove(Piece first, Piece second) {
        // Exactly one of the pair is expected to be the hole; if the first is not, the second is
        // taken as it.
        Piece hole = first.type == PieceType.HOLE ? first : second;
        Piece piece = hole == first ? second : first;
        // The piece is marked and stopped before the observer is told, so the observer sees it
        // already pocketed.
        piece.pocketed = true;
        piece.velocity.x = 0;
        piece.velocity.y = 0;
        notifyMove(piece, hole);
    }
}
