/*
 * Opens a fixed web address in a Custom Tab and then closes itself. onCreate sets a layout and
 * builds a tab with a yellow toolbar, a share item, the page title and an action button whose
 * PendingIntent reopens the same address. It launches the tab and finishes; if any exception
 * occurs, it shows a toast and finishes instead.
 */
package com.torleto.sandl.king.india.web;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.torleto.sandl.king.india.R;

public class QurekaWebViewActivity extends AppCompatActivity {

    protected Activity activity;
    String gameUrl = "https://play37.qureka.com";

    private void openInCustomTab() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this,R.color.yellow));
        builder.addDefaultShareMenuItem();
        // Intent from a separately built tab, used by the action button to reopen the URL
        final CustomTabsIntent customTabsIntent  = new CustomTabsIntent.Builder().build();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_landing_no_gradient);
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(gameUrl));
        // Request code 100 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent from an
        // earlier run and refreshes its extras.
        PendingIntent piLaunchQureka = PendingIntent.getActivity(QurekaWebViewActivity.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The final true asks the tab to tint the icon, and "Android" is the button's description.
        builder.setActionButton(bitmap, "Android", piLaunchQureka, true);
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntentQureka = builder.build();

        customTabsIntentQureka.launchUrl(QurekaWebViewActivity.this, Uri.parse(gameUrl));
        // Finishing right after the launch keeps this activity off the back stack, so leaving the
        // tab returns to the screen beneath it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Set before super.onCreate so the catch block can use it, whichever step throws.
            activity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.qureka_activity_web);
            openInCustomTab();
        } catch (Exception e) {
            try {
                Toast.makeText(activity, "Some error occurred. Reload.", Toast.LENGTH_LONG).show();
                activity.finish();
            } catch (Exception ex1) {
            }
        }
    }

}
