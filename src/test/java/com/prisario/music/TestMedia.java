/*
 * Each songs call registers the stub media provider and gives MediaPlayer a fixed track length. It
 * then creates empty .mp3 files in the cache, inserts their MediaStore rows and returns the songs
 * that PlayListManager reads back.
 */
package com.prisario.music;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** The host's part in tests: songs in the stubs/ media store that MediaPlayer can open. */
public class TestMedia {
    public static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    public static ArrayList<Music> songs(String... titles) throws IOException {
        // Registers the stub under the media authority so MediaStore URIs resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every source reports 180000 ms, so prepare succeeds on the empty files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        File dir = new File(app().getCacheDir(), "music");
        dir.mkdirs();
        for (String title : titles) {
            File file = new File(dir, title + ".mp3");
            // An existing file is kept; the path only has to exist.
            file.createNewFile();
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("artist", "Artist " + title);
            values.put("album", "Album");
            values.put("duration", 180000);
            values.put("_size", 1024);
            values.put("_data", file.getPath());
            app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The result is sorted by title, which tests use for indexes, and it is read through
        // PlayListManager, so that class must already have been initialised.
        return PlayListManager.getInstance().getAllMusics();
    }
}
