package com.torleto.sandl.king.india.carromgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.puzzle.SoundPlayer;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity of the carrom game.
 */
public class CarromActivity extends Activity {

    /**
     * Ad state passed to AdManager when the activity is created and to AdLauncher when navigating
     * away.
     */
    public AdHolder adHolder = new AdHolder();

    private LinearLayout rootLayout;
    // Handler for the game
    public static Handler handler;
    // For declaration of a reference to the current activity
    public static Activity currentActivity;
    // Currently shown dialog popup (exit confirmation, foul message or winner)
    PopupWindow exitPopup;
    // Shared preferences to store the user preferences
    SharedPreferences preferences;
    // Editor for the shared preferences
    SharedPreferences.Editor preferencesEditor;

    /**
     * Loaded in onCreate; GameMessageHandler plays the victory sound through it.
     */
    public static SoundPlayer soundPlayer;
    public static int strikeSoundId;
    /**
     * Volatile because it is read off the UI thread; the game panel sets it, and leaving the game
     * (exit, restart or the winner dialog's close) clears it.
     */
    public static volatile boolean gameRunning;
    public static int clickSoundId;
    public static int victorySoundId;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets all the resources and initialization tasks before rendering the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes portrait before the screen size is read below, so the width and height match the
        // game orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SoundManager.init(getApplicationContext());
        // The panel reads these static sizes, so they are set before the layout that holds it is
        // inflated.
        MainGamePanel.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        MainGamePanel.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        // Set before setContentView so views created during inflation can already reach the
        // activity.
        currentActivity = this;
        setContentView(R.layout.carrom_game_view);
        rootLayout = (LinearLayout) findViewById(R.id.carromLayout);
        AssetManager assets = getAssets();
        soundPlayer = new SoundPlayer(assets);
        strikeSoundId = soundPlayer.loadSound("strike.mp3");
        victorySoundId = soundPlayer.loadSound("Victory.mp3");
        clickSoundId = soundPlayer.loadSound("Schelchok.mp3");

        // Bound to the main looper so dialogs shown from messages run on the UI thread, whatever
        // thread posts them.
        handler = new GameMessageHandler(this, Looper.getMainLooper());
        // Ad setup failures are swallowed so the game still opens without ads.
        try{
            AdManager.setupInterstitial(currentActivity,adHolder);
        }catch (Exception ex){

        }
    }

    /**
     * Handles the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instead of finishing, a locked GameState is posted so the handler shows the exit
        // confirmation.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            GameState lockState = new GameState();
            lockState.setLocked(true);
            handler.obtainMessage(0, lockState).sendToTarget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the dialog to ask for confirmation.
     */
    final void showExitDialog(GameState message) {
        // Does nothing if any popup is already showing, so repeated back presses never stack
        // dialogs.
        if ((exitPopup != null) && (exitPopup.isShowing()))
            return;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_game_exit, null);
        List buttonList = new ArrayList();
        buttonList.add((Button) dialogView.findViewById(R.id.noPopupBtn));
        buttonList.add((Button) dialogView.findViewById(R.id.yesPopupBtn));
        exitPopup = new PopupWindow(dialogView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Showing a popup on a finishing activity can throw a window token error, so that case is
        // skipped.
        if (!currentActivity.isFinishing()) {
            // Places the popup in the middle of the root layout.
            exitPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        ((Button)buttonList.get(0)).setOnClickListener(new NoExitClickListener(this));
        ((Button)buttonList.get(1)).setOnClickListener(new YesExitClickListener(this));
        return;
    }

    /**
     * Shows the foul dialog to the user
     */
    final void showFoulDialog(GameState message) {
        // If another popup is already visible, the foul message is dropped instead of queued.
        if ((exitPopup != null) && (exitPopup.isShowing()))
            return;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_msg_carrom, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.carrom_msg);
        // The image is picked from the striker value; any other non-null value keeps the layout's
        // default image.
        if (message.getMessageType() == GameMessageType.STRIKER_POCKETED) {
            imageView.setImageDrawable(currentActivity.getResources().getDrawable(R.drawable.foul));
        }
        if (message.getMessageType() == GameMessageType.OPPO_PUCK_POCKETED) {
            imageView.setImageDrawable(currentActivity.getResources().getDrawable(R.drawable.oppo_puck_pocketed));
        }
        if (message.getMessageType() == GameMessageType.SECURE_THE_QUEEN) {
            imageView.setImageDrawable(currentActivity.getResources().getDrawable(R.drawable.secure_the_queen));
        }
        if (message.getMessageType() == GameMessageType.QUEEN_NOT_SECURED) {
            imageView.setImageDrawable(currentActivity.getResources().getDrawable(R.drawable.queen_not_secured));
        }
        exitPopup = new PopupWindow(dialogView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        if (!currentActivity.isFinishing()) {
            exitPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        return;
    }

    /**
     * Shows the winners dialog to the user
     */
    public void showWinnerDialog(GameState message) {
        // An open popup (a foul message or the exit question) is closed so the result shows.
        if ((exitPopup != null) && (exitPopup.isShowing())) {
            exitPopup.dismiss();
        }
        // The winner sound is played through the shared SoundManager player, not through this
        // activity's soundPlayer.
        SoundManager.soundPlayer.play(6, 1, false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_winner_carrom, null);
        List buttonList = new ArrayList();
        buttonList.add((ImageButton)dialogView.findViewById(R.id.settingsCloseBtn));
        Button restartBtn = (Button) dialogView.findViewById(R.id.restartBtn);
        TextView winnerName = (TextView) dialogView.findViewById(R.id.winnerName);
        exitPopup = new PopupWindow(dialogView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // FLAG_NOT_TOUCHABLE blocks touches to the board behind the dialog; both dialog buttons
        // clear it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!currentActivity.isFinishing()) {
            exitPopup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
        }
        winnerName.setText(message.getName());
        ((ImageButton)buttonList.get(0)).setOnClickListener(new ReturnToSubCompClickListener(this));
        restartBtn.setOnClickListener(new RestartGameClickListener(this));
    }

    /**
     * Navigates back to the landing activity
     */
    final void navigateToLanding() {
        // The landing screen is opened through AdLauncher, so an interstitial may be shown first.
        Intent i = new Intent(this, LandingActivity.class);
        AdLauncher.startWithAd(this, i, handler, adHolder);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
