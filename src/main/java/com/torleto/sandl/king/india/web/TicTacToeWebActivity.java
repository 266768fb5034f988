/*
 * Hosts a game page from the app's assets in a WebView, with JavaScript, DOM storage and database
 * storage turned on, and exposes a JavaScriptBridge to it. A back press posts a locked GameState
 * to a TicTacToeMessageHandler on the main looper, which calls back into the private
 * showExitDialog. The exit and reward dialogs share one PopupWindow field, and neither opens while
 * that popup is showing. addSaphires keeps a running count in default shared preferences.
 * openLanding starts the landing screen through AdLauncher with this activity's handler and ad
 * holder.
 */
package com.torleto.sandl.king.india.web;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class TicTacToeWebActivity extends AppCompatActivity {
    /**
     * Main-looper handler that turns back presses into exit dialogs; openLanding also passes it to
     * AdLauncher.
     */
    protected Handler messageHandler;
    WebView webView;
    LinearLayout rootLayout;
    protected Activity activity;
    /**
     * Reassigned by each dialog method; the dismiss listener closes whichever popup this holds
     * when it is clicked.
     */
    PopupWindow popupWindow;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    public AdHolder adHolder = new AdHolder();

    private void showExitDialog(GameState gameState) {
        // As a result, a second back press while the exit popup is up does nothing.
        if((popupWindow != null) && popupWindow.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> popupButtonlist = new ArrayList<>();
        // Index 0 is the no button and index 1 is the yes button; the listener wiring below
        // depends on that order.
        popupButtonlist.add((Button) popupLayout.findViewById(R.id.noPopupBtn));
        popupButtonlist.add((Button) popupLayout.findViewById(R.id.yesPopupBtn));
        popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A finishing activity gets no popup, but the object is still stored and wired, so
        // popupWindow.isShowing stays false.
        if(!activity.isFinishing()) {
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
        popupButtonlist.get(0).setOnClickListener(new TicTacToeDismissListener(this));
        popupButtonlist.get(1).setOnClickListener(new TicTacToeExitConfirmListener(this));
    }

    // Lets the message handler open the private exit dialog
    static void openExitDialog(TicTacToeWebActivity activity, GameState gameState) {
        activity.showExitDialog(gameState);
    }

    final void addSaphires(int saphiresToAdd) {
        // The count is stored as a string: a stored "12" plus 3 writes "15", and a missing key
        // counts as "0". A non-numeric stored value makes parseInt throw, and a total past
        // Integer.MAX_VALUE wraps to a negative number.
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
            // Assigned first so the catch block can show the toast and finish even if
            // super.onCreate throws.
            activity = this;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferencesEditor = preferences.edit();
            super.onCreate(savedInstanceState);
            SoundManager.init(this);
            setContentView(R.layout.activity_tic_tac_toe);
            rootLayout = (LinearLayout) findViewById(R.id.layout_tic_tac_toe);
            webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Database files go into a databases folder under the app data directory, which is the
            // parent of getFilesDir.
            webSettings.setDatabasePath(getFilesDir().getParentFile().getPath() + "/databases");

            webView.setBackgroundColor(Color.TRANSPARENT);
            WebChromeClient chromeClient = new WebChromeClient();
            webView.setWebChromeClient(chromeClient);
            // The page sees the bridge as a global object named Android, and the bridge is given
            // this activity.
            webView.addJavascriptInterface(new JavaScriptBridge(this), "Android");
            // The default locale's language code is appended as the lang query parameter, so an
            // English device gets ...?lang=en.
            webView.loadUrl("file:///android_asset/tictactoemobile/index.html"+"?lang="+ Locale.getDefault().getLanguage());
            AdManager.setupInterstitial(this, adHolder);
            // The handler is assigned last. If anything above throws, it stays null, and a back
            // press then fails in `onKeyDown`.
            messageHandler = new TicTacToeMessageHandler(this, Looper.getMainLooper());
        } catch (Exception e) {
            try {
                Toast.makeText(activity, "Some error occurred. Reload.", Toast.LENGTH_LONG).show();
                activity.finish();
            } catch (Exception ex1) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches super, so the system does not finish the activity.
        // Instead, the locked state goes through the handler to showExitDialog.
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
        // Returns early while any popup is up, before the sound plays or the window is locked.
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
        // Fades the image from full to 60% opacity over 500 ms and back again, repeating without
        // end.
        Animation anim = new AlphaAnimation(1.0f, 0.6f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        saphireImage.startAnimation(anim);

        popupButtonlist.get(0).setOnClickListener(new TicTacToeSaphireCloseListener(this));
        claimBtn.setOnClickListener(new TicTacToeClaimListener(this));
    }
}
