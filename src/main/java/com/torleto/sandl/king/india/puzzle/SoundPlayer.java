package com.torleto.sandl.king.india.puzzle;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Short play-once effects loaded from the app's assets.
 */
public class SoundPlayer {

    private final AssetManager assets;
    private final SoundPool pool;

    public SoundPlayer(AssetManager assets) {
        this.assets = assets;
        // At most four effects play at once.
        pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }

    /**
     * Loads the named asset and returns its sound id, or 0 (plays nothing) when it can't be opened.
     */
    public int loadSound(String assetName) {
        // SoundPool keeps its own copy of the descriptor, so this one is closed after loading.
        try (AssetFileDescriptor fd = assets.openFd(assetName)) {
            // Loading is asynchronous, so playing a sound right after loading may be silent.
            return pool.load(fd, 1);
        } catch (IOException e) {
            return 0;
        }
    }

    /** Plays a loaded sound once. */
    public void play(int soundId) {
        // Full volume on both channels, priority 1, no loop, normal rate.
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
