/*
 * Configures the shared survey screen for the end-of-training-plan question. An answer is
 * required, the bottom bar is shown, the content does not scroll and progress is hidden; the user
 * can cancel but cannot skip. It offers six answer ids, 1 through 6, and on each change it
 * recolors the next button before applying the answer.
 */
package com.ralvenix.fwl.screens.congrat;

import com.ralvenix.fwl.screens.survey.BaseSurveyFragment;
import com.ralvenix.fwl.utils.ButtonTinter;

import java.util.Arrays;
import java.util.List;

public class TrainingPlanFinishedSurveyFragment extends BaseSurveyFragment {

    public static TrainingPlanFinishedSurveyFragment newInstance() {
        return new TrainingPlanFinishedSurveyFragment();
    }

    @Override
    protected boolean isAnswerRequired() {
        return true;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected boolean isProgressShown() {
        return false;
    }

    @Override
    protected List<Long> getAnswerIds() {
        return Arrays.asList(1L,2L,3L,4L,5L,6L);
    }

    @Override
    protected void onAnswerChanged(int answerCount, float answer) {
        updateAnswerColors(answerCount, answer);
        applyAnswer(answerCount, answer);
    }

    @Override
    protected void updateAnswerColors(int answerCount, float answer) {
        final float factor = 1.0F;
        // With the factor fixed at 1.0 the colors do not depend on the answer; the text color
        // passes the same two colors in the reverse order from the button.
        final int buttonColor = (Integer) colorEvaluator.evaluate(factor, startColor, endColor);
        ButtonTinter.tint(next, buttonColor);
        final int textColor = (Integer) colorEvaluator.evaluate(factor, endColor, startColor);
        next.setTextColor(textColor);
    }
}
