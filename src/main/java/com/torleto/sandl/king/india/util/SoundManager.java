package com.torleto.sandl.king.india.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.torleto.sandl.king.india.R;

/**
 * The app's short sounds, numbered 1 to 6: 1 dice roll, 2 spare, 3 option click, 4 snake or
 * ladder jump, 5 reward, 6 button or popup. One shared player serves every screen.
 */
public final class SoundManager {

    /**
     * Sound number n is index n - 1, so reordering changes what every play(n) caller hears.
     */
    private static final int[] SOUNDS = {R.raw.sound1, R.raw.sound2, R.raw.sound3,
            R.raw.sound4, R.raw.sound5, R.raw.sound6};

    /**
     * Null until the first init; every screen shares this one.
     */
    public static SoundManager soundPlayer;
    public static boolean muted;

    private final SoundPool pool;
    private final int[] soundIds = new int[SOUNDS.length];

    private SoundManager(Context context) {
        pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        for (int i = 0; i < SOUNDS.length; i++) {
            // Loading is asynchronous, so plays just after the first init may be silent.
            soundIds[i] = pool.load(context, SOUNDS[i], 1);
        }
    }

    /** Every screen calls this in onCreate; the player is made once. */
    public static synchronized void init(Context context) {
        if (soundPlayer == null) {
            // The application context keeps the shared pool from holding on to a single screen.
            soundPlayer = new SoundManager(context.getApplicationContext());
        }
    }

    /** Plays sound number 1..6 with the given priority, once or looping. */
    public void play(int sound, int priority, boolean loop) {
        // A number outside 1..6 throws. Loop -1 repeats until stopped.
        pool.play(soundIds[sound - 1], 1f, 1f, priority, loop ? -1 : 0, 1f);
    }
}
