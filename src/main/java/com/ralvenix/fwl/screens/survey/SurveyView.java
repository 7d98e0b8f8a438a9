/*
 * Contract for the survey's presenting side, extending MvpPresenter<SurveyScreen>. It declares
 * setters that mirror the survey answers and units, page and scroll control, title and start-date
 * picker display, exit confirmation, loader, error and close handling, navigation back and
 * forward, paywall and subscription display, keyboard control and dialog showing and restoring.
 * Two methods return data to the caller: whether going back is possible and the current page
 * index; confirmExit also returns a boolean.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.MvpPresenter;

import java.util.List;

interface SurveyView extends MvpPresenter<SurveyScreen> {

    void showScreenState(SurveyStep screen);

    void setLevel(ExperienceLevel level);

    void setGender(Gender gender);

    void setGoal(FitnessGoal next);

    void setHeight(float cm);

    void setProgress(PhysicalLimitations progress);

    void setProblemZone(BodyArea problemZone);

    void setTrainingDays(List<Integer> days);

    void setWorkoutsPerDay2(int workoutsPerDay2);

    void setWeight(float value);

    void setUnits(UnitSystem units);

    void setPageIndex(int value);

    void scrollToTop();

    void showTitle(String title);

    void showStartDatePicker();

    boolean confirmExit(boolean required);

    void hideLoader();

    void hideStartDatePicker();

    void showError();

    void close();

    void restartSurvey();

    boolean canGoBack();

    void goBack();

    void showNext();

    void finishSurvey();

    void setFreeMode(boolean value);

    void showSubscriptions();

    void hideKeyboard();

    void showPaywall();

    void hidePaywall();

    int getCurrentPage();

    void showDialog(BaseDialogFragment dialog);

    void logTestGroup();

    void openTerms();

    void setHeight2(float height);

    void onDialogRestored(BaseDialogFragment dialog);

    void setNextButtonVisible(boolean visible);

    void showKeyboard();
}
