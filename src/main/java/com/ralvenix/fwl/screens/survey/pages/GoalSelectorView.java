package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;

/**
 * The goal page.
 */
public class GoalSelectorView extends ChoiceGroupView<FitnessGoal> {
    public GoalSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGoal(FitnessGoal goal, Gender gender) {
        showChoices(FitnessGoal.values(), goal);
    }

    public void setOnGoalSelectedListener(OnChoiceListener<FitnessGoal> listener) {
        setChoiceListener(listener);
    }
}
