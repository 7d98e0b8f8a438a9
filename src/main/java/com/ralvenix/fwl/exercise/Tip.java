package com.ralvenix.fwl.exercise;

import java.net.URI;

/**
 * Holds one tip row loaded by TipsDatabase. Its setters are package-private, so only code in this
 * package fills it. A tip gets either a link or a description text, depending on the stored
 * description, and title and descr have setters but no getters here.
 */
public class Tip {
    private int id;
    private int parent;
    private String title;
    private String descr;
    /**
     * Set instead of descr when the stored description carries the external-link prefix; otherwise
     * it stays null.
     */
    private URI link;
    private String image;
    private String titleKey;
    private String descrKey;

    public String getDescrKey() {
        return descrKey;
    }
    public URI getLink() {
        return link;
    }
    public int getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public int getParent() {
        return parent;
    }
    public String getTitleKey() {
        return titleKey;
    }

    void setDescr(String descr) {
        this.descr = descr;
    }

    void setDescrKey(String descrKey) {
        this.descrKey = descrKey;
    }

    void setLink(URI link) {
        this.link = link;
    }

    void setId(int id) {
        this.id = id;
    }

    void setImage(String image) {
        this.image = image;
    }

    void setParent(int parent) {
        this.parent = parent;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }
}
