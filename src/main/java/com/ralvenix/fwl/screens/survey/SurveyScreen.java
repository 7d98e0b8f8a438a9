/*
 * Lists the calls a survey screen answers: closing with a result, showing and refreshing pages,
 * progress text, the Next button, screen tracking, and one setter per survey answer. As an MvpView
 * it also offers a dialog host for dialogs.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.mvp.MvpView;
import com.ralvenix.fwl.signin.SignInLauncher;

import java.util.List;

/**
 * The survey screen that SurveyPresenter drives; the setters apply a confirmed SurveyAction.
 */
interface SurveyScreen extends MvpView {
    /**
     * SurveyResult declares only CANCEL_PAYMENT, so that is the one non-null result a caller can
     * pass.
     */
    void finishWithResult(SurveyResult result);

    void setGoogleFitEnabled(boolean enabled);

    DialogListener getDialogHost();

    void setProgressText(String text);

    void showPage(int page);

    void refreshPage(int page);

    void bindModel(SurveyModel model);

    void trackScreen(SignInLauncher screenTracker, String screenName);

    void setNextButtonVisible(boolean visible);

    void setTitle(int titleRes);

    void setLevel(ExperienceLevel level);

    void setGender(Gender gender);

    void setGoal(FitnessGoal goal);

    void setProgress(PhysicalLimitations progress);

    void setProblemZone(BodyArea problemZone);

    void setTrainingDays(List<Integer> days);

    /**
     * Besides the weight, the caller passes two flags for whether it sits at the upper or lower
     * bound.
     */
    void setWeight(float weight, boolean maxReached, boolean minReached);

    /**
     * The height comes with the same pair of bound flags as setWeight.
     */
    void setHeight(float height, boolean maxReached, boolean minReached);

    void setBirthDate(long birthMillis);

    void setWorkoutsPerDay(int workoutsPerDay);
}
