/*
 * Mutable model of one playing card: its rank and rank name, suit, face and back images, display
 * flags, on-screen bounds, the trick it was played in, and a score. The natural ordering compares
 * scores only, so cards that still have the default score of 0 compare equal whatever their rank.
 */
package com.torleto.sandl.king.india.callbreak;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Card implements Comparable<Card> {
    private int rank;
    private String rankName;
    private int value;
    private String suit;
    private Drawable faceImage;
    private Drawable backImage;
    private boolean selectable;
    private boolean played;
    private boolean visible;
    private Rect bounds;
    /**
     * Null until setTrickNumber is called; CardHand.getWinningTrick returns it as is.
     */
    private Integer trickNumber;
    /**
     * Starts at 0 so compareTo can unbox it before any score is set.
     */
    private Integer score = 0;

    /**
     * New cards start selectable, unplayed and visible, with no bounds and no trick number.
     */
    public Card(int rank, String rankName, int value, String suit, Drawable faceImage, Drawable backImage) {
        this.rank = rank;
        this.rankName = rankName;
        this.value = value;
        this.suit = suit;
        this.faceImage = faceImage;
        this.selectable = true;
        this.played = false;
        this.visible = true;
        this.backImage = backImage;
    }

    /**
     * Subtracts scores, so a card scored 5 against one scored 3 yields 2 and sorts after it.
     */
    public int compareTo(Card card) {
        return getScore() - card.getScore();
    }

    public Drawable getBackImage() {
        return backImage;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setTrickNumber(Integer trickNumber) {
        this.trickNumber = trickNumber;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public Drawable getFaceImage() {
        return faceImage;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Integer getTrickNumber() {
        return trickNumber;
    }

    public String getRankName() {
        return rankName;
    }

    public int getRank() {
        return rank;
    }

    public String getSuit() {
        return suit;
    }

    public Integer getScore() {
        return score;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPlayed() {
        return played;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public String toString() {
        // Prints the rank name and suit joined by a colon, for example ACE:SPADES.
        return this.rankName + ":" + this.suit;
    }
}
