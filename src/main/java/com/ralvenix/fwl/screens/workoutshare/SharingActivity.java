package com.ralvenix.fwl.screens.workoutshare;

import android.os.Bundle;

import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.DialogListener;

/**
 * Opened after a finished workout: shows WorkoutShareFragment with the workout's summary to share,
 * and closes when the dialog is done.
 */
public class SharingActivity extends BaseActivity implements WorkoutShareFragment.ShareDialogView, DialogListener {
    private static final String EXTRA_INFO = "shareInfo";

    public static Bundle createExtras(WorkoutShareInfo info) {
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_INFO, info);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WorkoutShareFragment fragment = WorkoutShareFragment.newInstance(getIntent().getParcelableExtra(EXTRA_INFO));
            fragment.setListener(this, this);
            showDialog(fragment);
        }
    }

    /** Gives a recreated dialog this activity as its listener again. */
    @Override
    public void onDialogShown(BaseDialogFragment dialogFragment) {
        ((WorkoutShareFragment) dialogFragment).setListener(this, null);
    }

    @Override
    public void dismiss() {
        finish();
    }
}
