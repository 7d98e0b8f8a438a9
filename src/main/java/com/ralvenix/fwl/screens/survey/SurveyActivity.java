/*
 * Hosts the survey pages in a ViewPager and acts as the SurveyScreen for SurveyPresenter. The
 * activity builds the step list, hands it to both the presenter and the pager adapter, and
 * forwards Next taps with the current step. The presenter drives the screen back through showPage,
 * refreshPage, bindModel and the progress and button setters, while the answer setters pass values
 * from the pages on to the presenter. Subclasses change the flow by overriding createSteps and
 * restartsPlan.
 */
package com.ralvenix.fwl.screens.survey;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.signin.SignInLauncher;

import java.util.Arrays;
import java.util.List;

/**
 * The first-run survey: its pages in a pager that SurveyPresenter moves, the progress and the
 * Next button ("Workout it" on the last page). The steps of an unpaid account include the paywall.
 * With a single step (the profile's edits) the survey runs as a dialog: each change is confirmed.
 */
public class SurveyActivity extends BaseActivity implements SurveyScreen, DialogListener {
    private SurveyPresenter presenter;
    private SurveyPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Set once in onCreate. Its order sets the page order, and its size decides which page gets
     * the last-page label.
     */
    private List<SurveyStep> steps;

    protected List<SurveyStep> createSteps() {
        return Arrays.asList(SurveyStep.FITNESS_LEVEL, SurveyStep.PERSONAL_DETAILS, SurveyStep.GOAL,
                SurveyStep.PROBLEM_ZONE, SurveyStep.TRAINING_DAYS, SurveyStep.PHYSICAL_LIMITATIONS,
                SurveyStep.PAY_WALL, SurveyStep.WORKOUT_SUMMARY);
    }

    /** Whether saving the answers starts the plan over: its logged days are cleared and its days made again from today. */
    protected boolean restartsPlan() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        steps = createSteps();
        pager = findViewById(R.id.survey_pager);
        // The presenter is told whether PAY_WALL is among the steps and whether there is exactly
        // one step, both worked out from the list that createSteps returned.
        presenter = new SurveyPresenter(this, this, this,
                new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()), steps, true,
                steps.contains(SurveyStep.PAY_WALL), steps.size() == 1, restartsPlan());
        // The adapter shares the presenter and the step list, so its pages line up with the
        // indexes that showPage receives.
        adapter = new SurveyPagerAdapter(presenter, steps, this, false);
        pager.setAdapter(adapter);
        // Next does not move the pager itself; it hands the step on screen to the presenter.
        findViewById(R.id.survey_next).setOnClickListener(v -> presenter.showScreenState(steps.get(pager.getCurrentItem())));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter's hidePaywall instead of the default handling, so the
        // activity is not finished here.
        presenter.hidePaywall();
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialogFragment) {
        // getDialogHost returns this activity, so dialogs opened for the presenter report here and
        // are handed on to it.
        presenter.onDialogRestored(dialogFragment);
    }

    @Override
    public void finishWithResult(SurveyResult result) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void setGoogleFitEnabled(boolean enabled) {
        // The Google Fit choice is stored straight in SettingsStorage rather than going through
        // the presenter.
        SettingsStorage.getInstance().setGoogleFitEnabled(enabled);
    }

    @Override
    public DialogListener getDialogHost() {
        return this;
    }

    @Override
    public void setProgressText(String text) {
        ((TextView) findViewById(R.id.survey_progress)).setText(text);
    }

    @Override
    public void showPage(int page) {
        // The page switches without animation. The button reads "Workout it" only on the last
        // index, which is page 7 of the 8 steps here or page 6 of the seven premium steps.
        pager.setCurrentItem(page, false);
        ((Button) findViewById(R.id.survey_next)).setText(page == steps.size() - 1 ? R.string.survey_workout_it : R.string.survey_next);
        presenter.setWorkoutsPerDay2(page);
    }

    @Override
    public void refreshPage(int page) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindModel(SurveyModel model) {
        adapter.setModel(model);
    }

    @Override
    public void trackScreen(SignInLauncher screenTracker, String screenName) {
        screenTracker.launch(this, screenName);
    }

    @Override
    public void setNextButtonVisible(boolean visible) {
        findViewById(R.id.survey_next).setVisibility(visible ? Button.VISIBLE : Button.GONE);
    }

    @Override
    public void setLevel(ExperienceLevel level) {
        // Each answer setter from here on only forwards its arguments to the presenter, so any
        // checking or saving happens there.
        presenter.setLevel2(level);
    }

    @Override
    public void setGender(Gender gender) {
        presenter.setGenderValue(gender);
    }

    @Override
    public void setGoal(FitnessGoal goal) {
        presenter.setGoalValue(goal);
    }

    @Override
    public void setProgress(PhysicalLimitations progress) {
        presenter.setProgressValue(progress);
    }

    @Override
    public void setProblemZone(BodyArea problemZone) {
        presenter.setProblemZoneValue(problemZone);
    }

    @Override
    public void setTrainingDays(List<Integer> days) {
        presenter.setTrainingDaysValue(days);
    }

    @Override
    public void setWeight(float weight, boolean maxReached, boolean minReached) {
        presenter.setWeightValue(weight, maxReached, minReached);
    }

    @Override
    public void setHeight(float height, boolean maxReached, boolean minReached) {
        presenter.setHeightValue(height, maxReached, minReached);
    }

    @Override
    public void setBirthDate(long birthMillis) {
        presenter.setBirthDate(birthMillis);
    }

    @Override
    public void setWorkoutsPerDay(int workoutsPerDay) {
        presenter.setWorkoutsPerDay(workoutsPerDay);
    }
}
