/*
 * Owns a single MusicDataStore built from the given context and returns that same store on every
 * call.
 */
package com.prisario.music.model.data;

import android.content.Context;

public class DataManager {
    private final MusicDataStore musicDataStore;

    public DataManager(Context context) {
        musicDataStore = new MusicDataStore(context);
    }

    public MusicDataStore getMusicDataStore() {
        return musicDataStore;
    }
}
