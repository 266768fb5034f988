/*
 * Callback with two methods: one takes no arguments and one takes a boxed Integer score.
 */
package com.torleto.sandl.king.india.carromgame.core.physics.callback;

public interface TurnCallback {
    void onReset();

    void onScore(Integer value);
}
