/*
 * Main Ludo menu: it shows the stored coin count, gives each button its own listener and looping
 * animation, prepares a rewarded ad, and adds reward coins when onReward is called. Coins are kept
 * in the default SharedPreferences under "coins_count" as a string. onCreate opens prefs and the
 * editor, and onReward relies on both. Back navigation goes through AdLauncher to LandingActivity
 * instead of the default back handling.
 */
package com.torleto.sandl.king.india;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.callback.RewardListener;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

public class LudoMainActivity extends Activity implements RewardListener {
	RelativeLayout layoutRoot;
	protected Activity activity;
	ImageButton rewardedAdButton;
	ImageButton ratingButton, shareButton, cfGameButton, settingsButton;
	Button multiplayerButton, vsCompButton;
	PopupWindow settingsPopup;
	/**
	 * One holder per activity, handed to AdManager.setupRewarded in onCreate.
	 */
	AdHolder adHolder = new AdHolder();

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Package-level entry point so that listeners in this package can reach the private
	 * launchIntent below.
	 */
	static void launchIntent(LudoMainActivity activity, Intent intent) {
		activity.launchIntent(intent);
	}

	/**
	 * Plays a sound and starts the intent; any exception, such as no activity matching the intent,
	 * is caught and dropped, so the click then does nothing more.
	 */
	private void launchIntent(final Intent intent) {
		try {
			SoundManager.soundPlayer.play(6, 1, false);
			startActivity(intent);
		} catch(Exception e) {

		}
	}

	@Override
	public void onReward(int rewards) {
		TextView coinsText = (TextView) findViewById(R.id.total_points);
		// The new total is computed from the stored count: the label is only set in onCreate and
		// misses coins won on the other Ludo screens. No stored count counts as 0.
		Integer coins = Integer.parseInt(prefs.getString("coins_count", "0")) + rewards;
		coinsText.setText("" + coins);
		prefsEditor.putString("coins_count",  "" + coins);
		prefsEditor.apply();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; it passes an Intent for LandingActivity to
		// AdLauncher.startWithAd, with both extra arguments null.
		AdLauncher.startWithAd(this, new Intent(LudoMainActivity.this, LandingActivity.class), null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// SoundManager is set up first, since the click listeners play their sounds through
		// SoundManager.soundPlayer.
		SoundManager.init(getApplicationContext());

		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ludo_activity_main);
		layoutRoot = (RelativeLayout) findViewById(R.id.layoutLudoMain);
		LayoutBackgrounds.setLandingBackground(
				(RelativeLayout) findViewById(R.id.border4), activity);
		
		// prefs and prefsEditor must be set before any onReward call, which reads and writes
		// through them.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		TextView coinsText = (TextView) findViewById(R.id.total_points);
		// The stored string is shown as it is; with no stored count the label reads 0.
		String coinsCount = prefs.getString("coins_count",  "0");
		coinsText.setText(coinsCount);

		// The ads SDK is initialized with the app id from resources before the rewarded ad is set
		// up further down.
		MobileAds.initialize(this, getResources().getString(R.string.app_id));

		Animation animZoomIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoomin);
		// One animation instance runs on both menu buttons, so they zoom in step and repeat
		// without end.
		animZoomIn.setRepeatCount(Animation.INFINITE);

		multiplayerButton = (Button) findViewById(R.id.btnLudoMultiplayer);
		multiplayerButton
				.setOnClickListener(new SubActivityClickListener(this));
		multiplayerButton.startAnimation(animZoomIn);

		vsCompButton = (Button) findViewById(R.id.btnLudoVsComp);
		vsCompButton
				.setOnClickListener(new SubCompActivityClickListener(this));
		vsCompButton.startAnimation(animZoomIn);

		// Turns from 360 to 0 degrees about the view's centre, that is counter-clockwise, one full
		// turn every 3000 ms; the cf game and settings buttons share this one instance.
		Animation animRotate = new RotateAnimation(360.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		animRotate.setDuration(3000);
		animRotate.setInterpolator(new LinearInterpolator());
		animRotate.setRepeatCount(Animation.INFINITE);

		cfGameButton = (ImageButton) findViewById(R.id.btnCfGame);
		cfGameButton.startAnimation(animRotate);
		cfGameButton.setOnClickListener(new CfGameClickListener(this));

		ratingButton = (ImageButton) findViewById(R.id.btnRating);
		ratingButton.setOnClickListener(new RatingClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareClickListener(this));
		
		// rewarded video
		AdManager.setupRewarded(this, adHolder);
		
		rewardedAdButton = (ImageButton) findViewById(R.id.btnRewardedAd);
		// Alpha goes from 1.0 to 0.4 in 600 ms and back again, a 1.2 s pulse that repeats without
		// end.
		Animation animFade = new AlphaAnimation(1.0f, 0.4f);
		animFade.setDuration(600);
		animFade.setInterpolator(new LinearInterpolator());
		animFade.setRepeatCount(Animation.INFINITE);
		animFade.setRepeatMode(Animation.REVERSE);
		rewardedAdButton.startAnimation(animFade);
		rewardedAdButton.setOnClickListener(new ShowDialogClickListener(this));
		
		settingsButton = (ImageButton) findViewById(R.id.btnSettings);
		settingsButton.startAnimation(animRotate);
		settingsButton.setOnClickListener(new SettingsPopupListener(this));
	}
 }
