package com.ralvenix.fwl.screens.workoutinfo;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;

/**
 * A day's workout before it starts: its title and exercises, the training the workout itself
 * would run.
 */
public class WorkoutInfoActivity extends BaseActivity {
    /** The same argument as the workout's. */
    public static Bundle createArgs(TrainingInfo info) {
        return WorkoutActivity.createArguments(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_info);
        TrainingInfo info = (TrainingInfo) getIntent().getSerializableExtra(WorkoutActivity.ARG_TRAINING_INFO);
        WorkoutInfoViewModel workout = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WorkoutInfoViewModel.class);
        // As the workout's: the training's position in its day, and the day's sequence index.
        workout.setWorkout(info.getTrainingPosition(), 1, info.getTrainingPosition(), info.getSequenceIndex(), null);
        workout.getResults().observe(this, result -> {
            setTitle(result.getTitle());
            LinearLayout list = findViewById(R.id.exercises);
            for (String exercise : result.getExercises()) {
                TextView row = new TextView(this);
                row.setText(exercise);
                list.addView(row);
            }
        });
        if (workout.getResults().getValue() == null) workout.loadWorkoutInfo();
    }
}
