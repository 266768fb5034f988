/*
 * Holds the mutable state of one game session as plain fields with getters and setters: a name,
 * the player list, a score, a message type, and flags for turn, foul, readiness, locking and
 * completion. No setter checks its value or updates any other field, so callers must keep the
 * flags consistent with each other themselves.
 */
package com.torleto.sandl.king.india;

import com.torleto.sandl.king.india.carromgame.GameMessageType;

import java.util.ArrayList;

public class GameState {
    String name;
    ArrayList<PlayerInfo> players;
    boolean active = false;
    /**
     * Boxed, like ready and locked, so a setter can store null. A caller that unboxes the getter's
     * result would then throw NullPointerException.
     */
    Boolean extraTurn = false;
    GameMessageType messageType = null;
    boolean foul = false;
    boolean finished = false;
    Boolean ready = false;
    Boolean locked = Boolean.FALSE;
    boolean over = false;
    int score = 0;

    public GameState() {
        name = "";
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMessageType(GameMessageType messageType) {
        this.messageType = messageType;
    }

    public void setExtraTurn(Boolean extraTurn) {
        this.extraTurn = extraTurn;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getPlayers. players stays null until this is called.
     */
    public void setPlayers(ArrayList<PlayerInfo> players) {
        this.players = players;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public GameMessageType getMessageType() {
        return messageType;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setFoul(boolean foul) {
        this.foul = foul;
    }

    public Boolean getExtraTurn() {
        return extraTurn;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public ArrayList<PlayerInfo> getPlayers() {
        return players;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public String getName() {
        return name;
    }

    public Boolean getReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFoul() {
        return foul;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isOver() {
        return over;
    }

    public Boolean getLocked() {
        return locked;
    }
}
