/*
 * Creates the objects shared by the whole process, once, in this order: the data manager, then
 * PlayListManager set up with its music store, then the MusicManager. Screens reach these by
 * casting getApplication().
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.data.DataManager;
import com.prisario.music.model.player.MusicManager;
import com.prisario.music.model.playlist.PlayListManager;

public class MyApplication extends Application {
    public MusicManager musicManager;
    public DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        dataManager = new DataManager(this);
        PlayListManager.init(this, dataManager.getMusicDataStore());
        musicManager = new MusicManager();
    }
}
