package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvenix.fwl.model.ExperienceLevel;

import java.util.Arrays;

/**
 * The fitness level page: basic accounts choose among the levels from beginner up, others also
 * from zero.
 */
public class FitnessLevelSelectorView extends ChoiceGroupView<ExperienceLevel> {
    private static final ExperienceLevel[] BASIC_LEVELS = Arrays.copyOfRange(ExperienceLevel.values(), 1, 5);

    public FitnessLevelSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitnessLevel(ExperienceLevel level, boolean isBasic) {
        showChoices(isBasic ? BASIC_LEVELS : ExperienceLevel.values(), level);
    }

    public void setOnFitnessSelectedListener(OnChoiceListener<ExperienceLevel> listener) {
        setChoiceListener(listener);
    }
}
