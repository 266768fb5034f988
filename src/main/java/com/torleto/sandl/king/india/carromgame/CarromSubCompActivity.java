/*
 * Runs the carrom setup screen, where the user picks a player mode and a stake before a game, and
 * shows the coin balance that is kept as a string under "coins_count" in the default shared
 * preferences. The Play listener reads the radio buttons and either spends the stake and starts
 * CarromActivity or calls onInsufficientCoins. That call opens a popup whose button shows a
 * rewarded ad, which onCreate prepared. The activity implements RewardListener, and onReward adds
 * the reward to the stored balance. onCreate sets up preferences, preferencesEditor and the radio
 * buttons, and the listener classes read these fields directly, so they depend on onCreate having
 * run.
 */
package com.torleto.sandl.king.india.carromgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.callback.RewardListener;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives user the option to select single player or multiplayer game
 */
public class CarromSubCompActivity extends Activity implements RewardListener {

    /**
     * Static, so it outlives this activity; PlayCarromClickListener sets it true or false just
     * before starting CarromActivity.
     */
    public static boolean isSinglePlayer = true;
    Button playButton;
    /**
     * Set to this in onCreate; the coins popup and back navigation use it.
     */
    protected Activity activity;
    RadioButton multiplayerRadio;
    RadioButton twoPlayerRadio;
    RadioButton coins1000Radio;
    RadioButton coins2000Radio;
    private RelativeLayout rootLayout;

    // Shared preferences to store the user preferences
    SharedPreferences preferences;
    // Editor for the shared preferences
    SharedPreferences.Editor preferencesEditor;

    /**
     * Holds the rewarded ad set up in onCreate; WatchAdClickListener shows it.
     */
    public AdHolder adHolder=new AdHolder();


    /**
     * The not-enough-coins popup; null until first shown, dismissed by
     * CloseCoinsDialogClickListener.
     */
    PopupWindow coinsPopup;
    /**
     * Filled from preferences in onCreate and used only to build the label text there.
     */
    private String coinsCountText="0";

    /**
     * Opens the not-enough-coins popup over the root layout unless one is already showing, blocks
     * touches behind it, makes the coin image pulse, and wires the close and watch-ad buttons.
     */
    public void showNotEnoughCoinsDialog(){
        if ((coinsPopup != null) && (coinsPopup.isShowing())) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_coins_not_enough, null);
        LayoutBackgrounds.setLandingBackground((RelativeLayout)dialogView.findViewById(R.id.border4), activity);
        List buttonList = new ArrayList();
        buttonList.add((ImageButton)dialogView.findViewById(R.id.settingsCloseBtn));
        ImageButton btnAd = (ImageButton)dialogView.findViewById(R.id.btnAdDialogCoins);
        ImageView coinsImg = (ImageView) dialogView.findViewById(R.id.coinsImage);
        coinsPopup = new PopupWindow(dialogView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // FLAG_NOT_TOUCHABLE stops taps on the screen behind the popup;
        // CloseCoinsDialogClickListener clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // On a finishing activity the popup is not shown, but the listeners below are still
        // attached.
        if (!activity.isFinishing()) {
            coinsPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        // Alpha goes from 1 to 0.6 over 500 ms and back, repeating without end, so the coin image
        // keeps blinking.
        Animation startAnimation = new AlphaAnimation(1f, 0.6f);
        startAnimation.setDuration(500);
        startAnimation.setInterpolator(new LinearInterpolator());
        startAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation.setRepeatMode(Animation.REVERSE);
        coinsImg.startAnimation(startAnimation);

        ((ImageButton)buttonList.get(0)).setOnClickListener(new CloseCoinsDialogClickListener(this));
        btnAd.setOnClickListener(new WatchAdClickListener(this));
    }

    /**
     * Adds the reward to the stored balance, saves it with apply, and rewrites the label; e.g. a
     * stored "1200" plus 100 gives "1300" and "You have only 1300 coins."
     */
    @Override
    public void onReward(int rewardAmount) {
        String userCoinsStr = preferences.getString("coins_count", "0");
        Integer updatedCoins = Integer.parseInt(userCoinsStr) + rewardAmount;
        preferencesEditor.putString("coins_count", updatedCoins + "");
        preferencesEditor.apply();

        // Looked up on the activity, so this is the main screen's label, not a view in the popup.
        TextView coinsText = (TextView) findViewById(R.id.coinsText);
        coinsText.setText("You have only " + updatedCoins + " coins.");

        // The zoom-in animation repeats with no end to draw attention to the new balance.
        Animation animation =
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.zoomin);
        animation.setRepeatCount(Animation.INFINITE);
        coinsText.startAnimation(animation);
    }

    /**
     * The balance passed in is not used; this only opens the popup.
     */
    protected void onInsufficientCoins(int coins) {

       showNotEnoughCoinsDialog();
    }



    /**
     * Back goes to LandingActivity through AdLauncher, passing no handler and no ad holder.
     */
    @Override
    public void onBackPressed() {
        AdLauncher.startWithAd(activity, new Intent(this, LandingActivity.class), null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up first because the radio and Play listeners play sounds through SoundManager's
        // shared player.
        SoundManager.init(getApplicationContext());
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.carrom_activity_main_sub_comp);
        this.activity = this;
        this.rootLayout = (RelativeLayout) findViewById(R.id.carromSubCompActivity);
        LayoutBackgrounds.setOldLandingBackground(this.rootLayout, this);
        LayoutBackgrounds.setLandingBackground((RelativeLayout) findViewById(R.id.border4), this);
        this.multiplayerRadio = (RadioButton) findViewById(R.id.btnCarromVsCompMultiplayer);
        this.multiplayerRadio.setOnClickListener(new MultiplayerSelectListener(this));
        this.twoPlayerRadio = (RadioButton) findViewById(R.id.btnCarromVsCompTwoPlayer);
        this.twoPlayerRadio.setOnClickListener(new TwoPlayerSelectListener(this));

        this.coins1000Radio = (RadioButton) findViewById(R.id.btnCoins1000);
        this.coins1000Radio.setOnClickListener(new Coins1000SelectListener(this));

        this.coins2000Radio = (RadioButton) findViewById(R.id.btnCoins2000);
        this.coins2000Radio.setOnClickListener(new Coins2000SelectListener(this));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // A missing key reads as "0".
        coinsCountText = preferences.getString("coins_count", "0");
        TextView coinsText = (TextView) findViewById(R.id.coinsText);
        coinsText.setText("You have only " + coinsCountText + " coins.");

        this.playButton = (Button) findViewById(R.id.btnPlayCarrom);
        this.playButton.setOnClickListener(new PlayCarromClickListener(this));

        // Passes this activity, a RewardListener, together with adHolder.
        AdManager.setupRewarded(this,adHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
