/*
 * Checks Callbreak's rules on plain objects, without a screen: who takes a trick, what a bot plays
 * into a led card, and how a round is scored and added to a player's total. Cards are built from a
 * suit and a rank alone. trick() lays them on a fresh CardHand in play order.
 */
package com.torleto.sandl.king.india.callbreak;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbreakRulesTest {

    private static Card card(String suit, int rank) {
        return new Card(rank, RankNames.rankNames.get(rank), rank, suit, null, null);
    }

    /** A fresh trick with the cards in play order; the first one sets the led suit. */
    private static CardHand trick(Card... cards) {
        CardHand trick = new CardHand();
        // Setting the trick number records each card's place in play order.
        trick.reset();
        for (int i = 0; i < cards.length; i++) {
            cards[i].setTrickNumber(i);
            trick.getCards().add(cards[i]);
        }
        // The hand's trump suit is set to the first card's suit, which these tests treat as the
        // led suit.
        trick.setTrumpSuit(cards[0].getSuit());
        return trick;
    }

    @Test
    public void trickGoesToHighestSpadeElseHighestCardOfTheLedSuit() {
        // Hearts are led, the off-suit ace of clubs counts for nothing, and the king of hearts at
        // index 2 takes the trick. Below, a lone 2 of spades beats the ace of hearts, and of two
        // spades the 9 at index 1 beats the 3.
        assertEquals(2, (int) trick(card("HEARTS", 10), card("CLUBS", 14), card("HEARTS", 13),
                card("DIAMONDS", 12)).getWinningTrick());
        assertEquals(3, (int) trick(card("HEARTS", 10), card("HEARTS", 14), card("CLUBS", 13),
                card("SPADES", 2)).getWinningTrick());
        assertEquals(1, (int) trick(card("DIAMONDS", 5), card("SPADES", 9), card("DIAMONDS", 14),
                card("SPADES", 3)).getWinningTrick());
    }

    /** Each bot level the table uses (2 to 4) follows the led suit, else trumps with a spade. */
    @Test
    public void botsFollowTheLedSuitElseTrump() {
        for (int level = 2; level <= 4; level++) {
            assertEquals("HEARTS", botPlays(level, card("HEARTS", 12), card("CLUBS", 2), card("SPADES", 9)));
            assertEquals("SPADES", botPlays(level, card("CLUBS", 2), card("SPADES", 9), card("DIAMONDS", 14)));
        }
    }

    private static String botPlays(int level, Card... hand) {
        // The table already holds a led 10 of hearts, so the bot's card lands at index 1.
        CardHand table = trick(card("HEARTS", 10));
        Player bot = new Player();
        bot.setTable(table);
        bot.setCards(new ArrayList<>(List.of(hand)));
        bot.playTurn(false, level, 1);
        return table.getCards().get(1).getSuit();
    }

    @Test
    public void roundScoresMadeBidOvertricksAndMissedBidAndAddUp() {
        Player player = new Player();
        assertEquals(3f, round(player, 3, 3), 0.001);
        // A made bid scores the bid plus a tenth for each extra trick: 2 + 3/10 = 2.3. A missed
        // bid scores minus the bid, however many tricks were won.
        assertEquals(2.3f, round(player, 2, 5), 0.001);
        assertEquals(-4f, round(player, 4, 1), 0.001);
        assertEquals(-4f, round(player, 4, 0), 0.001);
        // 3 + 2.3 - 4 - 4 = -2.7
        assertEquals(-2, player.getScore().getTens());
        assertEquals(7, player.getScore().getUnits());
    }

    private static float round(Player player, int bid, int won) {
        player.setBid(bid);
        player.setTricksWon(won);
        return player.computeScore();
    }
}
