package com.ralvenix.fwl.screens.congrat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.screens.survey.PremiumSurveyActivity;
import com.ralvenix.fwl.screens.survey.SurveyStep;
import com.ralvenix.fwl.screens.survey.SurveyStepListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The survey for the plan that follows a finished one: first TrainingPlanFinishedSurveyFragment's
 * question, then the premium survey's pages on the copy that SurveyPresenter.startTrainingPlanFinished
 * saved; a free account's pages hold the paywall before the plan's summary, as the first run's do.
 * Their end starts that plan over, so the finished plan's logged days leave it.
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

    @Override
    protected List<SurveyStep> createSteps() {
        List<SurveyStep> steps = new ArrayList<>(super.createSteps());
        if (new SubscriptionManager().isBasicAccount2()) {
            steps.add(steps.size() - 1, SurveyStep.PAY_WALL);
        }
        return steps;
    }

    @Override
    protected boolean restartsPlan() {
        return true;
    }

    /** The question (the title) answered: the pages of the new plan follow, under the app's name. */
    @Override
    public void onStepCompleted() {
        setTitle(getApplicationInfo().labelRes);
        Fragment question = getSupportFragmentManager().findFragmentById(android.R.id.content);
        getSupportFragmentManager().beginTransaction().remove(question).commit();
    }
}
