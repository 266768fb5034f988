/*
 * Turns the pieces pocketed in one carrom shot into score changes, turn order and board points for
 * a table of players. scoreShot counts the shot's pieces by type, updates running per-side coin
 * tallies, and fills a Result with deltas, the next seat and queen status. When either tally
 * reaches the target, it hands over to evaluateTurn, which adds board points to every player of
 * one side and counts finished boards. Side tallies, queenCovered and turnCounter carry across
 * calls. The per-shot counts are reset at the start of scoreShot and read by evaluateTurn, so
 * evaluateTurn depends on scoreShot having set them first.
 */
package com.torleto.sandl.king.india.carromgame.core.physics.rules.scoring;

import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.Piece.PieceType;
import com.torleto.sandl.king.india.carromgame.physics.ShotPlanner;
import com.torleto.sandl.king.india.carromgame.core.physics.player.PlayerState;

import java.util.List;
import java.util.Set;

/**
 * Scoring rules for a carrom game in which each side counts its pocketed
 * coins towards a target of 9.
 */
public class ScoringStrategy extends ShotPlanner {

    boolean boardOpen = false;
    /**
     * This class only ever sets this to true. It gates both queen-covering checks and selects
     * which points formula evaluateTurn uses.
     */
    boolean queenCovered = false;
    int blackCarry = 0;
    /**
     * Running coin tallies per side, kept between calls and copied into the shooter's
     * PlayerState.score.
     */
    int blackScore = 0;
    int whiteScore = 0;
    /**
     * Per-shot scratch state, cleared at the top of each scoreShot call and read afterwards by
     * evaluateTurn.
     */
    private Result decision = null;
    private int blackCount = 0;
    private int whiteCount = 0;
    private boolean strikerInList = false;
    private boolean queenPresent = false;
    private int roundLength = 1;
    private int targetScore = 9;
    /**
     * Compared to roundLength with ==, so only the call that brings the counter exactly to
     * roundLength sets kind 4.
     */
    private int turnCounter = 0;
    /**
     * Set by scoreShot for the shooter; currentPlayer is players[playerIndex].
     */
    private PlayerState currentPlayer;
    private Piece queen;
    private int playerIndex;

    public ScoringStrategy(PlayerState[] players) {
        super(players);
    }

    /**
     * Cycles through seats in order; with 4 players, index 3 wraps to 0.
     */
    private int nextIndex(int current) {
        return (current + 1) % players.length;
    }

