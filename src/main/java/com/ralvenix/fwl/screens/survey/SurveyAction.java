/*
 * Serializable command objects that each hold one survey answer and replay it later onto a
 * SurveyScreen through apply. The static factories are the only way to get an instance: each
 * returns an anonymous subclass that captures its arguments and calls exactly one SurveyScreen
 * setter with them.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;

import java.io.Serializable;
import java.util.List;

abstract class SurveyAction implements Serializable {
    static SurveyAction levelAction(final ExperienceLevel level) {
        return new SurveyAction() {
            @Override
            void apply(SurveyScreen screen) {
                screen.setLevel(level);
            }
        };
    }

    static SurveyAction genderAction(final Gender gender) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setGender(gender);
            }
        };
    }

    static SurveyAction goalAction(final FitnessGoal goal) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setGoal(goal);
            }
        };
    }

    /**
     * The weight, unit flag and fromProgress are passed to setWeight exactly as captured; no unit
     * conversion happens here.
     */
    static SurveyAction weightAction(final float weight, final boolean isLbs, final boolean fromProgress) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setWeight(weight, isLbs, fromProgress);
            }
        };
    }

    static SurveyAction progressAction(final PhysicalLimitations progress) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setProgress(progress);
            }
        };
    }

    static SurveyAction problemZoneAction(final BodyArea problemZone) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setProblemZone(problemZone);
            }
        };
    }

    static SurveyAction birthAction(final long timeMillis) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setBirthDate(timeMillis);
            }
        };
    }

    /**
     * The list reference itself is captured, not a copy, so changes the caller makes to it before
     * apply runs are what the screen receives.
     */
    static SurveyAction trainingDaysAction(final List<Integer> days) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setTrainingDays(days);
            }
        };
    }

    /**
     * Like weightAction, the height and both flags are forwarded unchanged to setHeight.
     */
    static SurveyAction heightAction(final float height, final boolean isLbs, final boolean fromProgress) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setHeight(height, isLbs, fromProgress);
            }
        };
    }

    static SurveyAction workoutsAction(final int workoutsPerDay) {
        return new SurveyAction() {
            void apply(SurveyScreen screen) {
                screen.setWorkoutsPerDay(workoutsPerDay);
            }
        };
    }

    /**
     * The private constructor limits subclasses to the anonymous ones the factories above create.
     */
    private SurveyAction() {}

    /**
     * Each implementation calls one setter on the given screen with the value captured when the
     * action was built.
     */
    abstract void apply(SurveyScreen screen);
}
