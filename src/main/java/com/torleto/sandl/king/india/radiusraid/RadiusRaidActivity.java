package com.torleto.sandl.king.india.radiusraid;

import android.app.Activity;

/** The Radius Raid game's screen, opened from the landing list; the game itself is not in this code yet. */
public class RadiusRaidActivity extends Activity {
}