    // Awards the board's points once one side has pocketed the target count.
    private Result evaluateTurn(PieceType wonSide, int carry) {

        // The method returns this fresh Result, not scoreShot's decision, so deltas set on
        // decision earlier in the same shot are not reported.
        Result outcome = new Result();

        // The queen down alongside the player's own coins marks the queen covered once; later
        // turns skip this while queenCovered stays set.
        if (!queenCovered && queen.pocketed && !strikerInList
                && ((currentPlayer.side == PieceType.BLACK && blackCount > 0)
                || (currentPlayer.side == PieceType.WHITE && whiteCount > 0))) {
            // This check is needed because a shot that ends the board returns from scoreShot
            // before its own queen step runs. It tests queen.pocketed, not whether the queen was
            // among this shot's coins.
            currentPlayer.coveredQueen = true;
            queenCovered = true;
        }

        // The player's own side gives back its coins of this shot plus one, where it holds them.
        if (strikerInList) {
            // Only reached with a striker from scoreShot's striker branch, where the shooter's
            // opponents hit the target. E.g. whiteScore 9 and whiteCount 2: 9 > 3, so 3 is taken,
            // leaving 6, which changes the shortfall used below.
            if (blackCount > 0 && currentPlayer.side == PieceType.BLACK) {
                blackScore -= blackScore > blackCount + 1 ? blackCount + 1 : blackCount;
            }
            if (whiteCount > 0 && currentPlayer.side == PieceType.WHITE) {
                whiteScore -= whiteScore > whiteCount + 1 ? whiteCount + 1 : whiteCount;
            }
        }

        // With the queen covered, the winning side gets the loser's shortfall to target plus carry,
        // and 3 more if the player who covered it is on the winning side. E.g. target 9, whiteScore
        // 5, carry 1, covered by black: 9-5+3+1 = 8 added to each black player.
        if (queenCovered) {
            PieceType queenSide = null;
            for (PlayerState ps : players) {
                if (ps.coveredQueen) {
                    queenSide = ps.side;
                    break;
                }
            }

            // The first player marked coveredQueen decides queenSide; if none is marked, no +3
            // applies.
            if (wonSide == PieceType.BLACK) {
                // The +3 needs queenSide to match the winning side; a queen covered by the losing
                // side adds nothing here.
                int delta = targetScore - whiteScore
                        + (queenSide == PieceType.BLACK ? 3 : 0)
                        + carry;
                for (PlayerState ps : players) {
                    if (ps.side == PieceType.BLACK) {
                        // A player already at 22 or more gets 2 less, and only when their side
                        // covered the queen; e.g. delta 8 becomes 6.
                        ps.points += ps.points >= 22 && queenSide == PieceType.BLACK
                                ? (delta - 2)
                                : delta;
                    }
                }
            } else {
                int delta = targetScore - blackScore
                        + (queenSide == PieceType.WHITE ? 3 : 0)
                        + carry;
                for (PlayerState ps : players) {
                    if (ps.side == PieceType.WHITE) {
                        ps.points += ps.points >= 22 && queenSide == PieceType.WHITE
                                ? (delta - 2)
                                : delta;
                    }
                }
            }
        } else {
            // With the queen not covered, points go to the side that did not reach the target:
            // 9-blackScore+3, so with blackScore 9 each white player gets 3.
            if (wonSide == PieceType.BLACK) {
                int delta = targetScore - blackScore + 3;
                for (PlayerState ps : players) {
                    if (ps.side == PieceType.WHITE) {
                        // Here the 22-point reduction does not depend on the queen; e.g. delta 3
                        // at 22 points adds just 1.
                        ps.points += ps.points >= 22 ? (delta - 2) : delta;
                    }
                }
            } else {
                int delta = targetScore - whiteScore + 3;
                for (PlayerState ps : players) {
                    if (ps.side == PieceType.BLACK) {
                        ps.points += ps.points >= 22 ? (delta - 2) : delta;
                    }
                }
            }
        }
        // Counts boards finished by this instance.
        turnCounter++;
        if (turnCounter == roundLength) {
            // Players whose side is not BLACK, including a null side, are summed into whiteTotal.
            int blackTotal = 0;
            int whiteTotal = 0;
            for (PlayerState ps : players) {
                if (ps.side == PieceType.BLACK) {
                    blackTotal += ps.points;
                } else {
                    whiteTotal += ps.points;
                }
            }
            // A tie counts against black, setting whiteDelta rather than blackDelta.
            if (blackTotal > whiteTotal) {
                outcome.blackDelta = 1;
            } else {
                outcome.whiteDelta = 1;
            }
            outcome.kind = 4;
        }else {
            outcome.kind = 6;
        }

        // The turn passes to the next seat whether or not the round ended.
        outcome.nextTurn = nextIndex(playerIndex);
        return outcome;
    }

