/*
 * Hosts the multiplayer Snakes & Ladders board and its exit and winner popups. onCreate sets
 * MainActivity.multiPlayerMode, loads an interstitial into adHolder and stores a GameHandler on
 * the static messageHandler. The back key does not leave the screen; it posts a locked GameState
 * to that handler. exitPopup holds whichever popup is up, and both show methods return early while
 * it shows, so only one popup appears at a time. returnToMenu clears the mode flag and leaves
 * through AdLauncher, which drops the handler's pending messages.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.SoundManager;

/**
 * The multiplayer game screen (2 to 4 players on one device, MainActivity.playerCount). It hosts
 * MultiPlayerView through its layout and shows the exit and winner popups, like VsCompGameActivity.
 */
public class MultiPlayerGameActivity extends Activity {
	/**
	 * Filled by AdManager.setupInterstitial in onCreate; returnToMenu hands it to AdLauncher,
	 * which shows the interstitial only if it has loaded.
	 */
	private AdHolder adHolder = new AdHolder();
	/**
	 * Static, and replaced on each onCreate, so it points at the handler of the newest instance of
	 * this screen.
	 */
	protected static Handler messageHandler;
	/**
	 * Shared by the exit and winner popups; a popup still showing blocks the other.
	 */
	PopupWindow exitPopup;
	LinearLayout rootLayout;
	/**
	 * Set to this in onCreate; the isFinishing checks skip showing a popup on a window that is
	 * going away.
	 */
	protected Activity hostActivity;

	/**
	 * Leaves the game for the Snakes & Ladders menu.
	 */
	final void returnToMenu() {
		// Cleared before leaving so that turns stop advancing once this screen is left.
		MainActivity.multiPlayerMode = false;
		Intent intent = new Intent(MultiPlayerGameActivity.this, MainActivity.class);
		AdLauncher.startWithAd(MultiPlayerGameActivity.this, intent, messageHandler, adHolder);
	}

	final void showExitDialog(GameState gameState) {
		if(exitPopup != null && exitPopup.isShowing()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupOptionLayout = inflater.inflate(R.layout.dialog_game_exit, null);
		Button noButton = (Button) popupOptionLayout.findViewById(R.id.noPopupBtn);
		Button yesButton = (Button) popupOptionLayout.findViewById(R.id.yesPopupBtn);

		exitPopup = new PopupWindow(popupOptionLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if(!hostActivity.isFinishing()) {
			exitPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		noButton.setOnClickListener(new ExitClickListener(this));
		yesButton.setOnClickListener(new RestartClickListener(this));
	}

	public void showWinnerDialog(GameState gameState) {
		if(exitPopup != null && exitPopup.isShowing()) {
			return;
		}
		// Sound 6 is the button and popup sound in SoundManager's numbering.
		SoundManager.soundPlayer.play(6, 1, false);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupOptionLayout = inflater.inflate(R.layout.dialog_winner, null);
		ImageButton closeButton = (ImageButton) popupOptionLayout.findViewById(R.id.settingsCloseBtn);
		Button restartButton = (Button) popupOptionLayout.findViewById(R.id.restartBtn);
		TextView winnerName = (TextView) popupOptionLayout.findViewById(R.id.winnerName);
		// Unlike the exit popup, this one also sets FLAG_NOT_TOUCHABLE on the activity window, and
		// nothing here clears it.
		exitPopup = new PopupWindow(
				popupOptionLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// block touches on the activity content while the popup is up
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		if(!hostActivity.isFinishing()) {
			exitPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		// The winner's name comes from the GameState the handler passed in.
		winnerName.setText(gameState.getName());
		closeButton.setOnClickListener(new DismissClickListener(this));
		restartButton.setOnClickListener(new DismissAndClearListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.snk_multi_player_activity);
		SoundManager.init(getApplicationContext());
		rootLayout = (LinearLayout) findViewById(R.id.snkLadMultiPlayer);
		hostActivity = this;
		MainActivity.multiPlayerMode = true;
		AdManager.setupInterstitial(this, adHolder);
		// Bound to the main looper, so messages run on the UI thread, where popups may be shown.
		messageHandler = new GameHandler(this, Looper.getMainLooper());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks first: a locked GameState sent as message 0 opens the exit popup.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			GameState gameState = new GameState();
			gameState.setLocked(true);
			messageHandler.obtainMessage(0, gameState).sendToTarget();
			// Returning true consumes the key, so Back does not finish the activity by default.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
