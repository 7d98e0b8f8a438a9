package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.survey.SurveyModel;

/**
 * The "plan ready" page: the plan the answers give, shown step by step.
 */
public class SurveyCompletedView extends LinearLayout {
    public interface AnimationCallback {
        void onAnimationFinished();
    }

    private SurveyModel model;
    private int animationStep;

    public SurveyCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(SurveyModel model) {
        this.model = model;
        refresh();
    }

    public void refresh() {
        if (model != null) {
            ((TextView) findViewById(R.id.summary)).setText(getResources().getString(R.string.survey_plan_summary,
                    model.getLevel().name(), model.getTrainingDays().size(), model.getWorkoutsPerDay(), model.estimateDuration()));
        }
    }

    public int getAnimationStep() {
        return animationStep;
    }

    public void setAnimationStep(int step) {
        animationStep = step;
    }

    /** Fades the summary in from the saved step and tells the callback when it is shown. */
    public void animate(AnimationCallback callback) {
        animationStep = 1;
        findViewById(R.id.summary).animate().alpha(1f).withEndAction(callback::onAnimationFinished);
    }
}
