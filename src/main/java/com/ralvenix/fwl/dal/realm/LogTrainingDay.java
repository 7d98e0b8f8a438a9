/*
 * A Realm-stored day of the plan that holds its week number and trainings; getTrainings gives an
 * empty list in place of null, and completedTrainings keeps the trainings whose isCompleted is
 * true.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A day of the plan that has been reached, keyed by its day offset from the plan start.
 */
public class LogTrainingDay extends RealmObject implements TrainingDay {

    /**
     * Primary key, so each day offset is stored at most once.
     */
    @PrimaryKey
    private int calendarIndex;
    private int weekNumber;
    private RealmList<Training> trainings;

    public int getCalendarIndex() {
        return calendarIndex;
    }

    public void setCalendarIndex(int calendarIndex) {
        this.calendarIndex = calendarIndex;
    }

    @Override
    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    @Override
    public List<Training> getTrainings() {
        return trainings == null ? new ArrayList<>() : trainings;
    }

    public void setTrainings(List<Training> trainings) {
        // The field is a RealmList, so the given List goes through RealmInteger.convertToRealm2
        // before it is kept.
        this.trainings = RealmInteger.convertToRealm2(trainings);
    }

    public List<Training> completedTrainings() {
        List<Training> completed = new ArrayList<>();
        for (Training training : getTrainings()) {
            if (training.isCompleted()) {
                completed.add(training);
            }
        }
        return completed;
    }
}
