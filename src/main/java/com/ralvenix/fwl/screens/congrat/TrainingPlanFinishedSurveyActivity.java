package com.ralvenix.fwl.screens.congrat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralvenix.fwl.screens.survey.PremiumSurveyActivity;
import com.ralvenix.fwl.screens.survey.SurveyStepListener;

/**
 * The survey for the plan that follows a finished one: first TrainingPlanFinishedSurveyFragment's
 * question, then the premium survey's pages on the copy that SurveyPresenter.startTrainingPlanFinished
 * saved.
 */
public class TrainingPlanFinishedSurveyActivity extends PremiumSurveyActivity implements SurveyStepListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TrainingPlanFinishedSurveyFragment.newInstance()).commit();
        } else if (!(getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TrainingPlanFinishedSurveyFragment)) {
            setTitle(getApplicationInfo().labelRes);
        }
    }

    /** The question (the title) answered: the pages of the new plan follow, under the app's name. */
    @Override
    public void onStepCompleted() {
        setTitle(getApplicationInfo().labelRes);
        Fragment question = getSupportFragmentManager().findFragmentById(android.R.id.content);
        getSupportFragmentManager().beginTransaction().remove(question).commit();
    }
}
