package com.torleto.sandl.king.india;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries the seats of a Ludo game to LudoVsCompActivity as the "PLAYER_LIST" extra.
 */
public class PlayerListHolder implements Serializable {

	/**
	 * The list is kept, not copied. Every PlayerInfo in it must be Serializable for the extra to
	 * be written.
	 */
	private final ArrayList<PlayerInfo> players;

	public PlayerListHolder(ArrayList<PlayerInfo> players) {
		this.players = players;
	}

	public ArrayList<PlayerInfo> getPlayers() {
		return players;
	}
}
