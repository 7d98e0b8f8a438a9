/*
 * Keeps a RawAudioPlayer in a view model so the exercise sounds outlive configuration changes;
 * loading, starting and pausing are passed straight to the player, and each call is logged through
 * DebugLog.
 */
package com.ralvenix.fwl.screens.exerciseinfo;

import androidx.lifecycle.ViewModel;
import android.os.Bundle;

import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.RawAudioPlayer;

import java.util.Arrays;

/**
 * Owns one RawAudioPlayer. It is released in the hook logged as onCleared and must not be used
 * after that.
 */
public class ExerciseInfoSoundModel extends ViewModel {

    public final RawAudioPlayer soundPool = new RawAudioPlayer();

    @Override
    protected void onCleared() {
        DebugLog.debug(this::toString, () -> "onCleared");
        soundPool.release();
    }

    public void loadSounds(final String... soundsName) {
        // The message is built in a helper inside a supplier, so the array is formatted only if
        // DebugLog invokes it.
        DebugLog.debug(this::toString, () -> describeReset(soundsName));
        // Replaces the playlist with the given names, widened to a List<Object> to fit
        // setPlaylist; calling with no names gives an empty list.
        soundPool.setPlaylist(Arrays.<Object>asList(soundsName), true);
    }

    private static String describeReset(String[] soundsName) {
        return "resetExerciseAudioPool: " + Arrays.toString(soundsName);
    }

    public void startSounds() {
        DebugLog.debug(this::toString, () -> "start");
        soundPool.resume();
    }

    public void pauseSounds() {
        DebugLog.debug(this::toString, () -> "pause");
        soundPool.pause();
    }

    /**
     * Does nothing, so the player's position is not written to the bundle.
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
