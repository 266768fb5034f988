package com.torleto.sandl.king.india.callbreak;

public class Score {
	int tens = 0;
	int units = 0;

	public void reset() {
		tens = 0;
		units = 0;
	}

	/**
	 * Adds t tens and u units as one signed score in tenths, e.g. tens 2, units 3 plus (-5, 0)
	 * gives 23 - 50 = -27, stored as tens -2, units 7. A total between -1 and 0 keeps its sign
	 * in the units: -7 is stored as tens 0, units -7.
	 */
	void add(int t, int u) {
		// For negative tens the units subtract, since units are kept as an absolute value.
		Integer currentScore = tens >= 0 ? tens * 10 + units :  tens * 10 - units;
		Integer newScore = t >= 0 ? t * 10 + u :  t * 10 - u;
		Integer score = currentScore + newScore;

		tens = (score - score % 10) / 10;
		units = tens == 0 ? score % 10 : Math.abs(score % 10);
	}

	public int getTens() {
		return tens;
	}

	public int getUnits() {
		return units;
	}

	/** Joined with a dot, so 3 points and 2 extra points show as "3.2", and -7 tenths as "-0.7". */
	@Override
	public String toString() {
		return (units < 0 ? "-" : "") + tens + "." + Math.abs(units);
	}
}
