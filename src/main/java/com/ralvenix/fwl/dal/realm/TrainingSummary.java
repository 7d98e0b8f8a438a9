package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

import java.util.Date;

/**
 * The outcome of one finished training. untimely: finished on another day than the one planned.
 */
public class TrainingSummary extends RealmObject {

    private boolean untimely;
    private boolean fromBasicPlan;
    private float difficulty;
    private float skippedPortion;
    private long finishDate;

    public boolean isUntimely() {
        return untimely;
    }

    public void setUntimely(boolean untimely) {
        this.untimely = untimely;
    }

    public boolean isFromBasicPlan() {
        return fromBasicPlan;
    }

    public void setFromBasicPlan(boolean fromBasicPlan) {
        this.fromBasicPlan = fromBasicPlan;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public float getSkippedPortion() {
        return skippedPortion;
    }

    public void setSkippedPortion(float skippedPortion) {
        this.skippedPortion = skippedPortion;
    }

    public Date getFinishDate() {
        return new Date(finishDate);
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate.getTime();
    }
}
