package com.ralvenix.fwl.events;

import com.ralvenix.fwl.training.stamp.DaysMatching;
import com.ralvenix.fwl.training.stamp.StampMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records one training stage: its phase, start and end dates, a completion flag and a list of day
 * matches. isExpired measures the time since the start date against a fixed timeout.
 */
public class TrainingSession implements Serializable {
    private StampMode phase;
    private Date startDate;
    private Date endDate;
    private boolean completed;
    private List<DaysMatching> exercises = new ArrayList<>();
    /**
     * Equals 14 × 86,400,000 ms.
     */
    long timeoutMillis = 1209600000L; // 14 days

    public StampMode getPhase() {
        return phase;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * With no start date the delta is zero, so the session never expires. The test is strictly
     * greater, so exactly 1,209,600,000 ms after the start still counts as not expired.
     */
    public boolean isExpired(Date date) {
        Date begin = getStartDate();
        long deltaTime =
                date.getTime() - (begin != null ? begin.getTime() : date.getTime());
        return deltaTime > timeoutMillis;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setPhase(StampMode phase) {
        this.phase = phase;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setExercises(List<DaysMatching> exercises) {
        this.exercises = exercises;
    }
}
