/*
 * Checks that a second SoundManager.init call leaves the static soundPlayer in place rather than
 * replacing it, and that the kept player, asked to play sound 6, plays the raw resource
 * R.raw.sound6.
 */
package com.torleto.sandl.king.india.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.torleto.sandl.king.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void initAgainKeepsThePlayerThatPlaysTheNumberedSound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SoundManager.init(context);
        SoundManager player = SoundManager.soundPlayer;
        SoundManager.init(context);
        assertSame(player, SoundManager.soundPlayer);

        player.play(6, 1, false);
        // The pool field is private, so reflection with setAccessible is how the test reaches the
        // SoundPool whose Robolectric shadow records which resources were played.
        Field pool = SoundManager.class.getDeclaredField("pool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(player)).wasResourcePlayed(R.raw.sound6));
    }
}
