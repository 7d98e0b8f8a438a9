/*
 * Shows three totals from TrainingStatsViewModel's LiveData. The observer is registered once in
 * onCreate, and refresh runs on every onResume, so coming back to the screen reloads the numbers.
 */
package com.ralvenix.fwl.screens.trainingstats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseActivity;

/**
 * The user's training totals: workouts, calories and minutes, reloaded each time it shows.
 */
public class TrainingStatsActivity extends BaseActivity {
    private TrainingStatsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_stats);
        setTitle(R.string.training_stats_title);
        // NewInstanceFactory builds the view model with its no-argument constructor; the provider
        // hands back the same instance across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(TrainingStatsViewModel.class);
        // With this activity as owner, values arrive only while it is started, and the observer is
        // removed when the activity is destroyed.
        viewModel.getStats().observe(this, stats -> {
            ((TextView) findViewById(R.id.workoutsValue)).setText(String.valueOf(stats.getWorkouts()));
            ((TextView) findViewById(R.id.caloriesValue)).setText(String.valueOf(stats.getCalories()));
            ((TextView) findViewById(R.id.minutesValue)).setText(String.valueOf(stats.getMinutes()));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already set viewModel by this point, so the reload always has a target.
        viewModel.refresh();
    }
}
