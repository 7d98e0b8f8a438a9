/*
 * A parcelable carrier of a finished workout's share data, which SharingActivity passes to its
 * fragment in an intent extra. writeToParcel and CREATOR must handle the fields in the same order:
 * title key, duration, exercise count, calories, then the completion report as a Serializable.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvenix.fwl.screens.workout.WorkoutCompleteModel;

/**
 * A finished workout as the sharing screen shows it: its title key, duration (s), exercises and
 * calories, with the completion report of the workout.
 */
public class WorkoutShareInfo implements Parcelable {
    private final String titleKey;
    private final int duration;
    private final int exercisesCount;
    private final int calories;
    private final WorkoutCompleteModel result;

    public WorkoutShareInfo(String titleKey, int duration, int exercisesCount, int calories, WorkoutCompleteModel result) {
        this.titleKey = titleKey;
        this.duration = duration;
        this.exercisesCount = exercisesCount;
        this.calories = calories;
        this.result = result;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public int getDuration() {
        return duration;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public int getCalories() {
        return calories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleKey);
        dest.writeInt(duration);
        dest.writeInt(exercisesCount);
        dest.writeInt(calories);
        // WorkoutCompleteModel is written with Java serialization, so it and every object it
        // references must be Serializable, or writing throws.
        dest.writeSerializable(result);
    }

    public static final Creator<WorkoutShareInfo> CREATOR = new Creator<WorkoutShareInfo>() {
        @Override
        public WorkoutShareInfo createFromParcel(Parcel in) {
            // Values are read in the order they were written. The three ints are told apart only
            // by position, so reordering either side silently swaps duration, exercises and
            // calories.
            return new WorkoutShareInfo(in.readString(), in.readInt(), in.readInt(), in.readInt(), (WorkoutCompleteModel) in.readSerializable());
        }

        @Override
        public WorkoutShareInfo[] newArray(int size) {
            return new WorkoutShareInfo[size];
        }
    };
}
