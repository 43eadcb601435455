/*
 * Shows the now-playing screen and connects its shuffle, play/pause and favourite controls to the
 * application's shared MusicPlayer. A MusicPlayFragment sits in music_play_container. A shuffle
 * change updates the player first and then tells the fragment through onShuffleChanged. onResume
 * reads both check boxes back from the player, since playback may have changed while this screen
 * was hidden.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.MusicPlayFragment;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

public class MusicPlayActivity extends BaseActivity {
    private CheckBox shuffle, favorite;
    private MusicPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        player = ((MyApplication) getApplication()).musicManager.getPlayer();
        favorite = findViewById(R.id.music_play_favorite);
        shuffle = findViewById(R.id.music_play_mode);
        shuffle.setOnClickListener(v -> {
            // The mode is set before the fragment is notified, so the fragment sees the new mode.
            // The cast expects the container to hold a MusicPlayFragment.
            player.setPlayMode(shuffle.isChecked() ? PlayMode.SHUFFLE : PlayMode.ORDER);
            ((MusicPlayFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.music_play_container)).onShuffleChanged();
        });
        findViewById(R.id.music_play_toggle).setOnClickListener(v -> {
            // Toggles on the player's live state rather than on a stored flag, so it stays correct
            // after playback changes elsewhere.
            if (player.isPlaying())
                player.pause();
            else
                player.play();
        });
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.music_play_container, new MusicPlayFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shuffle.setChecked(player.getPlayMode().isShuffle());
        refreshFavorite();
    }

    /**
     * Checked when the current song is in list 1, the favourites list. contains relies on
     * Music.equals, which compares ids only, so a fresh PlayList(1) with just an id is enough for
     * the lookup.
     */
    public void refreshFavorite() {
        favorite.setChecked(PlayListManager.getInstance().getMusics(new PlayList(1))
                .contains(player.getCurrentMusic()));
    }
}
