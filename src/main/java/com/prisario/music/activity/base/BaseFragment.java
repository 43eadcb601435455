/*
 * Base for fragments that follow the shared MusicPlayer. It registers itself as a listener in
 * onResume and unregisters in onPause, so player callbacks arrive only between those two calls.
 * Subclasses override the empty hooks for progress, duration, song and queue changes. getPlayer
 * reaches the player through MyApplication and works only after onAttach has set activity.
 */
package com.prisario.music.activity.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicPlayer;

import java.util.ArrayList;

/**
 * A fragment that listens to the player while it is resumed.
 */
public class BaseFragment extends Fragment {
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public MusicPlayer getPlayer() {
        return ((MyApplication) activity.getApplication()).musicManager.getPlayer();
    }

    public void onPlayProgress(int position) {
    }

    public void onDurationChanged(int duration) {
    }

    public void onMusicChanged(Music music) {
    }

    public void onQueueChanged(ArrayList queue) {
    }

    @Override
    public void onResume() {
        super.onResume();
        getPlayer().addListener(this);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause, so no player callback reaches a fragment that is already
        // pausing.
        getPlayer().removeListener(this);
        super.onPause();
    }
}