    /**
     * Works in three stages: a pocketed striker, then black and white coins, then the queen. The
     * first stage that brings a tally to the target returns through evaluateTurn. index must be a
     * valid seat, and queen must be non-null, because its pocketed flag is read even when it is
     * not in coins.
     */
    @Override
    public Result scoreShot(int index,
                            List<Piece> coins,
                            Set<Piece> blackCoins,
                            Set<Piece> whiteCoins,
                            Piece queen,
                            Piece striker) {
        // Per-call counts are cleared here; the running side scores and queenCovered persist across
        // calls.
        decision = new Result();
        blackCount = 0;
        whiteCount = 0;
        strikerInList = false;
        queenPresent = false;
        currentPlayer = players[index];
        // Kept for evaluateTurn, which reads the queen's pocketed flag.
        this.queen = queen;
        this.playerIndex = index;

        // Pieces of any other type are ignored, and several strikers count as one.
        for (Piece coin : coins) {
            if (coin.type == PieceType.BLACK) {
                blackCount++;
            }
            if (coin.type == PieceType.WHITE) {
                whiteCount++;
            }
            if (coin.type == PieceType.STRIKER) {
                strikerInList = true;
            }
            if (coin.type == PieceType.QUEEN) {
                queenPresent = true;
            }
        }

        // A pocketed striker is handled entirely here and returns, so the queen-covering steps
        // further down never run for such a shot.
        if (strikerInList) {
            decision.kind = 2;
            // Striker alone: the shooter's side loses one coin, but only when its tally is
            // positive.
            if (blackCount == 0 && whiteCount == 0 && !queenPresent) {
                if (currentPlayer.side == PieceType.BLACK) {
                    if (blackScore > 0) {
                        blackScore--;
                        decision.blackDelta = -1;
                    }
                } else {
                    if (whiteScore > 0) {
                        whiteScore--;
                        decision.whiteDelta = -1;
                    }
                }
                decision.nextTurn = nextIndex(index);
            } else {
                // Coins are credited first and the penalty is taken back after. E.g. blackScore 4
                // with two black coins gives 6; 6 > 3, so 3 is removed, leaving 3 and blackDelta
                // -3.
                if (blackCount > 0) {
                    blackScore += blackCount;
                    if (currentPlayer.side == PieceType.BLACK) {
                        if (blackScore > blackCount + 1) {
                            blackScore -= blackCount + 1;
                            decision.blackDelta = -(blackCount + 1);
                        } else {
                            decision.blackDelta = -blackCount;
                            blackScore -= blackCount;
                        }
                        // A later white-coin step can still overwrite this nextTurn.
                        decision.nextTurn = index;
                    } else {
                        decision.nextTurn = nextIndex(index);
                        // The opponents reaching the target ends the board with no carry. This
                        // shot's white coins are credited first, so the shortfall counts them.
                        if (blackScore == targetScore) {
                            whiteScore += whiteCount;
                            // Every return in scoreShot first mirrors the shooter's side tally
                            // into its PlayerState.score.
                            if (players[playerIndex].side == PieceType.WHITE) {
                                players[playerIndex].score = whiteScore;
                            }
                            if (players[playerIndex].side == PieceType.BLACK) {
                                players[playerIndex].score = blackScore;
                            }
                            return evaluateTurn(PieceType.BLACK, 0);
                        }
                    }
                }

                // Runs even after the black step set nextTurn, so for a white shooter this step's
                // nextTurn is the one kept.
                if (whiteCount > 0) {
                    whiteScore += whiteCount;
                    if (currentPlayer.side == PieceType.WHITE) {
                        if (whiteScore > whiteCount + 1) {
                            whiteScore -= whiteCount + 1;
                            decision.whiteDelta = -(whiteCount + 1);
                        } else {
                            decision.whiteDelta = -whiteCount;
                            whiteScore -= whiteCount;
                        }
                        decision.nextTurn = index;
                    } else {
                        decision.nextTurn = nextIndex(index);
                        // Unlike the black path, no coins are added here before evaluateTurn,
                        // because this shot's black coins were already credited above.
                        if (whiteScore == targetScore) {
                            if (players[playerIndex].side == PieceType.WHITE) {
                                players[playerIndex].score = whiteScore;
                            }
                            if (players[playerIndex].side == PieceType.BLACK) {
                                players[playerIndex].score = blackScore;
                            }
                            return evaluateTurn(PieceType.WHITE, 0);
                        }
                    }
                }
                // The queen with a pocketed striker sets pocketed to -1. The turn passes only when
                // no coin went down with it; otherwise the coin steps' nextTurn stands.
                if (queenPresent) {
                    decision.pocketed = -1;
                    if (blackCount == 0 && whiteCount == 0) {
                        decision.nextTurn = nextIndex(index);
                    }
                }
            }
            if (players[playerIndex].side == PieceType.WHITE) {
                players[playerIndex].score = whiteScore;
            }
            if (players[playerIndex].side == PieceType.BLACK) {
                players[playerIndex].score = blackScore;
            }
            return decision;
        }
        // Without a striker, the shooter's own coins keep the turn and opponent coins pass it.
        if (blackCount > 0) {
            if (currentPlayer.side == PieceType.BLACK) {
                // With a negative tally, the delta is the existing deficit if this shot clears it,
                // else minus the coin count. E.g. blackScore -1 with two coins: -1 + 2 = 1 >= 0,
                // so blackDelta is -1.
                if (blackScore < 0) {
                    if (blackScore + blackCount >= 0) {
                        decision.blackDelta = blackScore;
                    } else {
                        decision.blackDelta = -blackCount;
                    }
                } else {
                    decision.blackDelta = blackCount;
                }
                decision.kind = 1;
                decision.nextTurn = index;
            } else {
                decision.kind = 3;
                decision.nextTurn = nextIndex(index);
            }
            // The tally rises by the coin count whoever shot, so opponents' coins count toward
            // that side's target.
            blackScore += blackCount;

            if (blackScore == targetScore) {
                whiteScore += whiteCount;
                if (players[playerIndex].side == PieceType.WHITE) {
                    players[playerIndex].score = whiteScore;
                }
                if (players[playerIndex].side == PieceType.BLACK) {
                    players[playerIndex].score = blackScore;
                }
                // White coins of this shot are both credited to whiteScore and passed as carry. In
                // the covered formula they cancel: two white coins lower the shortfall by 2 and
                // carry adds 2 back.
                return evaluateTurn(PieceType.BLACK, whiteCount);
            }
        }

        if (whiteCount > 0) {
            if (currentPlayer.side == PieceType.WHITE) {
                if (whiteScore < 0) {
                    if (whiteScore + whiteCount >= 0) {
                        decision.whiteDelta = whiteScore;
                    } else {
                        decision.whiteDelta = -whiteCount;
                    }
                } else {
                    decision.whiteDelta = whiteCount;
                }
                // If the black step already set kind 3 for this white shooter, kind stays 3 and
                // nextTurn keeps passing to the next seat.
                if (decision.kind != 3) {
                    decision.kind = 1;
                    decision.nextTurn = index;
                }
            } else {
                decision.kind = 3;
                decision.nextTurn = nextIndex(index);
            }
            whiteScore += whiteCount;
            if (whiteScore == targetScore) {
                if (players[playerIndex].side == PieceType.WHITE) {
                    players[playerIndex].score = whiteScore;
                }
                if (players[playerIndex].side == PieceType.BLACK) {
                    players[playerIndex].score = blackScore;
                }
                // Black coins were already credited above, so only blackCount is passed as carry
                // and blackScore is not adjusted again.
                return evaluateTurn(PieceType.WHITE, blackCount);
            }
        }
        // Queen covered by own coins on the same shot marks the queen covered and keeps the turn;
        // queen with only opponent coins is returned and passes the turn; queen alone keeps the
        // turn.
        if (queenPresent) {
            if ((currentPlayer.side == PieceType.BLACK && blackCount > 0)
                    || (currentPlayer.side == PieceType.WHITE && whiteCount > 0)) {
                currentPlayer.coveredQueen = true;
                decision.pocketed = 1;
                queenCovered = true;
                decision.nextTurn = index;
                decision.kind = 1;
            } else if ((currentPlayer.side == PieceType.BLACK && whiteCount > 0)
                    || (currentPlayer.side == PieceType.WHITE && blackCount > 0)) {
                decision.pocketed = -1;
                decision.nextTurn = nextIndex(index);
            } else {
                decision.nextTurn = index;
                decision.pocketed = 1;
                decision.kind = 1;
            }
        } else if (!queenCovered && queen.pocketed) {
            if ((currentPlayer.side == PieceType.BLACK && blackCount > 0)
                    || (currentPlayer.side == PieceType.WHITE && whiteCount > 0)) {
                currentPlayer.coveredQueen = true;
                decision.nextTurn = index;
                decision.kind = 1;
                queenCovered = true;
            } else {
                decision.pocketed = -1;
                decision.nextTurn = nextIndex(index);
                decision.kind = 0;
            }
        }
        // An empty shot always passes the turn, overriding any nextTurn set above.
        if (blackCount == 0 && whiteCount == 0 && !queenPresent) {
            decision.nextTurn = nextIndex(index);
        }
        if (players[playerIndex].side == PieceType.WHITE) {
            players[playerIndex].score = whiteScore;
        }
        if (players[playerIndex].side == PieceType.BLACK) {
            players[playerIndex].score = blackScore;
        }
        return decision;
    }
}
