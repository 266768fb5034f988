/*
 * Serializable per-player record that travels in the player list used to start LudoVsCompActivity;
 * it holds identity, the human and active flags, and per-token state.
 */
package com.torleto.sandl.king.india;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

	int id;
	String name;
	boolean active = false;
	boolean human;
	String symbol;
	String code;
	int position = 0;
	/**
	 * Four tokens, each starting at -1; getTokenPositions hands back this same array, so callers
	 * change it in place.
	 */
	int tokenPositions[] = { -1, -1, -1, -1 };
	int tokenCounts[] = { 0, 0, 0, 0 };
	int capturedBy = -1;

	/**
	 * active is a Boolean that gets unboxed, so passing null throws NullPointerException.
	 */
	public PlayerInfo(int id, String name, boolean human, String symbol,
			String code, Boolean active) {
		this.id = id;
		this.name = name;
		this.human = human;
		this.symbol = symbol;
		this.code = code;
		this.active = active;
	}

	public String getCode() {
		return code;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public int getId() {
		return id;
	}

	public int[] getTokenPositions() {
		return tokenPositions;
	}

	public int getPosition() {
		return position;
	}

	public boolean isHuman() {
		return human;
	}

	public boolean isActive() {
		return active;
	}
}
