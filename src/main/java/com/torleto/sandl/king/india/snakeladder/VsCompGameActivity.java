/*
 * Runs the player-versus-computer snake and ladder screen. It sets up the layout, sound, an
 * interstitial ad and a static main-thread message handler, and shows centred popups for exiting
 * and for announcing a winner. The back key does not act directly: it posts a message to that
 * handler. onCreate must run before either popup is shown, because both rely on rootLayout and
 * hostActivity.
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

import java.util.ArrayList;

public class VsCompGameActivity extends Activity{
	private AdHolder adHolder = new AdHolder();
	/**
	 * Static, so it is shared by every instance, and each onCreate replaces it with a handler
	 * bound to the main looper. Its messages are therefore handled on the UI thread.
	 */
	protected static Handler messageHandler;
	PopupWindow popupWindow;
	LinearLayout rootLayout;
	/**
	 * Static flag that is set to true in onCreate and set to false just before leaving for the
	 * main menu.
	 */
	protected static Boolean isGameActive;
	/**
	 * Holds this activity; it is checked so that popups are not shown while the activity is
	 * finishing.
	 */
	protected Activity hostActivity;
	
	/**
	 * Change the activity to the main menu
	 */
	final void exitToMainMenu() {
		isGameActive = false;
		Intent intent = new Intent(VsCompGameActivity.this,
				MainActivity.class);
		
		// Hands the intent, the shared handler and this activity's ad holder to AdLauncher instead
		// of calling startActivity directly.
		AdLauncher.startWithAd(VsCompGameActivity.this, intent,
				messageHandler,adHolder);
	}

	
    final void showExitDialog(GameState gameState) {
    	
    	// Only one popup can be open at a time. A second call while one is showing returns early
    	// and leaves the current popupWindow reference in place.
    	if(popupWindow != null && popupWindow.isShowing()) {
    		return;
    	}
		// inflate the layout of the popup window
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupOptionLayout = inflater.inflate(
				R.layout.dialog_game_exit, null);

		// collect the popup buttons
		ArrayList<Button> requiredPopupOptions = new ArrayList<Button>();
		requiredPopupOptions.add((Button) popupOptionLayout
				.findViewById(R.id.noPopupBtn));
		requiredPopupOptions.add((Button) popupOptionLayout
				.findViewById(R.id.yesPopupBtn));

		popupWindow = new PopupWindow(popupOptionLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// display the popup in the center
		if(!hostActivity.isFinishing()) {
			// When the activity is finishing, the popup is still built and its listeners attached,
			// but it is never shown.
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		// add click listeners
		requiredPopupOptions.get(0).setOnClickListener(
				new ShareDismissListener(this));
				
		// The indexes follow insertion order: 0 is the no button and 1 is the yes button.
		requiredPopupOptions.get(1).setOnClickListener(
				new DismissRestartListener(VsCompGameActivity.this));
	}

	public void showWinnerDialog(GameState gameState) {
		if(popupWindow != null && popupWindow.isShowing()) {
   		 	return;
		}
		
		// The winner popup uses the same one-at-a-time guard as the exit popup, and the sound
		// plays only when a new popup is created.
		SoundManager.soundPlayer.play(6, 1, 
				false);
	    		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupOptionLayout = inflater.inflate(R.layout.dialog_winner, null);
		// collect the popup buttons
		ArrayList<ImageButton> requiredPopupOptions = new ArrayList<ImageButton>();
		requiredPopupOptions.add((ImageButton) popupOptionLayout
		.findViewById(R.id.settingsCloseBtn));
		Button restartButton = (Button) popupOptionLayout.findViewById(R.id.restartBtn);
		TextView winnerName = (TextView) popupOptionLayout.findViewById(R.id.winnerName);
		// This flag makes the whole activity window ignore touches, and nothing in this method
		// clears it.
		popupWindow = new PopupWindow(
		popupOptionLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// block touches on the activity content
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		// display the popup in the center
		if(!hostActivity.isFinishing()) {
		popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
		// set the name
		winnerName.setText(gameState.getName());
		// add click listener
		requiredPopupOptions.get(0).setOnClickListener(
		new ClearFlagDismissListener(this));
		restartButton.setOnClickListener(
				new DismissClearFlagListener(this));
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before findViewById, or rootLayout would be null when a popup
        // tries to anchor to it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snk_vs_comp_activity);
        SoundManager.init(getApplicationContext());
        rootLayout = (LinearLayout) findViewById(R.id.snkLadVsComp);
        hostActivity = this;
        isGameActive = true;
        AdManager.setupInterstitial(this, adHolder);
        messageHandler = new GameMessageHandler(this, Looper.getMainLooper());
        
    }
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event){
			// Consuming the back key by returning true stops the default finish. Instead, message
			// 0 with a locked GameState goes to the handler.
			if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
				GameState gameState = new GameState(); 
				gameState.setLocked(true);
				messageHandler.obtainMessage(0, gameState).sendToTarget();
	            return true;
	        }
	        // Any other key gets the default handling.
	        return super.onKeyDown(keyCode, event);
		}
}
