/*
 * Robolectric tests for the two web game screens and the quiz screen, run as a user would meet
 * them. The helpers open a screen through its full lifecycle and call the JavaScript bridge
 * registered under "Android" from another thread. They then drain the main looper, click buttons
 * in the newest PopupWindow, and read the sapphire count from default shared preferences. setUp
 * resets that count to "0" before every test. Helpers that trigger UI work call idle() last, so
 * assertions see the settled screen.
 */
package com.torleto.sandl.king.india.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.SoundManager;

import java.io.IOException;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebGamesTest {

    @Before
    public void setUp() {
        // Each test starts with a sound player set up and a count of "0", so payouts counted later
        // read "1" after the first claim and "2" after the second.
        SoundManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("saphire_count", "0").commit();
    }

    /** Opens a screen the way its landing tile does. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its page load has been requested before this returns.
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so UI work that the screen posted has happened
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView webView(Activity a) {
        return a.findViewById(R.id.webview);
    }

    /** The page calls the bridge from the WebView's own thread. */
    private static void pageCalls(Activity a, boolean win) throws InterruptedException {
        // The bridge methods take no arguments, so each can serve as a Runnable. Running one on a
        // new thread and joining copies a page calling in off the main thread, and idle() then
        // runs whatever the bridge posted back.
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(webView(a)).getJavascriptInterface("Android");
        Thread js = new Thread(win ? bridge::showSaphireDialog : bridge::openLanding);
        js.start();
        js.join();
        idle();
    }

    private static PopupWindow popup() {
        // The application shadow tracks the popups it has shown, so each call returns the newest
        // one, which is the popup under test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(int id) {
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    private static boolean touchable(Activity a) {
        // A set FLAG_NOT_TOUCHABLE means the screen ignores touches while a popup is up, and a
        // zero result means touches are back.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static String sapphires() {
        // A null default makes a missing key fail the string assertions instead of passing as "0".
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("saphire_count", null);
    }

    private static void back(Activity a) {
        // Only a key-down event is sent, so these tests show the screens react to the down event
        // alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void opensLanding(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the next call sees only a newer
        // start. Building LandingActivity from that intent then checks that the landing screen
        // starts with it.
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LandingActivity.class, next).setup();
    }

    /** The loaded page is in the app's assets and calls the bridge's win method. */
    private static void assertPageIsPackaged(WebView web, String asset) throws IOException {
        // The "\\A" delimiter makes next() return the whole asset as one token, and
        // try-with-resources closes the asset stream.
        try (Scanner page = new Scanner(web.getContext().getAssets().open(asset), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("Android.showSaphireDialog()"));
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void ticTacToeLoadsItsPageInTheUserLanguageWithTheBridge() throws IOException {
        WebView web = webView(open(TicTacToeWebActivity.class));
        // The "fr" qualifier sets the locale, which shows up as lang=fr in the query. The 2048
        // test runs with the default and gets lang=en.
        assertEquals("file:///android_asset/tictactoemobile/index.html?lang=fr",
                shadowOf(web).getLastLoadedUrl());
        assertPageIsPackaged(web, "tictactoemobile/index.html");
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof JavaScriptBridge);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
    }

    @Test
    public void game2048LoadsItsPageInTheUserLanguageWithTheBridge() throws IOException {
        WebView web = webView(open(WebViewActivity.class));
        assertEquals("file:///android_asset/2048master/index2048.html?lang=en", shadowOf(web).getLastLoadedUrl());
        assertPageIsPackaged(web, "2048master/index2048.html");
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof JavaScriptBridge);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** A win: Close pays nothing, Claim pays one sapphire per win; both give touches back. */
    private static void winPopupPaysOnClaimOnly(Activity a) throws InterruptedException {
        // The first win is dismissed with Close, so the count stays "0" while touches are blocked
        // and then restored.
        pageCalls(a, true);
        assertTrue(popup().isShowing());
        assertFalse(touchable(a));
        click(R.id.settingsCloseBtn);
        assertFalse(popup().isShowing());
        assertTrue(touchable(a));
        assertEquals("0", sapphires());

        // Each pass claims one win. Pass 1 reads "1" and pass 2 reads "2", so a claim adds exactly
        // one each time.
        for (int win = 1; win <= 2; win++) {
            pageCalls(a, true);
            assertFalse(touchable(a));
            click(R.id.claimBtn);
            assertFalse(popup().isShowing());
            assertTrue(touchable(a));
            assertEquals(String.valueOf(win), sapphires());
        }
    }

    @Test
    public void ticTacToeWinPopupPaysOnClaimOnly() throws InterruptedException {
        winPopupPaysOnClaimOnly(open(TicTacToeWebActivity.class));
    }

    @Test
    public void game2048WinPopupPaysOnClaimOnly() throws InterruptedException {
        winPopupPaysOnClaimOnly(open(WebViewActivity.class));
    }

    /**
     * Back: No closes the exit popup and stays; Yes opens the landing screen; so does the page. A
     * newer copy of the screen opened on top takes none of this.
     */
    private static void backAsksBeforeLeaving(Class<? extends Activity> screen) throws InterruptedException {
        Activity a = open(screen);
        // A newer copy of the same screen is opened on top, but the back press goes to the first.
        // assertSame proves the exit popup belongs to that first copy.
        open(screen);
        back(a);
        assertTrue(popup().isShowing());
        assertSame(a, popup().getContentView().getContext());
        click(R.id.noPopupBtn);
        assertFalse(popup().isShowing());
        assertTrue(touchable(a));
        // Pressing No must start nothing; a null result means no intent was recorded.
        assertNull(shadowOf(a).getNextStartedActivity());

        back(a);
        click(R.id.yesPopupBtn);
        assertFalse(popup().isShowing());
        opensLanding(a);

        // The Yes press's intent was already taken by opensLanding, so this check sees only the
        // page's own openLanding call.
        pageCalls(a, false);
        opensLanding(a);
    }

    @Test
    public void ticTacToeBackAsksBeforeLeaving() throws InterruptedException {
        backAsksBeforeLeaving(TicTacToeWebActivity.class);
    }

    @Test
    public void game2048BackAsksBeforeLeaving() throws InterruptedException {
        backAsksBeforeLeaving(WebViewActivity.class);
    }

    @Test
    public void quizOpensInACustomTabAndTheScreenCloses() {
        QurekaWebViewActivity quiz = open(QurekaWebViewActivity.class);
        // Opening the quiz screen starts a VIEW intent straight away. The session extra, the
        // toolbar colour from R.color.yellow and the action button described as "Android" show it
        // was built as a custom tabs intent.
        Intent tab = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://play37.qureka.com", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(ContextCompat.getColor(quiz, R.color.yellow), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals("Android", tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)
                .getString(CustomTabsIntent.KEY_DESCRIPTION));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizWithNoBrowserToastsAndCloses() {
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // handles an intent. This drives the screen's error path, which shows a toast and
        // finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QurekaWebViewActivity quiz = open(QurekaWebViewActivity.class);
        assertEquals("Some error occurred. Reload.", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
    }

    /** One popup at a time: a second win or a back press while the reward is up opens nothing over it. */
    @Test
    public void rewardPopupIsNeverStackedOver() throws InterruptedException {
        TicTacToeWebActivity a = open(TicTacToeWebActivity.class);
        pageCalls(a, true);
        PopupWindow reward = popup();
        // A second win and a back press both arrive while the reward popup is up. Claiming then
        // pays once, giving "1" and not "2", and no landing screen is started.
        pageCalls(a, true);
        back(a);
        assertSame(reward, popup());
        click(R.id.claimBtn);
        assertEquals("1", sapphires());
        assertTrue(touchable(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
