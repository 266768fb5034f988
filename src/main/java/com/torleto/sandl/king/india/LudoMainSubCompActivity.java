/*
 * Set-up screen for a game against the computer: two radios choose the player mode, two more
 * choose a 1000 or 2000 coin stake, and the play button hands both choices to
 * PlayLudoClickListener. That listener reads and spends coins through this activity's
 * package-level prefs and prefsEditor. On a shortfall it calls onInsufficientCoins, which opens a
 * popup that blocks touches on the activity. The popup's close button lifts the block, and its ad
 * button asks AdManager for the rewarded ad prepared on adHolder. onReward adds the reward to the
 * stored count and updates the label.
 */
package com.torleto.sandl.king.india;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleto.sandl.king.india.callback.RewardListener;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class LudoMainSubCompActivity extends Activity implements RewardListener {

	/**
	 * PlayLudoClickListener reads these at click time; their own listeners only play a sound.
	 */
	RadioButton vsCompMultiplayerRadio, vsCompTwoPlayerRadio;
	Button playButton;
	RadioButton coins1000Radio;
	RadioButton coins2000Radio;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	protected Activity activity;
	private RelativeLayout layoutRoot;
	/**
	 * Null until the first shortage; each time the dialog opens again, a new popup replaces the
	 * old one.
	 */
	PopupWindow coinsPopup;
	AdHolder adHolder = new AdHolder();

	/**
	 * Returns at once if the popup is already showing, so repeated taps do not stack dialogs;
	 * otherwise the layout is inflated fresh and a new popup takes the field.
	 */
	public void showCoinsDialog() {
		if (coinsPopup != null && coinsPopup.isShowing())
			return;

		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.dialog_coins_not_enough, null);
		LayoutBackgrounds.setLandingBackground(
				(RelativeLayout) popupView.findViewById(R.id.border4), activity);
		// Holds only the close button, which is read back as index 0 below.
		List<ImageButton> buttons = new ArrayList<ImageButton>();

		buttons.add((ImageButton) popupView.findViewById(R.id.settingsCloseBtn));
		
		ImageButton btnAdPlay = (ImageButton) popupView.findViewById(R.id.btnAdDialogCoins);
		ImageView coinsImageView = (ImageView) popupView.findViewById(R.id.coinsImage);

		coinsPopup = new PopupWindow(
				popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// block touches on the activity while the dialog is shown
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		
		if(!activity.isFinishing()) {
		    //show the popup window
			coinsPopup.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
		}

		// The coin image pulses between full alpha and 0.6, 500 ms each way, repeating without
		// end.
		Animation animFade = new AlphaAnimation(1.0f, 0.6f);
		animFade.setDuration(500);
		animFade.setInterpolator(new LinearInterpolator());
		animFade.setRepeatCount(Animation.INFINITE);
		animFade.setRepeatMode(Animation.REVERSE);
		coinsImageView.startAnimation(animFade);

		// Close clears the touch block and dismisses the popup; the ad button only starts the ad
		// and leaves the popup open.
		buttons.get(0).setOnClickListener(new CoinsDialogCloseListener(this));
		btnAdPlay.setOnClickListener(new CoinsDialogAdListener(this));
	}
	
	@Override
	public void onReward(int rewards) {
		String coinsCount = prefs.getString("coins_count",  "0");
		// Uses the stored count, not the label, with no stored count as 0; the label is then
		// refreshed.
		Integer coins = Integer.parseInt(coinsCount) + rewards;
		// Example: 700 stored plus a reward of 500 gives 1200, which is written back and shown as
		// "You have only 1200 coins.".
		prefsEditor.putString("coins_count",  "" + coins);
		prefsEditor.apply();
		// The label is looked up in the activity layout, not in the popup, and its zoom animation
		// restarts on every reward.
		TextView coinsText = (TextView) findViewById(R.id.coinsText);
		coinsText.setText("You have only " + coins
				+ " coins.");
		Animation animZoomIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoomin);
		animZoomIn.setRepeatCount(Animation.INFINITE);
		coinsText.startAnimation(animZoomIn);
	}

	/**
	 * Any shortfall opens the coins dialog; showCoinsDialog ignores the call when the dialog is
	 * already on screen.
	 */
	protected void onInsufficientCoins(int coins) {
		showCoinsDialog();
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; an open coins popup is then closed as well.
		super.onBackPressed();
		if (coinsPopup != null && coinsPopup.isShowing()) {
			coinsPopup.dismiss();
		}
	}

	/**
	 * Copy of the stored count taken in onCreate for the label only; onReward reads prefs instead.
	 */
	private String coinsCount = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ludo_activity_main_sub_comp);
		// Runs before any listener is attached, since the listeners play sounds through
		// SoundManager.
		SoundManager.init(getApplicationContext());
		activity = this;
		layoutRoot = (RelativeLayout) findViewById(R.id.ludoMainSubCompActivity);
		LayoutBackgrounds.setNoGradientRelativeBackground(
				layoutRoot, this);
		LayoutBackgrounds.setLandingBackground(
				(RelativeLayout) findViewById(R.id.border4), this);
		vsCompMultiplayerRadio = (RadioButton) findViewById(R.id.btnLudoVsCompMultiplayer);
		vsCompMultiplayerRadio
				.setOnClickListener(new CompMultiplayerClickListener(this));

		vsCompTwoPlayerRadio = (RadioButton) findViewById(R.id.btnLudoVsCompTwoPlayer);
		vsCompTwoPlayerRadio
				.setOnClickListener(new VsCompTwoPlayerClickListener(this));

		coins1000Radio = (RadioButton) findViewById(R.id.btnCoins1000);
		coins1000Radio
				.setOnClickListener(new SelectCoins1000Listener(this));

		coins2000Radio = (RadioButton) findViewById(R.id.btnCoins2000);
		coins2000Radio
				.setOnClickListener(new SelectCoins2000Listener(this));

		// Package-level, so PlayLudoClickListener reads and spends coins through this same editor.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		coinsCount = prefs.getString("coins_count", "0");

		TextView coinsText = (TextView) findViewById(R.id.coinsText);
		// With no stored count the label reads "You have only 0 coins.".
		coinsText.setText("You have only " + coinsCount
				+ " coins.");

		playButton = (Button) findViewById(R.id.btnPlayLudo);
		playButton.setOnClickListener(new PlayLudoClickListener(this));
		
		// rewarded video
		AdManager.setupRewarded(this, adHolder);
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
