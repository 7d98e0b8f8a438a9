package com.ralvenix.fwl.screens.exerciseinfo;

/**
 * What the exercise info screen shows of one catalogue exercise: its name and the local path of
 * its video.
 */
public class ExerciseInfo {
    public final int exerciseId;
    public final String name;
    public final String videoPath;

    public ExerciseInfo(int exerciseId, String name, String videoPath) {
        this.exerciseId = exerciseId;
        this.name = name;
        this.videoPath = videoPath;
    }
}
