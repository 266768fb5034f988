package com.torleto.sandl.king.india.radiusraid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.SoundManager;

/**
 * The Radius Raid game's screen, opened from the landing list's online tab: the HTML5 game in a
 * WebView, as the 2048 screen shows its page. The page in assets/radiusraid/ is a stand-in (see
 * the README).
 */
public class RadiusRaidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes the shared sound player even though this screen plays nothing itself.
        SoundManager.init(getApplicationContext());
        setContentView(R.layout.activity_web);
        WebView webView = (WebView) findViewById(R.id.webview);
        // The game page is script; with JavaScript off it does not run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/radiusraid/index.html");
    }

    @Override
    public void onBackPressed() {
        // No handler or holder is passed, so no ad shows. super is not called, so back does not
        // finish this screen.
        AdLauncher.startWithAd(this, new Intent(this, LandingActivity.class), null, null);
    }
}
