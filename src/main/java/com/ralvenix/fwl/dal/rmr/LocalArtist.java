package com.ralvenix.fwl.dal.rmr;

/**
 * An artist that MediaStore lists.
 */
public class LocalArtist {
    private long id;
    private String name;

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
}
