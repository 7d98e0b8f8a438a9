package com.ralvenix.fwl.screens.workout;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenix.fwl.screens.home.TrainingInfo;

/**
 * The workout screen. Minimal here (issue 8 writes it): the arguments that open it on a training.
 */
public class WorkoutActivity extends Activity {
    public static final String ARG_TRAINING_INFO = "trainingInfo";

    public static Bundle createArguments(TrainingInfo info) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAINING_INFO, info);
        return args;
    }
}
