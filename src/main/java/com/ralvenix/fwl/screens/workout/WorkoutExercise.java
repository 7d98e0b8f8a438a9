/*
 * Holds one exercise of a workout: identity, media base path, durations, the following exercise's
 * title and video, its media items and a MET value. WorkoutViewModel multiplies the durations by
 * 1000 for its millisecond timers and reads met, mediaItems and nextVideoUri directly through
 * package access.
 */
package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.model.Gender;

import java.util.List;

public class WorkoutExercise {
    String id;
    String uri;
    String imageUrl;
    String title;
    int position;
    int duration;
    int introDuration;
    int restDuration;

    String nextTitle;
    List<MediaContentItem> mediaItems;
    float met;
    String nextVideoUri;
    /**
     * The gap added after each media portion when WorkoutViewModel.getExerciseEndMillis sums
     * portion end times.
     */
    int stepDuration;
    Gender mediaInfo;

    public WorkoutExercise(String id,
                           String uri,
                           String title,
                           int duration,
                           int introDuration,
                           int restDuration,
                           int stepDuration,
                           String nextTitle,
                           Gender mediaInfo,
                           List<MediaContentItem> mediaItems,
                           String nextVideoUri,
                           float met) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.duration = duration;
        this.introDuration = introDuration;
        this.restDuration = restDuration;
        this.stepDuration = stepDuration;
        this.nextTitle = nextTitle;
        // The list is kept as passed, not copied, so it shares state with the caller; the view
        // model indexes it by portion step and reads index 0 for the breathe and next-exercise
        // audio paths.
        this.mediaItems = mediaItems;
        this.met = met;
        this.nextVideoUri = nextVideoUri;
        this.mediaInfo = mediaInfo;
    }

    public String getBasePath() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    /**
     * Package-private: the view model's duration, calorie and total sums read it from the same
     * package.
     */
    int getDuration() {
        return duration;
    }

    public int getRestDuration() {
        return restDuration;
    }

    public Gender getMediaInfo() {
        return mediaInfo;
    }

    public int getStepDuration() {
        return stepDuration;
    }

    public List<MediaContentItem> getMediaItems() {
        return mediaItems;
    }

    @Override
    public String toString() {
        return WorkoutExercise.class.getSimpleName() + "@" + Integer.toHexString(hashCode()) + "{" +
                "id=" + id +
                ", uri='" + uri + '\'' +
                ", img='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", nextTitle='" + nextTitle + '\'' +
                ", pos=" + position +
                '}';
    }

}
