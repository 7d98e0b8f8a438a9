package com.ralvenix.fwl.screens.workoutshare;

/**
 * The share actions of the share screen: the summary with the user's text, to one network.
 */
public interface SharePresenterContract {
    void shareToFacebook(WorkoutShareSummaryView summary, String text);

    void shareToTwitter(WorkoutShareSummaryView summary, String text);
}
