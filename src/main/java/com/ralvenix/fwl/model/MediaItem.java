/*
 * Mutable holder for a named image entry: a name, an enabled flag and an image Uri. Each has a
 * getter and a setter with no checks, and they start as null, false and null.
 */
package com.ralvenix.fwl.model;

import android.net.Uri;

public class MediaItem {
    private String name;
    private boolean enabled;
    private Uri imageUri;

    public String getName() {
        return name;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
