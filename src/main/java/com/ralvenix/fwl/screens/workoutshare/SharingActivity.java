package com.ralvenix.fwl.screens.workoutshare;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.utils.StringResolver;
import com.ralvenix.fwl.utils.TimeUtils;

/**
 * Opened after a finished workout: its summary (title, minutes, calories, exercises) to share.
 */
public class SharingActivity extends BaseActivity {
    private static final String EXTRA_INFO = "shareInfo";

    public static Bundle createExtras(WorkoutShareInfo info) {
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_INFO, info);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);
        WorkoutShareInfo info = getIntent().getParcelableExtra(EXTRA_INFO);
        ((TextView) findViewById(R.id.title)).setText(StringResolver.resolve(info.getTitleKey()));
        ((TextView) findViewById(R.id.minutesValue)).setText(String.valueOf(TimeUtils.ceilMinutes(info.getDuration())));
        ((TextView) findViewById(R.id.caloriesValue)).setText(String.valueOf(info.getCalories()));
        ((TextView) findViewById(R.id.workoutsValue)).setText(String.valueOf(info.getExercisesCount()));
        findViewById(R.id.sharing_done).setOnClickListener(v -> finish());
    }
}
