/*
 * Launch entry point that can start playback from a shortcut intent before moving on. With
 * extra_type "music_set" it plays the playlist whose id equals the int extra_data. With "music" it
 * plays the song whose path equals the string extra_data. It then opens MusicPlayActivity if
 * something was played, otherwise MainActivity. It finishes itself so it does not stay on the back
 * stack.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.*;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

/** The launcher activity; also opens pinned shortcuts. */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicPlayer player = ((MyApplication) getApplication()).musicManager.getPlayer();
        Intent in = getIntent();
        String type = in.getStringExtra("extra_type");
        // The default target. It changes to the play screen only when a match was actually played.
        Class next = MainActivity.class;
        if ("music_set".equals(type)) {
            for (PlayList list : PlayListManager.getInstance().getPlayLists(true)) {
                if (list.getId() == in.getIntExtra("extra_data", 0)) {
                    player.playList(list);
                    next = MusicPlayActivity.class;
                }
            }
        } else if ("music".equals(type)) {
            for (Music music : PlayListManager.getInstance().getAllMusics()) {
                if (music.getPath().equals(in.getStringExtra("extra_data"))) {
                    player.play(music);
                    next = MusicPlayActivity.class;
                }
            }
            // Only the song branch warns when nothing matched. An unknown playlist id goes on to
            // MainActivity without a message.
            if (next == MainActivity.class) {
                Toast.makeText(this, R.string.widget_no_music, Toast.LENGTH_SHORT).show();
            }
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
