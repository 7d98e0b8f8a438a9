package com.ralvenix.fwl.screens.survey;

import java.util.Arrays;
import java.util.List;

/**
 * The survey of a paid account: the same pages without the paywall.
 */
public class PremiumSurveyActivity extends SurveyActivity {
    @Override
    protected List<SurveyStep> createSteps() {
        return Arrays.asList(SurveyStep.FITNESS_LEVEL, SurveyStep.PERSONAL_DETAILS, SurveyStep.GOAL,
                SurveyStep.PROBLEM_ZONE, SurveyStep.TRAINING_DAYS, SurveyStep.PHYSICAL_LIMITATIONS,
                SurveyStep.WORKOUT_SUMMARY);
    }
}
