package com.mitarix.chaylat2019.models;

import java.io.Serializable;

/**
 * A bundled audio track: its raw resource id and the title shown for it.
 */
public class Track implements Serializable {

    private int rawId;
    private String title;

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The list rows show the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
