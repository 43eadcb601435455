/*
 * Keeps the play queue, the current song and the play mode around one MediaPlayer, and pushes
 * every change to registered fragments. playList and play(Music) fill the queue and start a song,
 * reloadQueue re-reads the current list, and MediaPlayer's completion callback picks the next
 * song. While a song plays, a main-thread loop reports the position every second.
 */
package com.prisario.music.model.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the queue through an android.media.MediaPlayer and tells the listening fragments.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlayQueue queue = new PlayQueue();
    private final ArrayList<BaseFragment> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as an empty Music so that addListener has a song to report before anything has
     * played.
     */
    private Music currentMusic = new Music();
    private PlayList currentPlayList;
    private PlayMode playMode = PlayMode.ORDER;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once playback stops; play() posts it again.
            if (!isPlaying())
                return;
            // Iterates over a copy so a listener may add or remove listeners from inside its
            // callback.
            for (BaseFragment listener : new ArrayList<>(listeners))
                listener.onPlayProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    MusicPlayer() {
        mediaPlayer.setOnCompletionListener(this);
    }

    public ArrayList<Music> getQueue() {
        return new ArrayList<>(queue.musics);
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    public PlayList getCurrentPlayList() {
        return currentPlayList;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public PlayQueue getPlayQueue() {
        return queue;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /** Makes the list's songs the queue and plays the first. */
    public void playList(PlayList list) {
        currentPlayList = list;
        queue.setId = list.getId();
        reloadQueue();
        if (!queue.musics.isEmpty())
            play(queue.musics.get(0));
    }

    /** Re-reads the queue's list. */
    public void reloadQueue() {
        if (currentPlayList != null)
            queue.musics = PlayListManager.getInstance().getMusics(currentPlayList);
        queue.loaded = true;
        for (BaseFragment listener : new ArrayList<>(listeners))
            listener.onQueueChanged(getQueue());
    }

    /** Plays a song of the queue; any other song becomes a queue of its own. */
    public void play(Music music) {
        // A song outside the queue becomes a one-song queue with no list, so later reloadQueue
        // calls keep it unchanged.
        if (!queue.musics.contains(music)) {
            currentPlayList = null;
            queue.setId = -1;
            queue.musics = new ArrayList<>();
            queue.musics.add(music);
            reloadQueue();
        }
        currentMusic = music;
        try {
            // reset must come before setDataSource so the player can take a new source whatever
            // state it is in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepare();
            play();
        } catch (Exception e) {
            Log.e("MusicPlayer", "can't play " + music.getPath(), e);
        }
        // Listeners hear of the song even when it failed to load, because the exception is only
        // logged.
        for (BaseFragment listener : new ArrayList<>(listeners)) {
            listener.onMusicChanged(music);
            listener.onDurationChanged(music.getDuration());
        }
    }

    public void play() {
        mediaPlayer.start();
        // Removing the callback first keeps a single progress loop alive when play() is called
        // during playback.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (queue.musics.isEmpty())
            return;
        // indexOf gives -1 when the current song has left the queue, so playback resumes at index
        // 0; with 3 songs, finishing index 2 gives 3 % 3 = 0, which wraps to the first song.
        int index = queue.musics.indexOf(currentMusic) + 1;
        // Shuffle draws from the whole queue, so the same song may play again.
        if (playMode.isShuffle())
            index = new Random().nextInt(queue.musics.size());
        play(queue.musics.get(index % queue.musics.size()));
    }

    public void addListener(BaseFragment listener) {
        listeners.add(listener);
        // A new listener is told the current song at once, so it does not wait for the next
        // change.
        listener.onMusicChanged(currentMusic);
    }

    public void removeListener(BaseFragment listener) {
        listeners.remove(listener);
    }
}
