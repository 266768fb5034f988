/*
 * Robolectric tests for the flying game screen on a 1080x1920 display, where each frame is stepped
 * by advancing the main looper 22 ms. What the screen shows is read back from the texts drawn on a
 * ShadowCanvas. The bird's height comes from its sprite bounds, and sound plays are counted on the
 * SoundPool inside SoundManager, reached by reflection. Flower.random is static, so each test
 * scripts it before the game starts and @After puts a real Random back. Touches go to the view
 * directly, and the looper is idled after each event so the game reacts before the next step.
 */
package com.torleto.sandl.king.india.hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

/** 1080x1920: cells 216x96, columns scroll 15 px and the bird moves 12 px a frame (22 ms). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FlappyBoxActivityTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<FlappyBoxActivity> screen;
    private FlappyBoxActivity activity;
    private FlappyBoxView view;

    /** Flower rolls: each nextInt answers the next given value, then 0 (roll 1: no flower). */
    private static void rolls(final int... values) {
        // The replacement answers nextInt from the given values in order and ignores the bound;
        // next counts the calls already answered.
        Flower.random = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return next < values.length ? values[next++] : 0;
            }
        };
    }

    @Before
    public void noFlowers() {
        // With no values every roll answers 0, so no flower appears and the scores in the other
        // tests come from columns alone.
        rolls();
    }

    @After
    public void randomFlowers() {
        Flower.random = new Random();
    }

    private void start() {
        // The controller is kept so that a test can drive pause, stop and destroy.
        screen = Robolectric.buildActivity(FlappyBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlappyBoxActivity.class)).setup();
        activity = screen.get();
        view = (FlappyBoxView) ((ViewGroup) activity.findViewById(R.id.layoutMain)).getChildAt(0);
    }

    private static void frames(int n) {
        // Each frame is 22 ms of looper time, so frames(50) runs 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(22L * n));
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Press for 2 frames up, release for 2 frames down: the bird stays mid-screen. */
    private void hover() {
        touch(MotionEvent.ACTION_DOWN, 540, 1500);
        frames(1);
        touch(MotionEvent.ACTION_UP, 540, 1500);
        frames(2);
    }

    /** The texts the game draws, each between newlines. */
    private String screen() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Starting and ending every text with a newline makes shows match only whole texts, so
        // "Score : 10" does not match "Score : 100".
        StringBuilder texts = new StringBuilder("\n");
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.append(shadow.getDrawnTextEvent(i).text).append('\n');
        }
        return texts.toString();
    }

    private boolean shows(String text) {
        return screen().contains("\n" + text + "\n");
    }

    /** Hovers until the flower with this label comes up, then until it is gone. */
    private void pickUp(String label) {
        // Up to 40 hovers to see the flower and 40 more to see it gone, so a missed flower fails
        // the assert instead of looping for ever.
        for (int i = 0; i < 40 && !shows(label); i++) {
            hover();
        }
        assertTrue(shows(label));
        for (int i = 0; i < 40 && shows(label); i++) {
            hover();
        }
    }

    private int birdTop() {
        // Screen y grows downward, so a smaller top means the bird is higher.
        return view.birdSprite.getDrawable().getBounds().top;
    }

    private static int played(int raw) throws Exception {
        // The pool is a private field read from the shared soundPlayer, and its shadow counts
        // plays per raw resource id.
        Field pool = SoundManager.class.getDeclaredField("pool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.soundPlayer)).getResourcePlaybacks(raw).size();
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameWaitsForTheFirstTouchThenHoldClimbsAndReleaseFalls() {
        start();
        assertNotNull(activity.findViewById(R.id.layoutMain).getBackground());
        assertTrue(shows("Score : 0") && shows("Max Score : 0"));
        int top = birdTop();
        frames(50);
        // Before the first touch the bird does not move, even over 50 frames.
        assertEquals(top, birdTop());

        touch(MotionEvent.ACTION_DOWN, 540, 1500);
        frames(5);
        int held = birdTop();
        // Held for 5 frames, the bird climbs at least 5 × 12 = 60 px.
        assertTrue(held <= top - 5 * 12);
        touch(MotionEvent.ACTION_UP, 540, 1500);
        frames(10);
        // Released for 10 frames, it falls at least 9 × 12 = 108 px, with one frame allowed for
        // the change of direction.
        assertTrue(birdTop() >= held + 9 * 12);
    }

    @Test
    public void closingTheScreenStopsTheGame() {
        start();
        tap(540, 1500);
        // After the activity is destroyed, further frames leave the bird where it was.
        screen.pause().stop().destroy();
        int top = birdTop();
        frames(50);
        assertEquals(top, birdTop());
    }

    @Test
    public void passingAColumnScoresTenAndACrashEndsTheGameAndStoresTheBest() {
        start();
        for (int i = 0; i < 40 && !shows("Score : 10"); i++) {
            hover();
        }
        assertTrue(shows("Score : 10") && !shows("Game Over"));
        frames(150); // released: the bird falls onto the thorns
        assertTrue(shows("Game Over") && shows("Click here to restart."));
        // The best score is stored as an int under MAX_POINTS and shown as both the score and the
        // max.
        int best = prefs.getInt("MAX_POINTS", 0);
        assertTrue(best >= 10 && shows("Score : " + best) && shows("Max Score : " + best));
        int top = birdTop();
        // After game over the bird stays put and the score is kept.
        frames(50);
        assertEquals(top, birdTop());
        assertTrue(shows("Score : " + best));
    }

    @Test
    public void tapInTheGameOverBoxRestartsAndALowerScoreKeepsTheBest() {
        prefs.edit().putInt("MAX_POINTS", 500).commit();
        start();
        int top = birdTop();
        tap(540, 1500);
        frames(150);
        assertTrue(shows("Game Over") && shows("Max Score : 500"));
        // A score below the stored 500 leaves the stored value unchanged.
        assertEquals(500, prefs.getInt("MAX_POINTS", 0));

        tap(100, 300); // outside the game-over box
        assertTrue(shows("Game Over"));
        tap(540, 800);
        assertFalse(shows("Game Over"));
        assertTrue(shows("Score : 0") && shows("Max Score : 500"));
        // Restart puts the bird back at its starting height, and it falls again once frames run.
        assertEquals(top, birdTop());
        frames(5);
        assertTrue(birdTop() > top);
    }

    @Test
    public void restartAfterTheFasterLevelFallsAtTheFirstStep() throws Exception {
        start();
        tap(540, 1500);
        Field score = FlappyBoxView.class.getDeclaredField("score");
        score.setAccessible(true);
        // Setting the score to 2000 by reflection puts the game on the faster level, and 2010 is
        // reached by passing the next column.
        score.set(view, 2000);
        for (int i = 0; i < 40 && !shows("Score : 2010"); i++) {
            hover();
        }
        frames(150); // level 1 falls 15 px a frame until it crashes
        assertTrue(shows("Game Over"));
        tap(540, 800);
        int top = birdTop();
        frames(1);
        // After the restart the first frame moves the bird 12 px, so the speed is back to the
        // first level's.
        assertEquals(top + 12, birdTop());
    }

    @Test
    public void lotusFlowerScoresAHundredCreditsOneLotusAndPlaysTheRewardSound() throws Exception {
        prefs.edit().putString("lotus_count", "10").commit();
        rolls(19, 19); // roll 20: the 100-point lotus, near mid-screen
        start();
        // Plays are counted before the pickup so the assert sees exactly one more.
        int sounds = played(R.raw.sound5);
        pickUp("100");
        // 120 is the flower's 100 plus 20, the same as two columns at 10 each.
        assertTrue(screen(), shows("Score : 120"));
        // The 100-point lotus adds one to lotus_count, from 10 to 11.
        assertEquals("11", prefs.getString("lotus_count", ""));
        assertEquals(sounds + 1, played(R.raw.sound5));
    }

    @Test
    public void smallerFlowerPaysItsPointsButNoLotus() throws Exception {
        prefs.edit().putString("lotus_count", "10").commit();
        rolls(18, 18); // roll 19: the 70-point lotus2
        start();
        pickUp("70");
        assertTrue(screen(), shows("Score : 90"));
        // The 70-point flower leaves lotus_count at 10.
        assertEquals("10", prefs.getString("lotus_count", ""));
    }

    @Test
    public void backOpensTheExitPopupOnceAndNoClosesItWithAClick() throws Exception {
        start();
        back();
        PopupWindow popup = activity.exitPopup;
        assertTrue(popup.isShowing());
        back();
        // A second back keeps the open popup instead of opening another.
        assertSame(popup, activity.exitPopup);
        int clicks = played(R.raw.sound6);
        popup.getContentView().findViewById(R.id.noPopupBtn).performClick();
        assertFalse(popup.isShowing());
        // No plays the click sound once and starts no other screen.
        assertEquals(clicks + 1, played(R.raw.sound6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitPopupYesGoesBackToTheLandingScreen() {
        start();
        back();
        activity.exitPopup.getContentView().findViewById(R.id.yesPopupBtn).performClick();
        assertFalse(activity.exitPopup.isShowing());
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
