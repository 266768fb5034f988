package com.torleto.sandl.king.india.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Exposed to the page as `window.Android` by both web game screens. JavaScript calls arrive on a
 * WebView thread, so each one is passed on to the UI thread.
 */
class JavaScriptBridge {
  /**
   * Either a WebViewActivity or a TicTacToeWebActivity. Any other activity makes both calls throw
   * on the cast.
   */
  final Activity activity;

  JavaScriptBridge(Activity activity) {
    this.activity = activity;
  }

  /** The page calls this when the player wins: shows the sapphire reward popup. */
  @JavascriptInterface
  public void showSaphireDialog() {
    // Posted rather than run here, so the popup is built on the UI thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Both screens have the same two methods but no common type, so each call picks by
        // instanceof.
        if (activity instanceof WebViewActivity) {
          ((WebViewActivity) activity).showSaphireDialog();
        } else {
          ((TicTacToeWebActivity) activity).showSaphireDialog();
        }
      }
    });
  }

  /** The page calls this to leave the game for the landing screen. */
  @JavascriptInterface
  public void openLanding() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Same dispatch as above.
        if (activity instanceof WebViewActivity) {
          ((WebViewActivity) activity).openLanding();
        } else {
          ((TicTacToeWebActivity) activity).openLanding();
        }
      }
    });
  }
}
