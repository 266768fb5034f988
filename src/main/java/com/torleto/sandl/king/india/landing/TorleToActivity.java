package com.torleto.sandl.king.india.landing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdManager;

/**
 * The launcher: a splash whose bar ProgressLoop fills, after which LandingLauncher opens the
 * landing screen.
 */
public class TorleToActivity extends Activity {

    /** The chosen background theme, an index into ThemeManager's themes, saved as APP_THEME. */
    public static int appTheme;

    int counter;
    /**
     * Tied to the main looper, so posts run on the UI thread whichever thread makes them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    ProgressBar progressBar;
    final AdHolder adHolder = new AdHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Read into the static field before the landing screen opens, so later screens can use it.
        appTheme = PreferenceManager.getDefaultSharedPreferences(this).getInt("APP_THEME", 0);

        // The interstitial starts loading while the splash runs.
        AdManager.setupInterstitial(this, adHolder);
        // The landing screen opens once the loop has filled the bar (12 steps of 198 ms).
        final ProgressLoop loop = new ProgressLoop(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs off the main thread, so the splash keeps drawing.
                loop.run();
                // Posted only after the loop returns, and run on the main thread.
                handler.post(new LandingLauncher(TorleToActivity.this));
            }
        }).start();
    }
}
