package com.ralvenix.fwl.screens.workout;

import androidx.lifecycle.ViewModel;
import android.os.Bundle;
import android.util.SparseArray;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.PlaybackQueue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Three separate queues, so a countdown, an announcement and a phrase cue each play on their own
 * queue. All three are released together when the model is cleared.
 */
public class WorkoutSoundsModel extends ViewModel {
    private static Random random = new Random();
    private static final SparseArray<Integer> nextSounds = new SparseArray<Integer>() {{
        put(0, R.raw.next_1_en);
        put(1, R.raw.next_2_en);
    }};
    private static final SparseArray<Integer> restSounds = new SparseArray<Integer>() {{
        put(0, R.raw.rest_1_en);
        put(1, R.raw.rest_2_en);
        put(2, R.raw.rest_3_en);
    }};

    public final PlaybackQueue countdownQueue = new PlaybackQueue();
    public final PlaybackQueue announcementQueue = new PlaybackQueue();
    public final PlaybackQueue cueQueue = new PlaybackQueue();

    private boolean enabled = true;

    public void playCountdown() {
        this.countdownQueue.play(Collections.<Object>singletonList(R.raw.countdown), false);
    }

    public void playGetReady(String upNextExercise) {
        this.announcementQueue.play(Arrays.<Object>asList(R.raw.get_ready_en, upNextExercise), true);
    }

    public void playNextCue(String upNextExercise) {
        // Indices fall in 0..size()-1, which matches the keys 0..n-1 these tables use. A new sound
        // must take the next consecutive key, or get() returns null for the gap.
        int idxRest = random.nextInt(restSounds.size());
        int idxNext = random.nextInt(nextSounds.size());
        // The announcement always plays in this order: one random rest phrase, one random "next"
        // phrase, then the exercise name.
        this.announcementQueue.play(Arrays.<Object>asList(restSounds.get(idxRest), nextSounds.get(idxNext), upNextExercise), true);
    }

    public void playPhrases(String... cues) {
        this.cueQueue.play(Arrays.<Object>asList((Object[])cues), true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void saveState(Bundle bundle) {}

    public void restoreState(Bundle bundle) {}

    //region Lifecycle
    @Override
    protected void onCleared() {
        DebugLog.log(this::toString, WorkoutSoundsModel::tag);
        this.countdownQueue.release();
        this.announcementQueue.release();
        this.cueQueue.release();
    }
    //endregion

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }

    private static String tag() {
        return "onCleared";
    }
}
