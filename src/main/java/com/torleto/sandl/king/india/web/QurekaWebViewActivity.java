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

import com.torleto.sandl.king.india.R;

public class QurekaWebViewActivity extends AppCompatActivity {

    protected Activity activity;
    String gameUrl = "https://play37.qureka.com";

    private void createShortcutAndOpen() {
        // Builder for the visible tab; the tab built on the next lines exists only to supply a
        // bare intent for the action button.
        b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
        builder.a(b.h.a.a_2.a(this,R.color.yellow));
        builder.b();
        // Intent from a separately built tab, used by the action button to reopen the URL
        final b.c.a.a_2 customTabsIntent  = new b.c.a.a_2.a_3().a();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_landing_no_gradient);
        Intent intent = customTabsIntent.a;
        intent.setData(Uri.parse(gameUrl));
        // Request code 100 with FLAG_UPDATE_CURRENT means a later PendingIntent with the same code
        // and matching intent replaces these extras instead of adding a new one.
        PendingIntent piLaunchQureka = PendingIntent.getActivity(QurekaWebViewActivity.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(bitmap, "Android", piLaunchQureka, true);
        builder.a(true);

        b.c.a.a_2 customTabsIntentQureka = builder.a();

        // Opens the URL in the custom tab; `finish` follows at once, so this activity only serves
        // to launch the tab.
        customTabsIntentQureka.a(QurekaWebViewActivity.this, Uri.parse(gameUrl));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Set before `super.onCreate` so the catch block can still toast and finish if
            // anything after it throws.
            activity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.qureka_activity_web);
            createShortcutAndOpen();
        } catch (Exception e) {
            try {
                Toast.makeText(activity, "Some error occurred. Reload.", Toast.LENGTH_LONG).show();
                activity.finish();
            } catch (Exception ex1) {
            }
        }
    }

}
