package com.torleto.sandl.king.india.carromgame;

/**
 * Kinds of foul or queen message; each one selects the image that showFoulDialog shows.
 */
public enum GameMessageType {
    STRIKER_POCKETED, OPPO_PUCK_POCKETED, QUEEN_NOT_SECURED, SECURE_THE_QUEEN
}
