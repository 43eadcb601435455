/*
 * A serializable playlist value passed in fragment arguments. Equality and hashing use only the
 * id, so new PlayList(1) matches the stored favourites list without its name or art.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A playlist; id 1 is the favourites list.
 */
public class PlayList implements Serializable {
    private int id;
    private String name, albumArt;

    public PlayList(int id) {
        this.id = id;
    }

    public PlayList(int id, String name, String albumArt) {
        this.id = id;
        this.name = name;
        this.albumArt = albumArt;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlbumArt() { return albumArt; }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayList && ((PlayList) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
