/*
 * Single-method callback that is handed a list of Collision records.
 */
package com.torleto.sandl.king.india.carromgame.core.physics.callback;

import com.torleto.sandl.king.india.carromgame.board.Collision;

import java.util.List;

public interface PieceListCallback {
    void onPiecesChanged(List<Collision> collisions);
}
