/*
 * Sub-menu screen: it applies the plain and landing backgrounds and gives each of its three
 * buttons its own listener, which decides what that choice does. SoundManager is set up at the
 * start of onCreate, so sounds are ready before any click.
 */
package com.torleto.sandl.king.india;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

public class LudoMainSubActivity extends Activity {

	Button multiplayerButton, twoPlayerButton, threePlayerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundManager.init(getApplicationContext());
		// Must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ludo_activity_main_sub);
		LayoutBackgrounds.setNoGradientRelativeBackground(
				(RelativeLayout) findViewById(R.id.ludoMainSubActivity), this);
		LayoutBackgrounds.setLandingBackground(
				(RelativeLayout) findViewById(R.id.border4), this);

		multiplayerButton = (Button) findViewById(R.id.btnLudoMultiplayer);
		multiplayerButton
				.setOnClickListener(new VsCompAllListener(this));

		twoPlayerButton = (Button) findViewById(R.id.btnLudoTwoPlayer);
		twoPlayerButton
				.setOnClickListener(new VsCompMixedListener(this));

		threePlayerButton = (Button) findViewById(R.id.btnLudoThreePlayer);
		threePlayerButton
				.setOnClickListener(new VsCompPairedListener(this));

	}

	/**
	 * Fills the options menu from R.menu.main; returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The settings item is consumed by returning true but triggers nothing; any other item goes to
	 * the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
