/*
 * Holds one song's metadata as a serializable value, so it can travel in fragment arguments.
 * Equality and hashing use only the id.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A song of the device's media library; id is its MediaStore audio _id.
 */
public class Music implements Serializable {
    private long id;
    private String title, artist, album, path, albumArt;
    private int duration;
    private long size;

    public Music() {
    }

    public Music(long id, String title, String artist, String album, int duration, long size,
                 String path, String albumArt) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.size = size;
        this.path = path;
        this.albumArt = albumArt;
    }

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getArtist() { return artist; }
    public String getAlbum() { return album; }
    public int getDuration() { return duration; }
    public long getSize() { return size; }
    public String getPath() { return path; }
    public String getAlbumArt() { return albumArt; }

    @Override
    public boolean equals(Object o) {
        // Two objects with the same id are equal even if their titles or paths differ. List
        // contains checks elsewhere rely on this.
        return o instanceof Music && ((Music) o).id == id;
    }

    @Override
    public int hashCode() {
        // Narrowing the long id still gives equal ids equal hashes. For example, id 5 hashes to 5.
        return (int) id;
    }
}
