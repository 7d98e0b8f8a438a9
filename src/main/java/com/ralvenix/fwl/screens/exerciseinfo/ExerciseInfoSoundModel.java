package com.ralvenix.fwl.screens.exerciseinfo;

import android.arch.lifecycle.p;
import android.os.Bundle;

import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.PlaybackQueue;

import java.util.Arrays;

/**
 * Owns one PlaybackQueue. It is released in the hook logged as onCleared and must not be used
 * after that.
 */
public class ExerciseInfoSoundModel extends p {

    public final PlaybackQueue soundPool = new PlaybackQueue();

    @Override
    protected void a() {
        DebugLog.logCall(this::toString, () -> "onCleared");
        soundPool.release();
    }

    public void loadSounds(final String... soundsName) {
        DebugLog.logCall(this::toString, () -> describeReset(soundsName));
        // Logged as a reset of the pool. Names are enqueued in argument order, with the flag set
        // to true.
        soundPool.enqueue(Arrays.asList(soundsName), true);
    }

    private static String describeReset(String[] soundsName) {
        return "resetExerciseAudioPool: " + Arrays.toString(soundsName);
    }

    public void startSounds() {
        DebugLog.logCall(this::toString, () -> "start");
        soundPool.start();
    }

    public void pauseSounds() {
        DebugLog.logCall(this::toString, () -> "pause");
        soundPool.pause();
    }

    /**
     * Nothing is written to the bundle. Sound state lives only as long as this model.
     */
    public void saveState(final Bundle outState) {
        //no op
    }

    public void restoreState(final Bundle savedInstanceState) {
        //no op
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
