package com.ralvenix.fwl.dal.rmr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song that MediaStore lists; duration in milliseconds. Parcelable, to travel in intents and
 * fragment arguments.
 */
public class LocalTrack implements Parcelable {
    private long id, duration;
    private String artist, title, path, mimeType, displayName;

    public LocalTrack() {
    }

    protected LocalTrack(Parcel in) {
        id = in.readLong();
        duration = in.readLong();
        artist = in.readString();
        title = in.readString();
        path = in.readString();
        mimeType = in.readString();
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeString(artist);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalTrack> CREATOR = new Creator<LocalTrack>() {
        @Override
        public LocalTrack createFromParcel(Parcel in) {
            return new LocalTrack(in);
        }

        @Override
        public LocalTrack[] newArray(int size) {
            return new LocalTrack[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDurationMillis() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
