/*
 * Runs a page from the app's assets in a WebView with JavaScript enabled and a JavaScriptBridge
 * attached. Back presses become locked GameState messages, which a TicTacToeMessageHandler on the
 * main looper turns into a call to the private showExitDialog. Both dialogs store their popup in
 * the same field and do not open while it is showing. addSaphires adds to a count kept as a string
 * in default shared preferences. openLanding starts the landing screen through AdLauncher.
 */
package com.torleto.sandl.king.india.web;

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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;
import java.util.Locale;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Used by onKeyDown to route back presses and passed to AdLauncher by openLanding.
     */
    protected Handler messageHandler;
    WebView webView;
    LinearLayout rootLayout;
    protected Activity activity;
    /**
     * Set by each dialog method to the popup it creates; the listeners dismiss whatever this holds
     * when they are clicked.
     */
    PopupWindow popupWindow;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Private here, unlike the public field in `TicTacToeWebActivity`; it is shared with the interstitial
     * set-up and the ad launcher.
     */
    private AdHolder adHolder = new AdHolder();

    private void showExitDialog(GameState gameState) {
        // This also blocks the exit dialog while the reward dialog is up.
        if((popupWindow != null) && popupWindow.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> popupButtonlist = new ArrayList<>();
        popupButtonlist.add((Button) popupLayout.findViewById(R.id.noPopupBtn));
        // Order matters: index 0 is the no button and index 1 is the yes button.
        popupButtonlist.add((Button) popupLayout.findViewById(R.id.yesPopupBtn));
        popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not shown if the activity is finishing; the popup is still stored, so later isShowing
        // checks see false.
        if(!activity.isFinishing()) {
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        popupButtonlist.get(0).setOnClickListener(new TicTacToeDismissListener(this));
        // No goes to TicTacToeDismissListener, which serves both web screens; yes goes to
        // ExitConfirmListener.
        popupButtonlist.get(1).setOnClickListener(new ExitConfirmListener(this));
    }

    // Lets the message handler open the private exit dialog
    static void openExitDialog(WebViewActivity activity, GameState gameState) {
        activity.showExitDialog(gameState);
    }

    final void addSaphires(int saphiresToAdd) {
        // The count is stored as a string and re-parsed on each call, so a stored "7" plus 5
        // stores "12". A missing key reads as 0, non-numeric text throws NumberFormatException,
        // and sums past Integer.MAX_VALUE wrap to a negative number.
        Integer currentSaphireCount = Integer.parseInt(preferences.getString("saphire_count", "0")) + saphiresToAdd;
        preferencesEditor.putString("saphire_count", ""+currentSaphireCount);
        preferencesEditor.apply();
    }

    final void openLanding() {
        AdLauncher.startWithAd(this, new Intent(this, LandingActivity.class), messageHandler, adHolder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Set before super.onCreate so the catch block has a non-null activity for the toast.
            activity = this;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferencesEditor = preferences.edit();
            super.onCreate(savedInstanceState);
            SoundManager.init(this);
            setContentView(R.layout.activity_web);
            rootLayout = (LinearLayout) findViewById(R.id.layout_web_view);
            webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            // Only JavaScript is turned on; DOM storage and database access keep their defaults.
            webSettings.setJavaScriptEnabled(true);
            WebChromeClient chromeClient = new WebChromeClient();
            webView.setWebChromeClient(chromeClient);
            // Exposes the bridge to page scripts under the name Android, bound to this activity.
            webView.addJavascriptInterface(new JavaScriptBridge(this), "Android");
            // Adds the default locale's language code as lang, giving for example
            // index2048.html?lang=en.
            webView.loadUrl("file:///android_asset/2048master/index2048.html"+"?lang="+ Locale.getDefault().getLanguage());
            AdManager.setupInterstitial(this, adHolder);
            // Assigned last, so a failure above leaves back presses posting to a null handler.
            messageHandler = new TicTacToeMessageHandler(this, Looper.getMainLooper());

        } catch (Exception e) {
            // Any failure in the toast or finish is swallowed, so onCreate never throws.
            try {
                Toast.makeText(activity, "Some error occurred. Reload.", Toast.LENGTH_LONG).show();
                activity.finish();
            } catch (Exception ex1) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back instead of passing it to super; the locked state tells the handler to open
        // the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameState gameState = new GameState();
            gameState.setLocked(true);
            messageHandler.obtainMessage(0, gameState).sendToTarget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void showSaphireDialog() {
        // Returns before the sound plays or the touch lock is set if a popup is already up.
        if((popupWindow != null) && popupWindow.isShowing()) {
            return;
        }
        SoundManager.soundPlayer.play(5, 1, false);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.dialog_saphire, null);
        ArrayList<ImageButton> popupButtonlist = new ArrayList<>();
        popupButtonlist.add((ImageButton) popupLayout.findViewById(R.id.settingsCloseBtn));
        Button claimBtn = (Button) popupLayout.findViewById(R.id.claimBtn);
        ImageView saphireImage = (ImageView) popupLayout.findViewById(R.id.saphire);
        popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Block touches on the activity while the dialog is shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(!activity.isFinishing()) {
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        // Alpha pulses between 1.0 and 0.6 at 500 ms each way, repeating until the animation is
        // cleared.
        Animation anim = new AlphaAnimation(1.0f, 0.6f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        saphireImage.startAnimation(anim);

        popupButtonlist.get(0).setOnClickListener(new SaphireCloseListener(this));
        claimBtn.setOnClickListener(new ClaimListener(this));
    }
}
