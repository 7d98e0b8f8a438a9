/*
 * Defines a single-step survey screen through its parent's hooks: a fixed title resource, step id
 * 5, no skipping, and a visible progress indicator. newInstance builds a fresh instance with no
 * arguments.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.R;

public class TrainingDaysSurveyFragment extends SingleStepSurveyFragment {

    public static BaseSurveyFragment newInstance() {
        return new TrainingDaysSurveyFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.alert_days_alert_title;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected long getStepId() {
        return 5;
    }

    @Override
    protected boolean showProgress() {
        return true;
    }
}
