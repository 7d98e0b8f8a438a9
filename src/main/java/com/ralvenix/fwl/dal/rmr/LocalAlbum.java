package com.ralvenix.fwl.dal.rmr;

/**
 * An album that MediaStore lists: its artist, art path and number of songs.
 */
public class LocalAlbum {
    private long id;
    private String name, albumArt, artist;
    private int numSongs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setNumSongs(int numSongs) {
        this.numSongs = numSongs;
    }
}
