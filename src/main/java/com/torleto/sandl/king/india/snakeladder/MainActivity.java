package com.torleto.sandl.king.india.snakeladder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.util.SoundManager;

/**
 * The Snakes & Ladders menu: 2, 3 or 4 players on one device, a game against the computer, and a
 * button back to the landing screen.
 */
public class MainActivity extends Activity {
	// Set by the player-count listeners before the multiplayer game starts; the board and the turn
	// order read it. Never 0, because turns wrap with % playerCount.
	static int playerCount = 2;
	// True while a multiplayer game screen is running; its turns only advance while it is set.
	static boolean multiPlayerMode = false;

	/**
	 * Sound 6 is the button sound, and it plays before the start. An exception from the sound
	 * means the screen does not open.
	 */
	void startGame(final Intent intent) {
		try {
			SoundManager.soundPlayer.play(6, 1, false);
			startActivity(intent);
		} catch(Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.snk_activity_main);
		// Must run before any button can be tapped, since startGame plays through the shared
		// player.
		SoundManager.init(getApplicationContext());

		((Button) findViewById(R.id.btnSnk2P)).setOnClickListener(new TwoPlayerClickListener(this));
		((Button) findViewById(R.id.btnSnk3P)).setOnClickListener(new ThreePlayerClickListener(this));
		((Button) findViewById(R.id.btnSnk4P)).setOnClickListener(new FourPlayerClickListener(this));
		((Button) findViewById(R.id.btnSnkVsComp)).setOnClickListener(new VsCompClickListener(this));
		((Button) findViewById(R.id.btnSnkHome)).setOnClickListener(new LandingClickListener(this));
	}
}
