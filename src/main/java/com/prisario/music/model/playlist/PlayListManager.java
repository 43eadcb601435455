/*
 * Reads the device's songs from the MediaStore and keeps playlists as rows of playlist and
 * playlist_music in MusicDataStore's SQLite database, where playlist_music links set_id to
 * music_id. Stored music ids are turned back into Music objects by re-reading the whole MediaStore
 * each time, so ids that are no longer there drop out. init must run before getInstance returns
 * anything but null.
 */
package com.prisario.music.model.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.data.MusicDataStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Songs come from the device's MediaStore, playlists from MusicDataStore.
 */
public class PlayListManager {
    private static PlayListManager instance;
    private final Context context;
    private final MusicDataStore store;

    private PlayListManager(Context context, MusicDataStore store) {
        this.context = context;
        this.store = store;
    }

    public static void init(Context context, MusicDataStore store) {
        instance = new PlayListManager(context, store);
    }

    public static PlayListManager getInstance() {
        return instance;
    }

    /** The device's music, by title. */
    public ArrayList<Music> getAllMusics() {
        // Maps album id to album art path, so each song can take its album's art in one pass.
        HashMap<Long, String> arts = new HashMap<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "album_art"}, null, null, null);
        while (c.moveToNext())
            arts.put(c.getLong(0), c.getString(1));
        c.close();
        ArrayList<Music> musics = new ArrayList<>();
        // Only rows flagged as music are read, sorted by title; a song whose album_id is not in
        // arts gets null art.
        c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist", "album", "duration", "_size", "_data", "album_id"},
                "is_music != 0", null, "title");
        while (c.moveToNext())
            musics.add(new Music(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getInt(4), c.getLong(5), c.getString(6), arts.get(c.getLong(7))));
        c.close();
        return musics;
    }

    /**
     * Indexes every current song by id; a duplicate id keeps the last song read.
     */
    private HashMap<Long, Music> musicsById() {
        HashMap<Long, Music> musics = new HashMap<>();
        for (Music music : getAllMusics())
            musics.put(music.getId(), music);
        return musics;
    }

    /** The songs of a list, in the order they were added. */
    public ArrayList<Music> getMusics(PlayList list) {
        HashMap<Long, Music> all = musicsById();
        ArrayList<Music> musics = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT music_id FROM playlist_music WHERE set_id = ? ORDER BY rowid",
                new String[]{String.valueOf(list.getId())});
        // Ids the MediaStore no longer has are skipped, so the result can be shorter than the
        // stored list.
        while (c.moveToNext())
            if (all.containsKey(c.getLong(0)))
                musics.add(all.get(c.getLong(0)));
        c.close();
        return musics;
    }

    public ArrayList<PlayList> getPlayLists(boolean withFavorite) {
        HashMap<Long, Music> all = musicsById();
        ArrayList<PlayList> lists = new ArrayList<>();
        // The third column is the list's first song, whose art stands for the list.
        Cursor c = db().rawQuery("SELECT _id, name, (SELECT music_id FROM playlist_music"
                + " WHERE set_id = playlist._id ORDER BY rowid LIMIT 1) FROM playlist WHERE _id >= ?"
                + " ORDER BY _id", new String[]{withFavorite ? "1" : "2"});
        // When withFavorite is false, 2 is bound, so rows start at _id 2 and the list with _id 1
        // is left out.
        while (c.moveToNext()) {
            // A list whose first song is missing from the MediaStore gets null art.
            Music first = all.get(c.getLong(2));
            lists.add(new PlayList(c.getInt(0), c.getString(1),
                    first == null ? null : first.getAlbumArt()));
        }
        c.close();
        return lists;
    }

    public PlayList createPlayList(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The list's id is the new row id from insert, cast to int; the new list has no art yet.
        return new PlayList((int) db().insert("playlist", null, values), name, null);
    }

    public void updatePlayList(PlayList list) {
        ContentValues values = new ContentValues();
        values.put("name", list.getName());
        db().update("playlist", values, "_id = ?", new String[]{String.valueOf(list.getId())});
    }

    public void deletePlayList(PlayList list) {
        String[] id = {String.valueOf(list.getId())};
        // Removing the list row and then its song links leaves no entries pointing at a deleted
        // set_id.
        db().delete("playlist", "_id = ?", id);
        db().delete("playlist_music", "set_id = ?", id);
    }

    /** False when the song is in the list already. */
    public boolean addMusicToPlayList(long musicId, int setId) {
        ContentValues values = new ContentValues();
        values.put("set_id", setId);
        values.put("music_id", musicId);
        // CONFLICT_IGNORE makes a rejected row return -1 instead of throwing, and that -1 becomes
        // false.
        return db().insertWithOnConflict("playlist_music", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** False when no song of from was new to to. */
    public boolean addPlayListToPlayList(PlayList from, PlayList to) {
        boolean added = false;
        // |= does not short-circuit, so every song is tried; three songs of which two are already
        // in to adds one song and returns true.
        for (Music music : getMusics(from))
            added |= addMusicToPlayList(music.getId(), to.getId());
        return added;
    }

    public void removeMusicFromPlayList(PlayList list, Music music) {
        // Deletes every link between this list and this song.
        db().delete("playlist_music", "set_id = ? AND music_id = ?",
                new String[]{String.valueOf(list.getId()), String.valueOf(music.getId())});
    }

    public void updateMusic(Music music, String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        // Writes title, artist and album to the MediaStore row with the song's id, not to
        // MusicDataStore.
        context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                "_id = ?", new String[]{String.valueOf(music.getId())});
    }

    private SQLiteDatabase db() {
        // Every database call goes through the store's writable database.
        return store.getWritableDatabase();
    }
}
