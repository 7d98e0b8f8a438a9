/*
 * Realm record of the answers behind a training plan: gender, birth date, goal, fitness level, up
 * to three body targets, three health flags, and starting weight and height. Each categorical
 * answer is an int drawn from one of the constant groups below, where -1 means unknown, and the
 * constructor sets every such field to -1. getFitnessLevelString turns the level into a lowercase
 * key, and clone gives a shallow copy.
 */
package com.ralvenix.fwl.dal.realm;

import com.ralvenix.fwl.utils.DateHelper;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Параметры плана тренировок
 */
public class TrainingPlanParams extends RealmObject implements Cloneable {
    /**
     * Gender codes for the gender field, which the constructor starts at GENDER_UNKNOWN.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_UNKNOWN = -1;

    /**
     * Goal codes for fitnessGoal.
     */
    public static final int GOAL_UNKNOWN = -1;
    public static final int GOAL_LOSE_FAT = 0;
    public static final int GOAL_GET_TONED = 1;
    public static final int GOAL_MUSCLES = 2;

    /**
     * Body-area codes shared by majorTarget, minorTarget and minorTarget2.
     */
    public static final int BODY_UNKNOWN = -1;
    public static final int BODY_BOTTOM = 0;
    public static final int BODY_TOP = 1;
    public static final int BODY_PRESS = 2;
    public static final int BODY_LOIN = 3;
    public static final int BODY_FULL_BODY = 4;

    /**
     * Level codes for fitnessLevel, from 0 to 3; getFitnessLevelString maps each one to a string
     * key.
     */
    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_BEGINNER = 0;
    public static final int LEVEL_PRE_INTERMEDIATE = 1;
    public static final int LEVEL_INTERMEDIATE = 2;
    public static final int LEVEL_ADVANCED = 3;

    private boolean basic; // Базовый план

    /**
     * Kept as epoch milliseconds; the constructor does not set it, so it stays 0 until
     * setBirthDate is called.
     */
    private long birthDate;
    private int gender;

    private int fitnessGoal;
    private int fitnessLevel;

    private int majorTarget;
    private int minorTarget;
    private int minorTarget2;

    private boolean backPain;
    private boolean kneePain;
    private boolean restrictedOfMovement;

    /**
     * The constructor leaves these unset, so they start at 0.0.
     */
    private double initialWeight;
    private double initialHeight;

    /**
     * Sets each categorical field to -1, because 0 is a real choice in every group (female, lose
     * fat, bottom, beginner), and an unanswered field must not read as that choice. The pain and
     * movement flags are set false explicitly, which matches their default.
     */
    public TrainingPlanParams() {
        this.fitnessLevel = LEVEL_UNKNOWN;
        this.fitnessGoal = GOAL_UNKNOWN;
        this.majorTarget = BODY_UNKNOWN;
        this.minorTarget = BODY_UNKNOWN;
        this.minorTarget2 = BODY_UNKNOWN;
        this.gender = GENDER_UNKNOWN;

        this.backPain = false;
        this.kneePain = false;
        this.restrictedOfMovement = false;
    }

    public boolean getBasic() {
        return basic;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public Date getBirthDate() {
        return DateHelper.toDate(birthDate);
    }

    /**
     * Stores birthDate.getTime(), so a null argument throws NullPointerException.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate.getTime();
    }

    public int getFitnessGoal() {
        return fitnessGoal;
    }

    public void setFitnessGoal(int fitnessGoal) {
        this.fitnessGoal = fitnessGoal;
    }

    public int getFitnessLevel() {
        return fitnessLevel;
    }

    public void setFitnessLevel(int fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Maps the level code to a lowercase key. For example, LEVEL_PRE_INTERMEDIATE (1) gives
     * pre_intermediate, while -1 or any value outside 0 to 3 falls to the default branch and gives
     * unknown.
     */
    public String getFitnessLevelString(){

        String track;
        switch (getFitnessLevel()) {
            case TrainingPlanParams.LEVEL_BEGINNER:
                track = "beginner";
                break;
            case TrainingPlanParams.LEVEL_PRE_INTERMEDIATE:
                track = "pre_intermediate";
                break;
            case TrainingPlanParams.LEVEL_INTERMEDIATE:
                track = "intermediate";
                break;
            case TrainingPlanParams.LEVEL_ADVANCED:
                track = "advanced";
                break;
            default: // unknown
                track = "unknown";
        }
        return track;
    }
    public double getInitialHeight() {
        return initialHeight;
    }

    public void setInitialHeight(double initialHeight) {
        this.initialHeight = initialHeight;
    }

    public double getInitialWeight() {
        return initialWeight;
    }

    public void setInitialWeight(double initialWeight) {
        this.initialWeight = initialWeight;
    }

    public boolean isBackPain() {
        return backPain;
    }

    public void setBackPain(boolean backPain) {
        this.backPain = backPain;
    }

    public int getMajorTarget() {
        return majorTarget;
    }

    public void setMajorTarget(int majorTarget) {
        this.majorTarget = majorTarget;
    }

    public int getMinorTarget() {
        return minorTarget;
    }

    public void setMinorTarget(int minorTarget) {
        this.minorTarget = minorTarget;
    }

    public int getMinorTarget2() {
        return minorTarget2;
    }

    public void setMinorTarget2(int minorTarget2) {
        this.minorTarget2 = minorTarget2;
    }

    public boolean isKneePain() {
        return kneePain;
    }

    public void setKneePain(boolean kneePain) {
        this.kneePain = kneePain;
    }

    public boolean isRestrictedOfMovement() {
        return restrictedOfMovement;
    }

    public void setRestrictedOfMovement(boolean restrictedOfMovement) {
        this.restrictedOfMovement = restrictedOfMovement;
    }

    /**
     * Makes a shallow copy through Object.clone; every field declared here is a primitive, so the
     * copy's fields do not share references with the original.
     */
    @Override
    public TrainingPlanParams clone() throws CloneNotSupportedException {
        return (TrainingPlanParams) super.clone();
    }
}
