/*
 * Mutable holder for game options: a CardHand reference, a level that defaults to 1, and solo,
 * shown and doubled flags. solo stays null until setSolo is called, so unboxing getSolo() before
 * then throws NullPointerException. The constructor is package-private.
 */
package com.torleto.sandl.king.india.callbreak;

public class Settings {
	private CardHand game;
	private Integer level = 1;
	private Boolean solo;
	private Boolean shown = false;
	private Boolean doubled = false;
	
	Settings() {
	}
	
	public Integer getLevel() {
		return level;
	}
	
	public void setGame(CardHand game) {
		this.game = game;		
	}

	public void setSolo(Boolean selectedSolo) {
		this.solo = selectedSolo;		
	}

	public void setLevel(Integer level) {
		this.level = level;	
	}

	public Boolean getSolo() {
		return this.solo;
	}
	
	public void setShown(Boolean shown) {
		this.shown = shown;		
	}

	public Boolean getShown() {
		return shown;
	}
	
	public void setDoubled(Boolean doubled) {
		this.doubled = doubled;		
	}

	public Boolean getDoubled() {
		return doubled;
	}
	

}
