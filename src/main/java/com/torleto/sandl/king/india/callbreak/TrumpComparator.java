/*
 * Orders cards by trick strength. Spades beat every other suit, and then the suit set by
 * setTrumpSuit beats the rest. Between cards of equal standing, rank 1 is highest and otherwise
 * the higher rank wins.
 */
package com.torleto.sandl.king.india.callbreak;

import java.util.Comparator;

public class TrumpComparator implements Comparator<Card> {
    private String trumpSuit = "";

    public int compare(Card card1, Card card2) {
        // Two spades fall through to the rank difference unless one of them has rank 1.
        if (card1.getSuit().equalsIgnoreCase("SPADES") && card2.getSuit().equalsIgnoreCase("SPADES")) {
            if (card1.getRank() == 1) {
                return 1;
            } else if (card2.getRank() == 1) {
                return -1;
            }
        } else if (card1.getSuit().equalsIgnoreCase("SPADES") && !card2.getSuit().equalsIgnoreCase("SPADES")) {
            return 1;
        } else if (!card1.getSuit().equalsIgnoreCase("SPADES") && card2.getSuit().equalsIgnoreCase("SPADES")) {
            return -1;
        } else if (card1.getSuit().equalsIgnoreCase(trumpSuit) && !card2.getSuit().equalsIgnoreCase(trumpSuit)) {
            return 1;
        } else if (!card1.getSuit().equalsIgnoreCase(trumpSuit) && card2.getSuit().equalsIgnoreCase(trumpSuit)) {
            return -1;
        } else if (card1.getRank() == 1) {
            return 1;
        } else if (card2.getRank() == 1) {
            return -1;
        }

        // Reached for two spades, or for two cards that both are or both are not of the trump
        // suit, whatever their suits. For example, with hearts as trump, CLUBS 10 against DIAMONDS
        // 12 gives -2.
        return card1.getRank() - card2.getRank();
    }

    public void setTrumpSuit(String trumpSuit) {
        this.trumpSuit = trumpSuit;
    }

}
