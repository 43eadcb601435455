/*
 * Stand-in for the device's media library, a host that can't be had here: the content provider of
 * the authority "media", with audio, albums and images rows in an in-memory SQLite table each.
 * Tests and the start register it with Robolectric.setupContentProvider.
 */
package com.prisario.music.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, _size INTEGER, _data TEXT, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album_art TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
        return true;
    }

    // content://media/external/audio/media, .../audio/albums or .../images/media
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1).equals("images") ? "images"
                : uri.getPathSegments().get(2).equals("albums") ? "albums" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A row's own uri, as a picked image has, asks for that row.
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // This always returns 0 and removes no row, unlike the platform's media provider, which
        // deletes the matching rows and returns their count.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
