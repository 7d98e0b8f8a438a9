/*
 * Realm record holding the training plan. It keeps three dates as epoch milliseconds behind Date
 * getters and setters, plus links to a TrainingSchedule and a TrainingPlanParams. The constructor
 * sets the primary key to 1 on every instance, so all plans share one key and Realm can hold only
 * one stored plan.
 */
package com.ralvenix.fwl.dal.realm;

import com.ralvenix.fwl.utils.DateHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Базовые параметры плана
 */
public class TrainingPlan extends RealmObject implements Cloneable {
    @PrimaryKey
    private int primaryKey;

    private long startDate;
    private long modifiedDate;
    private long revisionDate;

    private TrainingSchedule schedule;
    private TrainingPlanParams params;

    public TrainingPlan() {
        this.primaryKey = 1;
    }

    public Date getModifiedDate() {
        return DateHelper.toDate(modifiedDate);
    }

    /**
     * Each Date setter stores getTime(), so passing null throws NullPointerException; each getter
     * rebuilds a Date through DateHelper.toDate.
     */
    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate.getTime();
    }

    public TrainingPlanParams getParams() {
        return params;
    }

    public void setParams(TrainingPlanParams params) {
        this.params = params;
    }

    public Date getRevisionDate() {
        return DateHelper.toDate(revisionDate);
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate.getTime();
    }

    public TrainingSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(TrainingSchedule schedule) {
        this.schedule = schedule;
    }

    public Date getStartDate() {
        return DateHelper.toDate(startDate);
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate.getTime();
    }

    /**
     * Makes a shallow copy through Object.clone, so the schedule and params references are shared
     * with the original, not duplicated.
     */
    @Override
    public TrainingPlan clone() throws CloneNotSupportedException {
        return (TrainingPlan) super.clone();
    }

}
