/*
 * Describes one board position. Its x and y are in grid cells, which the renderers multiply by
 * cell width and height to get pixels, and its index is the key used in the point map. It also
 * holds lists of neighbouring and jump indices and flags for selection and highlighting.
 */
package com.torleto.sandl.king.india;

import java.util.ArrayList;

public class Point {

    float x, y;
    Integer index;
    Integer tag;
    /**
     * jumps and adjacent stay null until their setters run, so readers of getJumps or getAdjacent
     * must handle null.
     */
    ArrayList<Integer> jumps = null;
    Boolean selected = false;
    Boolean highlighted = false;

    public Point(float x, float y, int index) {
        this.x = x;
        this.y =y;
        this.index = index;
    }

    ArrayList<Integer> adjacent = null;

    public Boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setJumps(ArrayList<Integer> jumps) {
        this.jumps = jumps;
    }

    public ArrayList<Integer> getJumps() {
        return jumps;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setAdjacent(ArrayList<Integer> adjacent) {
        this.adjacent = adjacent;
    }

    public Boolean getSelected() {
        return selected;
    }

    public ArrayList<Integer> getAdjacent() {
        return adjacent;
    }

    public Integer getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
