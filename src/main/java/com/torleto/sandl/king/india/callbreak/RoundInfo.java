/*
 * Message body posted to ResultHandler. Its flags choose which popup opens, and its score list,
 * player totals and leader index fill the score table.
 */
package com.torleto.sandl.king.india.callbreak;

import java.util.ArrayList;

public class RoundInfo {
    /**
     * One Rect2 per recorded round. Its size decides Leader versus Winner and which buttons the
     * table shows.
     */
    ArrayList<Rect2> roundScores;
    ArrayList<Player> playerTotals;
    boolean roundOver;
    boolean exitRequested;
    /**
     * Boxed and null by default. ResultHandler unboxes it to compare with -1, so it must be set
     * before a result is shown.
     */
    Integer leaderIndex;
    boolean gameComplete;
    boolean pending = false;
    Boolean ready = false;

    /**
     * Only exitRequested and gameComplete are set here; roundOver starts false as a Java default.
     */
    RoundInfo() {
        this.exitRequested = false;
        this.gameComplete = false;
    }

    public Integer getLeaderIndex() {
        return leaderIndex;
    }

    public void setLeaderIndex(Integer leaderIndex) {
        this.leaderIndex = leaderIndex;
    }

    public void setPlayerTotals(ArrayList<Player> playerTotals) {
        this.playerTotals = playerTotals;
    }

    public void setRoundOver(boolean roundOver) {
        this.roundOver = roundOver;
    }

    public ArrayList<Player> getPlayerTotals() {
        return playerTotals;
    }

    public void setRoundScores(ArrayList<Rect2> roundScores) {
        this.roundScores = roundScores;
    }

    public void setExitRequested(boolean exitRequested) {
        this.exitRequested = exitRequested;
    }

    public ArrayList<Rect2> getRoundScores() {
        return roundScores;
    }

    public void setGameComplete(boolean gameComplete) {
        this.gameComplete = gameComplete;
    }

    public boolean isRoundOver() {
        return this.roundOver;
    }

    public boolean isExitRequested() {
        return this.exitRequested;
    }

    public boolean isGameComplete() {
        return this.gameComplete;
    }
}
