package com.torleto.sandl.king.india.puzzle;

import android.app.Activity;

/** The 15-Puzzle game's screen, opened from the landing list; the game itself is not in this code yet. */
public class GameActivity15 extends Activity {
}
