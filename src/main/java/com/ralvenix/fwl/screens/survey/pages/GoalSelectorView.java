/*
 * Adapts the profile's goal selector for the survey page by adding a setter that takes a goal and
 * a gender.
 */
package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;

/**
 * The goal page: the profile's goal choice.
 */
public class GoalSelectorView extends com.ralvenix.fwl.screens.profile.GoalSelectorView {
    public GoalSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the survey screen's call a two-argument form and passes the goal to the profile
     * selector's setGoal.
     */
    public void setGoal(FitnessGoal goal, Gender gender) {
        setGoal(goal);
    }
}
