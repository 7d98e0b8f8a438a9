package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

/**
 * One video of an exercise with its voice files; names are relative to the content folders.
 */
public class MediaContentItem extends RealmObject {

    private String videoPath;
    private String audioInstructionPath;
    private String audioBreathePath;
    private int duration;

    public String getVideoPath() {
        return videoPath;
    }

    public String getAudioInstructionPath() {
        return audioInstructionPath;
    }

    public String getAudioBreathePath() {
        return audioBreathePath;
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return duration;
    }
}
