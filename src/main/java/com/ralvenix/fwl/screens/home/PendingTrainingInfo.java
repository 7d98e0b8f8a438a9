package com.ralvenix.fwl.screens.home;

/**
 * One of today's trainings to start (from the watch): its index, -1 for the day's next training;
 * -2 once it was handled.
 */
public class PendingTrainingInfo implements SelectedTraining {
    private int index;

    public PendingTrainingInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void clear() {
        index = -2;
    }
}
