package com.ralvenix.fwl.screens.congrat;

import com.ralvenix.fwl.screens.survey.PremiumSurveyActivity;

/**
 * The survey for the plan that follows a finished one: the premium survey's pages on the copy
 * that SurveyPresenter.startTrainingPlanFinished saved.
 */
public class TrainingPlanFinishedSurveyActivity extends PremiumSurveyActivity {
}
