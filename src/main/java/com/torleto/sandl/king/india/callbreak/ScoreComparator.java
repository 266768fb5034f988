/*
 * Orders cards by ascending score, the same as Card.compareTo, by subtracting scores.
 */
package com.torleto.sandl.king.india.callbreak;

import java.util.Comparator;

final class ScoreComparator implements Comparator<Card> {
    ScoreComparator() {
    }

    public int compare(Card card1, Card card2) {
        return card1.getScore() - card2.getScore();
    }
}
