package com.torleto.sandl.king.india;

/**
 * The size in pixels of one board cell. The painters copy it when they are made, so it must be
 * set first.
 */
public enum ScreenMetrics {
    INSTANCE;

    /**
     * Only LudoBoardView.onSizeChanged sets these, and it sets both to the same value, since cells
     * are square there.
     */
    public float cellWidth;
    public float cellHeight;
}
