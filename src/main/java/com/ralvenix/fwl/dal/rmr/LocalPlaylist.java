package com.ralvenix.fwl.dal.rmr;

/**
 * A playlist that MediaStore lists, with the path of its file.
 */
public class LocalPlaylist {
    private long id;
    private String name, path;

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

    public void setPath(String path) {
        this.path = path;
    }
}
