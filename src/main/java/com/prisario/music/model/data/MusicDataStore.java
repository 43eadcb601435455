/*
 * Opens the SQLite database music.db at schema version 1. On first open it creates the playlist
 * table and the link table between playlists and songs, and inserts the favourites list.
 */
package com.prisario.music.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mptreepllayerrforandroidphone.R;

/**
 * The playlists: table playlist(_id, name) and the songs of each, playlist_music(set_id, music_id).
 */
public class MusicDataStore extends SQLiteOpenHelper {
    private final Context context;

    public MusicDataStore(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted lists from being handed out again.
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        // The unique pair keeps a song from being in the same list twice. Inserting an existing
        // pair fails.
        db.execSQL("CREATE TABLE playlist_music (set_id INTEGER, music_id INTEGER,"
                + " UNIQUE (set_id, music_id))");
        // List 1 is the favourites list.
        ContentValues values = new ContentValues();
        // The id is given explicitly so the favourites list always gets id 1, which other code
        // looks up with new PlayList(1).
        values.put("_id", 1);
        values.put("name", context.getString(R.string.my_favorite));
        db.insert("playlist", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
