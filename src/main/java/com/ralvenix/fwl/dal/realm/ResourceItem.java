package com.ralvenix.fwl.dal.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The content files of a catalogue exercise.
 */
public class ResourceItem extends RealmObject {

    private String previewPath;
    private String audioNamePath;
    private RealmList<MediaContentItem> mediaContent;

    public String getPreviewPath() {
        return previewPath;
    }

    public String getAudioNamePath() {
        return audioNamePath;
    }

    public RealmList<MediaContentItem> getMediaContent() {
        return mediaContent;
    }
}
