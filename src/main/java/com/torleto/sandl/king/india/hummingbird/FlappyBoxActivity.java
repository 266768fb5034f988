/*
 * Hosts the game screen. onCreate binds the default shared preferences, layout, sounds,
 * background, interstitial ad and a main-looper FlappyHandler, in that order. Pressing back never
 * leaves directly: it posts a locked GameState to the handler, which opens the exit popup, whose
 * buttons either dismiss it or launch the landing screen with an ad. Lotus totals live in shared
 * preferences, reached through static fields set in onCreate, so addLotus must not run before
 * onCreate.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;

public class FlappyBoxActivity extends Activity {
	/**
	 * Static, so FlappyHandler's messages and launchLanding use one handler; each onCreate
	 * replaces it with a new one bound to the newest activity.
	 */
	protected static Handler handler;
	protected Activity activity;
	private LinearLayout mainLayout;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;
	PopupWindow exitPopup;
	public AdHolder adHolder = new AdHolder();

	/**
	 * Hands AdLauncher the landing intent together with the shared handler and the adHolder that
	 * setupInterstitial filled in onCreate.
	 */
	final void launchLanding() {
		AdLauncher.startWithAd(
			this,
			new Intent(this, LandingActivity.class),
			handler,
			adHolder
		);
	}

	void addLotus(int amount) {
		System.out.println("lotus+");
		// The count is stored as a decimal string: "40" plus amount 1 is written back as "41". A
		// stored value that isn't an integer makes parseInt throw NumberFormatException.
		String val = FlappyBoxActivity.prefs.getString("lotus_count", "0");
        Integer newLotusCount = Integer.parseInt(val) +  amount;
        FlappyBoxActivity.prefsEditor.putString("lotus_count", newLotusCount+"");
        // apply writes to disk asynchronously, so the caller is not blocked.
        FlappyBoxActivity.prefsEditor.apply();
	}

	void showExitDialog(GameState gameState) {
		// Without this guard, repeated back presses would stack a new popup over the visible one.
		if(exitPopup != null && exitPopup.isShowing()){
			return;
		}
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_game_exit, null);
		ArrayList<Button> buttons = new ArrayList<Button>();
		buttons.add((Button)view.findViewById(R.id.noPopupBtn));
		buttons.add((Button)view.findViewById(R.id.yesPopupBtn));
		exitPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The popup is shown only while the activity is not finishing; the listeners below are
		// attached either way.
		if(!activity.isFinishing()){
		    exitPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		}

		// Index 0 is the No button and index 1 the Yes button, in the order they were added.
		buttons.get(0).setOnClickListener(new NoClickListener(this));
		buttons.get(1).setOnClickListener(new YesClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must be set before any addLotus call, which reads and writes these static fields.
        FlappyBoxActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        FlappyBoxActivity.prefsEditor = FlappyBoxActivity.prefs.edit();
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flappy_box_activity);

		SoundManager.init(getApplicationContext());

		mainLayout = (LinearLayout)findViewById(R.id.layoutMain);
		activity = this;
		LayoutBackgrounds.applyThemeBackground(mainLayout, this);
		AdManager.setupInterstitial(this, adHolder);
		// Bound to the main looper, so handleMessage may touch the popup and views.
		handler = new FlappyHandler(this, Looper.getMainLooper());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Returning true consumes back so the activity does not finish; the locked flag routes
			// the message to showExitDialog.
			GameState gameState = new GameState();
			gameState.setLocked(true);
			Message message = handler.obtainMessage(0, gameState);
			message.sendToTarget();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
