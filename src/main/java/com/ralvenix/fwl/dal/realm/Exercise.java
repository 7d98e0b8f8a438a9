package com.ralvenix.fwl.dal.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * An exercise of a planned training: a catalogue exercise with its videos and rests, in seconds.
 */
public class Exercise extends RealmObject {

    private String specBuiltinID;
    private int restDuration;
    private int innerRestDuration;
    private RealmList<MediaContentItem> videos;

    public static Exercise create(String specBuiltinID, int restDuration, int innerRestDuration,
                                  RealmList<MediaContentItem> videos) {
        Exercise exercise = new Exercise();
        exercise.specBuiltinID = specBuiltinID;
        exercise.restDuration = restDuration;
        exercise.innerRestDuration = innerRestDuration;
        exercise.videos = videos;
        return exercise;
    }

    public String getSpecBuiltinID() {
        return specBuiltinID;
    }

    public int getRestDuration() {
        return restDuration;
    }

    public int getInnerRestDuration() {
        return innerRestDuration;
    }

    public RealmList<MediaContentItem> getVideos() {
        return videos == null ? new RealmList<>() : videos;
    }

    /**
     * The videos, the short rests between them and the rest after the exercise.
     */
    public int calculateTotalExerciseDuration() {
        int total = restDuration;
        for (MediaContentItem video : getVideos()) {
            total += video.getDuration();
        }
        return total + innerRestDuration * Math.max(0, getVideos().size() - 1);
    }
}
