/*
 * Realm record of the weekly training schedule: the weekdays to train, as integer codes from 1
 * (Sunday) to 7 (Saturday), and the number of workouts per day. Weekdays are stored as a RealmList
 * of RealmInteger wrappers and converted to or from a plain List on each get and set.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Расписание тренировок
 */
public class TrainingSchedule extends RealmObject implements Cloneable {
    public static final int SUN = 1; // Sunday
    public static final int MON = 2; // Monday
    public static final int TUE = 3; // Tuesday
    public static final int WED = 4; // Wednesday
    public static final int THU = 5; // Thursday
    public static final int FRI = 6; // Friday
    public static final int SAT = 7; // Saturday

    private RealmList<RealmInteger> weekdays;
    private int workoutsPerDay;

    public TrainingSchedule() {
    }

    public int getWorkoutsPerDay() {
        return workoutsPerDay;
    }

    public void setWorkoutsPerDay(int workoutsPerDay) {
        this.workoutsPerDay = workoutsPerDay;
    }

    /**
     * Returns a new ArrayList on each call, so edits to it are not stored until the list is passed
     * back through setWeekdays.
     */
    public List<Integer> getWeekdays() {
        return RealmInteger.convertFromRealm(weekdays);
    }

    /**
     * Replaces the whole list with new wrappers; for example, [MON, WED] stores two RealmInteger
     * objects holding 2 and 4.
     */
    public void setWeekdays(List<Integer> weekdays) {
        this.weekdays = RealmInteger.convertToRealm(weekdays);
    }

    /**
     * Makes a shallow copy, so the clone shares the same weekdays RealmList as the original.
     */
    @Override
    public TrainingSchedule clone() throws CloneNotSupportedException {
        return (TrainingSchedule) super.clone();
    }
}
