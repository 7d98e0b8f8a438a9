/*
 * An immutable snapshot of what the share screen renders. Every field is final and is set only in
 * the constructor, so new data means a new instance. SharePresenter's observer passes each
 * snapshot to ShareView.showInfo, and the getters return the stored values as given, nulls
 * included.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.net.Uri;

import com.ralvenix.fwl.model.Gender;

/**
 * What the share screen shows: the finished workout (duration in seconds, calories, exercises,
 * name) and the signed-in account, whose name, network and avatar are null when there is none.
 */
public class ShareInfoState {
    private final int duration;
    private final int calories;
    private final int exerciseCount;
    private final String workoutName;
    private final Gender gender;
    private final Uri avatarUri;
    private final String accountName;
    private final String networkName;

    /**
     * Argument order matters here: duration, calories and exerciseCount are all ints, so swapping
     * two of them still compiles and the screen shows the wrong figures.
     */
    public ShareInfoState(boolean isLinkedWithNetwork, int duration, int calories, int exerciseCount, String workoutName,
                          Gender gender, Uri avatarUri, String accountName, String networkName) {
        this.duration = duration;
        this.calories = calories;
        this.exerciseCount = exerciseCount;
        this.workoutName = workoutName;
        this.gender = gender;
        this.avatarUri = avatarUri;
        this.accountName = accountName;
        this.networkName = networkName;
    }

    public int getDuration() {
        return duration;
    }

    public int getCalories() {
        return calories;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public Gender getGender() {
        return gender;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
