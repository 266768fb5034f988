package com.torleto.sandl.king.india;

import java.util.ArrayList;
import java.util.Random;

/**
 * The rules of Ludo on the painters' 15x15 board (see BoardRenderer). A token's place in
 * PlayerInfo.tokenPositions is the number of steps it has gone from its seat's start cell, -1 while
 * it is at home: steps 0..50 run round the ring, 51..55 up the seat's home column, 56 is the finish.
 * Seat i is players.get(i); only the active seats play.
 */
class LudoGame {

	/** The 52 ring cells clockwise from seat 0's start cell; seat s starts 13 * s cells on. */
	static final int[] RING = { 92, 93, 94, 95, 96, 82, 67, 52, 37, 22, 7, 8, 9, 24, 39, 54,
			69, 84, 100, 101, 102, 103, 104, 105, 120, 135, 134, 133, 132, 131, 130, 144, 159, 174,
			189, 204, 219, 218, 217, 202, 187, 172, 157, 142, 126, 125, 124, 123, 122, 121, 106, 91 };
	/** Each seat's home column and, last, its finish cell. */
	static final int[][] HOME = { { 107, 108, 109, 110, 111, 112 }, { 23, 38, 53, 68, 83, 98 },
			{ 119, 118, 117, 116, 115, 114 }, { 203, 188, 173, 158, 143, 128 } };
	/** The four start cells and the four stars, where no token is captured. */
	static final int[] SAFE = { 92, 24, 134, 202, 123, 37, 103, 189 };
	/**
	 * 51 ring steps (0..50), then 5 home-column steps (51..55), then one more step onto the
	 * finish.
	 */
	static final int FINISH = 56;

	final ArrayList<PlayerInfo> players;
	Random random = new Random();
	/** The seat to move, and its roll: 0 until it has rolled. */
	int turn, die;
	/** The ranks given so far; the game is over once one seat is left. */
	int ranked;
	boolean over;

	LudoGame(ArrayList<PlayerInfo> players) {
		this.players = players;
		// The first active seat from seat 0 plays first.
		turn = 3;
		turn = nextSeat();
	}

	/** The cell a seat's token stands on after the given steps; 0 while it is at home. */
	static int cell(int seat, int steps) {
		if (steps < 0) {
			return 0;
		}
		// Seat 2 after 45 steps is on RING[(26 + 45) % 52] = RING[19] = 101. Step 56 is
		// HOME[seat][5], the finish cell.
		return steps <= 50 ? RING[(13 * seat + steps) % 52] : HOME[seat][steps - 51];
	}

	static boolean isSafe(int cell) {
		for (int safe : SAFE) {
			if (safe == cell) {
				return true;
			}
		}
		return false;
	}

	void roll() {
		die = random.nextInt(6) + 1;
	}

	/** Only a 6 brings a token out, and a token must land exactly on the finish. */
	boolean canMove(int token) {
		int steps = players.get(turn).tokenPositions[token];
		// A token on step 53 needs a die of 3 or less.
		return steps < 0 ? die == 6 : steps + die <= FINISH;
	}

	boolean canMove() {
		for (int token = 0; token < 4; token++) {
			if (canMove(token)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts the opponents' tokens on the cell the token would reach, none on a safe cell, and
	 * sends them home when capture is true.
	 */
	private int hits(int token, boolean capture) {
		int steps = players.get(turn).tokenPositions[token];
		// A token coming out lands on step 0, its start cell, which is safe.
		steps = steps < 0 ? 0 : steps + die;
		int target = cell(turn, steps);
		int hits = 0;
		// Steps past 50 are in the seat's own home column, where no opponent stands.
		if (steps > 50 || isSafe(target)) {
			return 0;
		}
		for (int seat = 0; seat < 4; seat++) {
			int[] tokens = players.get(seat).tokenPositions;
			// The seat != turn test skips the mover's own tokens entirely.
			for (int other = 0; other < 4 && seat != turn; other++) {
				// Home tokens map to cell 0, which matches no target, since ids start at 1.
				if (cell(seat, tokens[other]) == target) {
					tokens[other] = capture ? -1 : tokens[other];
					hits++;
				}
			}
		}
		return hits;
	}

	/** The computer's choice: a capture first, then a token out of home, then the one furthest on. */
	int choose() {
		int best = -1, bestScore = -1;
		for (int token = 0; token < 4; token++) {
			int steps = players.get(turn).tokenPositions[token];
			// A capture adds 1000 and leaving home scores 500. Otherwise the score is the steps
			// (at most 55). A capture from step 20 scores 1020. Unusable tokens score -1, so best
			// stays -1 if none can move.
			int score = canMove(token) ? hits(token, false) * 1000 + (steps < 0 ? 500 : steps) : -1;
			if (score > bestScore) {
				best = token;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Moves the token by the die, sends home the opponents' tokens it lands on off a safe cell and
	 * ranks the seat once all its tokens are in. A 6 rolls again, any other roll passes the turn.
	 */
	void move(int token) {
		PlayerInfo player = players.get(turn);
		// Runs before the move, since hits reads the token's old steps to find its target.
		hits(token, true);
		int steps = player.tokenPositions[token];
		player.tokenPositions[token] = steps < 0 ? 0 : steps + die;
		// Each position is at most 56, so the sum reaches 224 only when all four have finished.
		if (player.tokenPositions[0] + player.tokenPositions[1] + player.tokenPositions[2]
				+ player.tokenPositions[3] == 4 * FINISH) {
			player.setPosition(++ranked);
		}
		// die 0 lets the same seat roll again, unless that move just ranked it.
		if (die == 6 && player.getPosition() == 0) {
			die = 0;
		} else {
			pass();
		}
	}

	/** Hands the turn to the next seat still playing; with one left, it is ranked last. */
	void pass() {
		die = 0;
		turn = nextSeat();
		// If nextSeat comes back to turn itself, no other seat is still playing.
		if (nextSeat() == turn) {
			players.get(turn).setPosition(++ranked);
			over = true;
		}
	}

	/** The next active seat after turn that has not been ranked; turn itself if none. */
	private int nextSeat() {
		// Tries turn + 1 to turn + 3, wrapping mod 4, then turn itself last.
		for (int seat = turn + 1; seat <= turn + 4; seat++) {
			PlayerInfo player = players.get(seat % 4);
			if (player.isActive() && player.getPosition() == 0) {
				return seat % 4;
			}
		}
		return turn;
	}
}
