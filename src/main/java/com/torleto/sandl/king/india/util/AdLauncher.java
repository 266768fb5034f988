package com.torleto.sandl.king.india.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/** Leaves a screen for another, showing the screen's interstitial on the way if one is ready. */
public final class AdLauncher {

    private AdLauncher() {
    }

    /** handler and holder may be null; the handler's pending work for the screen left is dropped. */
    public static void startWithAd(Activity activity, Intent intent, Handler handler, AdHolder holder) {
        if (handler != null) {
            // A null token removes every queued callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        // The ad is shown before the next screen starts. This screen is not finished here.
        showAdIfReady(holder);
        activity.startActivity(intent);
    }

    public static void showAdIfReady(AdHolder holder) {
        // An ad that has not loaded yet is skipped, with no retry.
        if (holder != null && holder.interstitial != null && holder.interstitial.isLoaded()) {
            holder.interstitial.show();
        }
    }
}
