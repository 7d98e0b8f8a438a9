package com.ralvenix.fwl.screens.workoutinfo;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;
import com.ralvenix.fwl.screens.workout.WorkoutExercise;
import com.ralvenix.fwl.screens.workout.WorkoutViewModel;

/**
 * A day's workout before it starts: its title and exercises, loaded as the workout itself loads
 * them.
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
        WorkoutViewModel workout = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WorkoutViewModel.class);
        workout.init(null, info.getTrainingPosition(), info.getSequenceIndex(), info.getWorkoutId(), info.getDayIndex(), null);
        workout.getPlanData().observe(this, plan -> {
            setTitle(plan.getTitle());
            LinearLayout list = findViewById(R.id.exercises);
            for (WorkoutExercise exercise : plan.getExercises()) {
                TextView row = new TextView(this);
                row.setText(exercise.getTitle());
                list.addView(row);
            }
        });
        workout.load();
    }
}
