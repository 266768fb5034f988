package com.torleto.sandl.king.india;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;

/**
 * The Ludo game screen. It takes its seats from the "PLAYER_LIST" extra and routes the back key
 * and the game's results through GameMessageHandler to the exit and result popups. LudoBoardView
 * draws the board and plays the game.
 */
public class LudoVsCompActivity extends Activity {
	static SharedPreferences.Editor prefsEditor;
	protected static Handler messageHandler;
	private AdHolder adHolder = new AdHolder();
	PopupWindow popupWindow;
	LinearLayout rootLayout;
	protected Activity hostActivity;
	ArrayList<PlayerInfo> players;
	LudoBoardView boardView;

	/**
	 * Leaves the game for the Ludo menu, where a new game is chosen and staked.
	 */
	void restartGame() {
		AdLauncher.startWithAd(this, new Intent(this, LudoMainActivity.class),
				messageHandler, adHolder);
		// This screen is closed, so back from the menu does not return to a finished game.
		finish();
	}

	/**
	 * Asks whether to leave: No only closes the popup, Yes leaves through restartGame.
	 */
	void showExitPopup(GameState gameState) {
		// A back press while the exit popup shows does nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.dialog_game_exit, null);
		Button noButton = (Button) popupView.findViewById(R.id.noPopupBtn);
		Button yesButton = (Button) popupView.findViewById(R.id.yesPopupBtn);

		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A finishing activity gets no popup. The listeners are still set.
		if (!hostActivity.isFinishing()) {
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		noButton.setOnClickListener(new DismissDialogListener(this));
		yesButton.setOnClickListener(new DismissAndRetryListener(this));
	}

	/**
	 * Shows the final ranking, one line per seat that played: its position and its code. It
	 * takes the place of any popup that is showing.
	 */
	void showResultPopup(GameState gameState) {
		// A result arriving while the exit popup shows takes its place.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		SoundManager.soundPlayer.play(6, 1, false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.dialog_winner, null);
		ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.settingsCloseBtn);
		Button restartButton = (Button) popupView.findViewById(R.id.restartBtn);
		TextView rankingText = (TextView) popupView.findViewById(R.id.winnerName);

		StringBuilder ranking = new StringBuilder();
		// Inactive seats are skipped. Lines follow the list's order, which LudoBoardView.next
		// builds by rank.
		for (PlayerInfo player : gameState.getPlayers()) {
			if (!player.isActive()) {
				continue;
			}
			if (ranking.length() > 0) {
				ranking.append('\n');
			}
			ranking.append(player.getPosition()).append(". ").append(player.getCode());
		}
		rankingText.setText(ranking.toString());

		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (!hostActivity.isFinishing()) {
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		closeButton.setOnClickListener(new DismissOnlyListener(this));
		restartButton.setOnClickListener(new DismissAndRetryListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ludo_vs_comp_activity);
		SoundManager.init(getApplicationContext());
		hostActivity = this;
		rootLayout = (LinearLayout) findViewById(R.id.linearLayoutLudoVsComp);
		LayoutBackgrounds.applyThemeBackground(rootLayout, this);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// The extra must hold a PlayerListHolder. Without it this line fails, and the screen
		// cannot start.
		players = ((PlayerListHolder) getIntent().getSerializableExtra("PLAYER_LIST")).getPlayers();
		AdManager.setupInterstitial(this, adHolder);
		// The handler is static and replaced on every creation, so messages reach the newest
		// instance on the main thread.
		messageHandler = new GameMessageHandler(this, Looper.getMainLooper());
		boardView = new LudoBoardView(this);
		// Height 0 with weight 1: the board takes whatever height the layout leaves.
		rootLayout.addView(boardView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// One listener serves both buttons and tells them apart by id.
		findViewById(R.id.btnLudoBoard).setOnClickListener(boardView);
		findViewById(R.id.btnLudoTheme).setOnClickListener(boardView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back posts a locked GameState, which the handler answers with the exit popup.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameState gameState = new GameState();
			gameState.setLocked(Boolean.TRUE);
			messageHandler.obtainMessage(0, gameState).sendToTarget();
			// Consumes back, so the activity does not finish until Yes is chosen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
