/*
 * Holds one seat's hand, bid, tricks won and running score in a trick-taking round. It also picks
 * a card to play by giving each held card a score, sorting the hand and playing the last card.
 * playTurn works on the CardHand given through setTable: it appends the played card to the table's
 * card list, records it in the table's details map under a "SUIT:rank" key, and may set the
 * table's trump suit. Call setCards and setTable before any method that reads those fields.
 * computeScore adds the round's result to the Score each time it is called.
 */
package com.torleto.sandl.king.india.callbreak;

import com.torleto.sandl.king.india.util.SoundManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Player {

	private String name;
	private ArrayList<Card> cards;
	private CardHand table;
	/**
	 * Starts at 1 and keeps that value until setBid or calculateBid replaces it.
	 */
	private int bid = 1;
	private int maxTricks = 12;
	private int tricksWon = 0;

	private Boolean finished = false;
	private Boolean active = true;

	private Score score = new Score();
	private Map<String, ArrayList<Card>> suitCards = new HashMap<>();

	public static Comparator<Card> cardOrder = new ScoreComparator();

	/**
	 * Sums the ranks of every held card and scales the sum by 12/419 with integer division, which
	 * drops the fraction. For example, ranks summing to 140 give 1680 / 419 = 4. The result also
	 * overwrites the bid field.
	 */
	public Integer calculateBid() {
		Integer marks = 0;
		Integer full = 419;
		for (Card card : cards) {
			marks += card.getRank();
		}
		System.out.println(marks + ":" + full);
		bid = marks * 12 / full;
		return bid;
	}

	/**
	 * Hides every card, then shows only the first group that matches, checked in this order: every
	 * card on trick 1; the only card in a one-card hand; cards of the table's trump suit; spades;
	 * and otherwise every card. A hand with no trump-suit card but two spades ends with just those
	 * spades visible.
	 */
	public void markWinners(int trickNumber) {
		for (Card card : cards) {
			card.setVisible(false);
		}

		Boolean isWinner = false;
		if (trickNumber == 1) { // first trick
			for (Card card : cards) {
				card.setVisible(true);
			}
			isWinner = true;
		}

		if (!isWinner && cards.size() == 1) {
			cards.get(0).setVisible(true);
			isWinner = true;
		}

		if (!isWinner) {
			for (Card card : cards) {
				// This is a substring match, and every string contains "", so an empty trump suit
				// shows every card here.
				if (card.getSuit().contains(table.getTrumpSuit())) {
					card.setVisible(true);
					isWinner = true;
				}
			}
		}

		if (!isWinner) {
			for (Card card : cards) {
				if (card.getSuit().contains("SPADES")) {
					card.setVisible(true);
					isWinner = true;
				}
			}
		}

		if (!isWinner) {
			for (Card card : cards) {
				card.setVisible(true);
				isWinner = true;
			}
		}
	}

	/**
	 * Stores a reference to the table, not a copy, so cards that playTurn adds and trump changes
	 * it makes are seen by everyone who holds that same CardHand.
	 */
	public void setTable(CardHand cardsForRound) {
		this.table = cardsForRound;
	}

	/**
	 * Each branch scores the cards and sorts the hand by Card's natural order, which the comments
	 * tie to the score. It then removes the last card and records it on the table. If trickNumber
	 * is not 0 and difficulty is not 1 to 4, no card is played. An empty hand makes the remove
	 * call throw IndexOutOfBoundsException.
	 */
	public void playTurn(Boolean lead, Integer difficulty, Integer trickNumber) {
		Boolean spadesExhausted = false;
		Boolean trumpExhausted = false;

		Card card = null;

		// Trick 0 takes this branch only while SoundManager.muted is false. Otherwise it falls
		// through to the difficulty branches. Cards flagged as played score 14 and all the others
		// score 0.
		if (trickNumber == 0 && !SoundManager.muted) {
			for (Card c : cards) {
				if (c.isPlayed()) {
					c.setScore(14);
				} else {
					c.setScore(0);
				}
			}
			// sort cards based on the score
			Collections.sort(cards);

			// choose last card
			card = cards.remove(cards.size() - 1);

			card.setTrickNumber(trickNumber);
			this.table.getCards().add(card);
			// Sets the trump suit from the led card only when the table has none yet.
			if ("".equalsIgnoreCase(this.table.getTrumpSuit())) {
				this.table.setTrumpSuit(card.getSuit());
			}

			// Key and value are the same string, for example "HEARTS:12". The exhaustion loops in
			// the later branches look up these keys.
			this.table.getDetails().put(card.getSuit() + ":" + card.getRank(),
					card.getSuit() + ":" + card.getRank());

		} else if (difficulty == 1) {

			// A spade scores 14 - rank, or 28 - rank when every higher spade rank up to 14 is
			// already recorded. A spade of rank 12, with SPADES:13 and SPADES:14 recorded, scores
			// 16.
			for (Card c : cards) {
				if (c.getSuit().contains("SPADES")) {
					spadesExhausted = true;
					for (int i = c.getRank() + 1; i <= 14; i++) {
						if (!this.table.getDetails().containsKey("SPADES" + ":" + i)) {
							spadesExhausted = false;
						}
					}
					c.setScore(spadesExhausted ? 28 - c.getRank() : 14 - c.getRank());
				}

				if (!c.getSuit().contains("SPADES")) {
					trumpExhausted = true;
					// The lookup uses the table's trump suit, not the card's own suit. For rank 14
					// the loop never runs, so the flag stays true and the card scores 56 - 14 =
					// 42.
					for (int i = c.getRank() + 1; i <= 14; i++) {
						if (!this.table.getDetails().containsKey(this.table.getTrumpSuit() + ":" + i)) {
							trumpExhausted = false;
						}
					}
					c.setScore(trumpExhausted ? 56 - c.getRank() : c.getRank() == 14 ? 42 : 42 - c.getRank());
				}
			}
			// sort cards based on the score
			Collections.sort(cards);

			// choose last card
			card = cards.remove(cards.size() - 1);

			card.setTrickNumber(trickNumber);
			this.table.getCards().add(card);

			// Unlike the trick-0 branch, this branch replaces the trump suit with the played
			// card's suit on every call.
			this.table.setTrumpSuit(card.getSuit());

			this.table.getDetails().put(card.getSuit() + ":" + card.getRank(),
					card.getSuit() + ":" + card.getRank());

		} else if (difficulty == 2) {

			// A snapshot of the cards already on the table, used to judge whether a held card can
			// top them.
			ArrayList<Card> trickCards = new ArrayList<>();
			trickCards.addAll(this.table.getCards());

			Boolean trumpCards = false;
			Boolean spadeCards = false;
			// check if the cards have suit
			for (Card c : cards) {
				if (c.getSuit().contains(this.table.getTrumpSuit())) {
					trumpCards = true;
				}

				if (c.getSuit().contains("SPADES")) {
					spadeCards = true;
				}
			}

			// When the hand holds the trump suit, only those cards are ranked and every other card
			// scores -1. If the hand has no trump but has spades, spades are ranked instead. With
			// neither, every card scores 14 - rank.
			if (trumpCards) {
				for (Card c : cards) {
					if (c.getSuit().contains(this.table.getTrumpSuit())) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							// Any table card of higher rank, of any suit, or any spade on the
							// table makes the card not top. A trump of rank 10 facing a table card
							// of rank 11 is therefore not top.
							if (c.getRank() < trickCard.getRank() || trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}

						trumpExhausted = true;
						for (int i = c.getRank() + 1; i <= 14; i++) {
							if (!this.table.getDetails().containsKey(this.table.getTrumpSuit() + ":" + i)) {
								trumpExhausted = false;
							}
						}
						// The card scores 28 - rank only when it is top and every higher trump
						// rank is already recorded. Otherwise it scores 14 - rank.
						c.setScore(isTop && trumpExhausted ? 28 - c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else if (spadeCards) {
				for (Card c : cards) {
					if (c.getSuit().contains("SPADES")) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							// Here only a higher-ranked spade on the table stops a spade from
							// being top.
							if (c.getRank() < trickCard.getRank() && trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}

						spadesExhausted = true;
						for (int i = c.getRank() + 1; i <= 14; i++) {
							if (!this.table.getDetails().containsKey("SPADES" + ":" + i)) {
								spadesExhausted = false;
							}
						}
						c.setScore(isTop && spadesExhausted ? 28 - c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else {
				for (Card c : cards) {
					c.setScore(14 - c.getRank());
				}
			}
			// sort cards based on the score
			Collections.sort(cards);

			// play last card
			// choose last card
			card = cards.remove(cards.size() - 1);

			card.setTrickNumber(trickNumber);
			this.table.getCards().add(card);
			this.table.getDetails().put(card.getSuit() + ":" + card.getRank(),
					card.getSuit() + ":" + card.getRank());
		} else if (difficulty == 3) {
			ArrayList<Card> trickCards = new ArrayList<>();
			trickCards.addAll(this.table.getCards());

			Boolean trumpCards = false;
			Boolean spadeCards = false;
			for (Card c : cards) {
				if (c.getSuit().contains(this.table.getTrumpSuit())) {
					trumpCards = true;
				}

				if (c.getSuit().contains("SPADES")) {
					spadeCards = true;
				}
			}
			if (trumpCards) {
				for (Card c : cards) {
					if (c.getSuit().contains(this.table.getTrumpSuit())) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							if (c.getRank() < trickCard.getRank() || trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}
						// A top card scores 14 + rank, so the score rises with rank. A top 10
						// scores 24, while a 10 that is not top scores 4.
						c.setScore(isTop ? 14 + c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else if (spadeCards) {
				for (Card c : cards) {
					if (c.getSuit().contains("SPADES")) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							if (c.getRank() < trickCard.getRank() && trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}
						c.setScore(isTop ? 14 + c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else {
				for (Card c : cards) {
					c.setScore(14 - c.getRank());
				}
			}
			// sort cards based on the score
			Collections.sort(cards);
			// choose last card
			card = cards.remove(cards.size() - 1);

			card.setTrickNumber(trickNumber);
			this.table.getCards().add(card);
			this.table.getDetails().put(card.getSuit() + ":" + card.getRank(),
					card.getSuit() + ":" + card.getRank());
		} else if (difficulty == 4) {

			ArrayList<Card> trickCards = new ArrayList<>();
			trickCards.addAll(this.table.getCards());

			Boolean trumpCards = false;
			Boolean spadeCards = false;
			for (Card c : cards) {
				if (c.getSuit().contains(this.table.getTrumpSuit())) {
					trumpCards = true;
				}

				if (c.getSuit().contains("SPADES")) {
					spadeCards = true;
				}
			}
			if (trumpCards) {
				for (Card c : cards) {
					if (c.getSuit().contains(this.table.getTrumpSuit())) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							if (c.getRank() < trickCard.getRank() || trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}
						// A top card scores 28 - rank with no exhaustion check, so a top 10 scores
						// 18 and a 10 that is not top scores 4.
						c.setScore(isTop ? 28 - c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else if (spadeCards) {
				for (Card c : cards) {
					if (c.getSuit().contains("SPADES")) {
						// check if any cards on table is higher than yours
						Boolean isTop = true;
						for (Card trickCard : trickCards) {
							if (c.getRank() < trickCard.getRank() && trickCard.getSuit().contains("SPADES")) {
								isTop = false;
								break;
							}
						}
						c.setScore(isTop ? 28 - c.getRank() : 14 - c.getRank());
					} else {
						c.setScore(-1);
					}
				}
			} else {
				for (Card c : cards) {
					c.setScore(14 - c.getRank());
				}
			}
			// sort cards based on the score
			Collections.sort(cards);
			// play last card
			// choose last card
			card = cards.remove(cards.size() - 1);

			card.setTrickNumber(trickNumber);
			this.table.getCards().add(card);
			this.table.getDetails().put(card.getSuit() + ":" + card.getRank(),
					card.getSuit() + ":" + card.getRank());
		}
	}

	public void setName(String playerName) {
		name = playerName;
	}

	/**
	 * Stores the list itself, so playTurn's removals and sortBySuit's reordering change the
	 * caller's list too.
	 */
	public void setCards(ArrayList<Card> playerCards) {
		this.cards = playerCards;
	}

	/**
	 * Tricks above the bid count as tenths: bid 3 with 5 tricks won adds (3, 2) and returns 3.2.
	 * Falling short adds minus the bid, so bid 4 with 2 tricks won returns -4. Each call adds to
	 * the score again, so call it once per round.
	 */
	public float computeScore() {
		if (tricksWon > bid) {
			int overtricks = tricksWon - bid;
			score.add(bid, overtricks);
			return (bid + ((float) overtricks / 10));
		} else if (tricksWon == bid) {
			score.add(bid, 0);
			return (bid);
		} else {
			score.add(0 - bid, 0);
			return (0 - bid);
		}
	}

	public void setBid(int playerBid) {
		this.bid = playerBid;
	}

	public int getBid() {
		return bid;
	}

	public void setTricksWon(int playerTricks) {
		this.tricksWon = playerTricks;
	}

	public String getName() {
		return name;
	}

	public Score getScore() {
		return score;
	}

	public int getTricksWon() {
		return tricksWon;
	}

	/**
	 * Regroups the hand in the order hearts, clubs, diamonds, spades, keeping each card's earlier
	 * order within its suit. Suits are matched by substring. A card whose suit matches none of the
	 * four names is lost when the list is cleared.
	 */
	public void sortBySuit() {
		suitCards.put("CLUBS", new ArrayList<Card>());
		suitCards.put("DIAMONDS", new ArrayList<Card>());
		suitCards.put("HEARTS", new ArrayList<Card>());
		suitCards.put("SPADES", new ArrayList<Card>());
		for (Card card : this.cards) {
			if (card.getSuit().contains("CLUBS")) {
				suitCards.get("CLUBS").add(card);
			}

			if (card.getSuit().contains("DIAMONDS")) {
				suitCards.get("DIAMONDS").add(card);
			}

			if (card.getSuit().contains("HEARTS")) {
				suitCards.get("HEARTS").add(card);
			}

			if (card.getSuit().contains("SPADES")) {
				suitCards.get("SPADES").add(card);
			}
		}
		cards.clear();
		for (Card card : suitCards.get("HEARTS")) {
			cards.add(card);
		}

		for (Card card : suitCards.get("CLUBS")) {
			cards.add(card);
		}

		for (Card card : suitCards.get("DIAMONDS")) {
			cards.add(card);
		}

		for (Card card : suitCards.get("SPADES")) {
			cards.add(card);
		}
	}

}
