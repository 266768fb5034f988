package com.torleto.sandl.king.india.cf;

import android.app.Activity;

/** The Color Flood Super game's screen, opened from the landing list; the game itself is not in this code yet. */
public class CfGameActivity extends Activity {
}
