/*
 * Fields are package-private: MusicPlayer rewrites them directly, while other packages only read
 * setId or set loaded.
 */
package com.prisario.music.model.player;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

/**
 * The songs the player goes through, and the list they came from (-1 for none).
 */
public class PlayQueue {
    ArrayList<Music> musics = new ArrayList<>();
    int setId = -1;
    // False marks the queue stale: its list changed since it was read.
    boolean loaded;

    public int getSetId() {
        return setId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
