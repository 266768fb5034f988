/*
 * Collects cards together with a trump suit and reports the trick number of the strongest card in
 * TrumpComparator order.
 */
package com.torleto.sandl.king.india.callbreak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CardHand {
    private Map<String, String> details;
    private String trumpSuit = "";
    private ArrayList<Card> cards = new ArrayList<Card>();
    private TrumpComparator comparator = new TrumpComparator();

    public Map<String, String> getDetails() {
        return details;
    }

    public void setTrumpSuit(String trumpSuit) {
        this.trumpSuit = trumpSuit;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public String getTrumpSuit() {
        return trumpSuit;
    }

    /**
     * Sorts the list in place, so getCards afterwards returns the cards in ascending strength; an
     * empty hand makes get(-1) throw.
     */
    public Integer getWinningTrick() {
        this.comparator.setTrumpSuit(this.trumpSuit);
        Collections.sort(this.cards, this.comparator);
        return this.cards.get(this.cards.size() - 1).getTrickNumber();
    }

    /**
     * Marks the old cards unselectable before dropping the list, so any still held elsewhere
     * cannot be picked. details stays null until the first reset.
     */
    public void reset() {
        this.trumpSuit = "";
        for (Card card : this.cards) {
            card.setSelectable(false);
        }
        this.cards = new ArrayList();
        this.details = new HashMap();
    }
}
