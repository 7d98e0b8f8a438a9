/*
 * Holds the workout screen's three audio players (countdown, announcements, instruction cues) and
 * pairs them with Sound wrappers that either restart a fixed cue list or resume whatever the
 * player already holds. setExerciseNames loads the current instruction into the cue player and
 * prepares a "get ready" plus next-exercise list for nextExerciseSound. startRestSounds silences
 * and empties the countdown, then queues a random rest phrase, a random "next" phrase and the
 * upcoming exercise on the announcement player. stop empties all three playlists without releasing
 * them, and onCleared releases them when the view model is discarded. Only musicVisible survives
 * recreation, through saveState and restoreState.
 */
package com.ralvenix.fwl.screens.workout;

import androidx.lifecycle.ViewModel;
import android.os.Bundle;
import android.util.SparseArray;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.RawAudioPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WorkoutSoundsModel extends ViewModel {
    /**
     * One generator shared by every instance; it picks phrase indices for startRestSounds and
     * playNextCue.
     */
    private static Random random = new Random();
    /**
     * Keys must stay 0..size()-1 because the index is drawn with random.nextInt(size()); a gap
     * would make get return null for that draw.
     */
    private static final SparseArray<Integer> nextSounds = new SparseArray<Integer>() {{
        put(0, R.raw.next_1_en);
        put(1, R.raw.next_2_en);
    }};
    private static final SparseArray<Integer> restSounds = new SparseArray<Integer>() {{
        put(0, R.raw.rest_1_en);
        put(1, R.raw.rest_2_en);
        put(2, R.raw.rest_3_en);
    }};

    /**
     * restMusic and nextExerciseSound both wrap announcementQueue, so pausing or playing one acts
     * on the same player as the other.
     */
    public final RawAudioPlayer countdownQueue = new RawAudioPlayer();
    public final RawAudioPlayer announcementQueue = new RawAudioPlayer();
    public final RawAudioPlayer cueQueue = new RawAudioPlayer();

    private boolean enabled = true;
    private boolean musicVisible;
    /**
     * Index 0 is the current portion's instruction audio and index 1 the next exercise; until
     * setExerciseNames runs both are null, and cues() drops them.
     */
    private String[] exerciseNames = new String[2];

    /**
     * One voice part of the workout. With fixed cues, play() starts them again; without, it
     * continues its queue.
     */
    public static class Sound {
        private final RawAudioPlayer player;
        private List<Object> cues;
        private boolean soundEnabled = true;

        Sound(RawAudioPlayer player, List<Object> cues) {
            this.player = player;
            this.cues = cues;
        }

        public void play() {
            // A disabled Sound ignores play but pause still reaches the player.
            if (!soundEnabled) return;
            if (cues != null) player.play(cues, true);
            else player.resume();
        }

        public void pause() {
            player.pause();
        }

        public void setEnabled(boolean enabled) {
            soundEnabled = enabled;
        }
    }

    /**
     * Has a fixed single cue, so each play restarts the countdown from its beginning;
     * startRestSounds disables it and the caller must enable it again.
     */
    public final Sound countdownSound = new Sound(countdownQueue, Collections.<Object>singletonList(R.raw.countdown));
    /**
     * No fixed cues, so play only resumes whatever announcementQueue currently holds.
     */
    public final Sound restMusic = new Sound(announcementQueue, null);
    /**
     * Starts without cues and resumes the queue; once setExerciseNames has run it holds "get
     * ready" plus the next exercise, and play restarts that list.
     */
    public final Sound nextExerciseSound = new Sound(announcementQueue, null);
    public final Sound exerciseMusic = new Sound(cueQueue, null);

    /**
     * names: the current portion's instruction audio and the next exercise's; nulls are skipped.
     */
    public void setExerciseNames(String[] names) {
        exerciseNames = names;
        // names must hold at least two entries or this throws ArrayIndexOutOfBoundsException; the
        // array itself is kept, not copied, so later caller changes show up in startRestSounds.
        nextExerciseSound.cues = cues(R.raw.get_ready_en, names[1]);
        // Replaces the cue playlist with only the current instruction; if names[0] is null or ""
        // the playlist becomes empty.
        cueQueue.setPlaylist(cues(names[0]), true);
    }

    /**
     * Prepares a rest: the rest phrases and the next exercise, and the countdown for its end
     * (enabled by the caller once the countdown window is reached).
     */
    public void startRestSounds(int countdownStart, int countdownEnd) {
        // Disabling and emptying the countdown first keeps a countdown left over from the last
        // exercise from playing during the rest.
        countdownSound.setEnabled(false);
        countdownQueue.setPlaylist(new ArrayList<>(), false);
        // With three rest phrases nextInt(3) yields 0, 1 or 2; if exerciseNames[1] is null it is
        // filtered out, leaving a two-item playlist.
        announcementQueue.setPlaylist(cues(restSounds.get(random.nextInt(restSounds.size())),
                nextSounds.get(random.nextInt(nextSounds.size())), exerciseNames[1]), true);
    }

    public void updateRestSounds(int countdownStart, int countdownEnd) {
        // Each update repeats the whole setup, so it draws new random phrases and disables the
        // countdown again.
        startRestSounds(countdownStart, countdownEnd);
    }

    public void playAnnouncement(Object... parts) {
        // Plays on the cue player, not the announcement player, and unlike playPhrases it filters
        // out null and "" parts.
        cueQueue.play(cues(parts), true);
    }

    /**
     * Keeps order and drops null and empty-string parts; for example cues(id, null, "") gives
     * [id], and no arguments give an empty list.
     */
    private static List<Object> cues(Object... parts) {
        List<Object> list = new ArrayList<>();
        for (Object part : parts) {
            if (part != null && !"".equals(part)) list.add(part);
        }
        return list;
    }

    public void stop() {
        // Empties the playlists but keeps the players usable, unlike onCleared.
        countdownQueue.setPlaylist(new ArrayList<>(), false);
        announcementQueue.setPlaylist(new ArrayList<>(), false);
        cueQueue.setPlaylist(new ArrayList<>(), false);
    }

    public boolean isMusicVisible() {
        return musicVisible;
    }

    public void setMusicVisible(boolean visible) {
        musicVisible = visible;
    }

    public void playCountdown() {
        // Plays straight on the player, bypassing countdownSound's enabled flag.
        this.countdownQueue.play(Collections.<Object>singletonList(R.raw.countdown), false);
    }

    public void playGetReady(String upNextExercise) {
        // Unlike setExerciseNames, a null upNextExercise is passed on unfiltered.
        this.announcementQueue.play(Arrays.<Object>asList(R.raw.get_ready_en, upNextExercise), true);
    }

    public void playNextCue(String upNextExercise) {
        // Same phrase choice as startRestSounds, but the list is played at once and nothing is
        // filtered.
        int idxRest = random.nextInt(restSounds.size());
        int idxNext = random.nextInt(nextSounds.size());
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

    public void saveState(Bundle bundle) {
        // Only musicVisible is saved; playlists and exercise names are rebuilt by the caller after
        // recreation.
        bundle.putBoolean("musicVisible", musicVisible);
    }

    public void restoreState(Bundle bundle) {
        // A null bundle, as on first creation, leaves the current value in place.
        if (bundle != null) musicVisible = bundle.getBoolean("musicVisible");
    }

    //region Lifecycle
    @Override
    protected void onCleared() {
        DebugLog.debug(this::toString, WorkoutSoundsModel::tag);
        // Called by the lifecycle when the owner is finished for good, so the players are released
        // only here and not in stop.
        this.countdownQueue.release();
        this.announcementQueue.release();
        this.cueQueue.release();
    }
    //endregion

    @Override
    public String toString() {
        // Same ClassName@hex shape as Object's default, but with the simple class name.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }

    private static String tag() {
        return "onCleared";
    }
}
