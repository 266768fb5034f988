/*
 * Receives GameState messages on the main looper and reacts in a fixed order: first a popup, then
 * a theme change on a foul, then saving the score when the game is finished. Player data selects
 * the result popup; without it, a locked state selects the exit popup, and otherwise no popup is
 * shown.
 */
package com.torleto.sandl.king.india;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import com.torleto.sandl.king.india.landing.TorleToActivity;
import com.torleto.sandl.king.india.theme.ThemeManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;

// Handles game state messages: shows popups and stores theme and board choices
class GameMessageHandler extends Handler {

	final LudoVsCompActivity activity;

	/**
	 * Built on the main looper so that the popups and view changes in handleMessage run on the UI
	 * thread.
	 */
	GameMessageHandler(LudoVsCompActivity ludoVsCompActivity, Looper mainLooper) {
		super(mainLooper);
		activity = ludoVsCompActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a GameState; any other object makes the cast throw.
		GameState gameState = (GameState) msg.obj;

		if (gameState.getPlayers() != null) {
			activity.showResultPopup(gameState);
		} else if (gameState.getLocked()) {
			activity.showExitPopup(gameState);
		}
		if (gameState.isFoul()) {
			try {
				// Example: theme 2 with 3 themes wraps round to 0. A failure at any step is
				// ignored, and the steps before it stay done.
				TorleToActivity.appTheme = (TorleToActivity.appTheme + 1)
						% ThemeManager.getInstance().themes.size();
				LayoutBackgrounds.applyThemeBackground(((LinearLayout) activity
						.findViewById(R.id.linearLayoutLudoVsComp)),
						activity.hostActivity);
				LudoVsCompActivity.prefsEditor.putInt("APP_THEME",
						TorleToActivity.appTheme);
				LudoVsCompActivity.prefsEditor.apply();
			} catch (Exception ignored) {
			}
		}
		if (gameState.isFinished()) {
			try {
				LudoVsCompActivity.prefsEditor.putInt("ludo_board",
						gameState.getScore());
				LudoVsCompActivity.prefsEditor.apply();
			} catch (Exception ignored) {
			}
		}
	}

};
