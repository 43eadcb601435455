/*
 * Plays a list through MusicPlayer under Robolectric, moving time forward on the main looper. It
 * drives the play service with the same commands the app sends. The test checks list edits,
 * listener callbacks, queue updates, the move to the next song and the sleep timer.
 */
package com.prisario.music.model.player;

import com.prisario.music.TestMedia;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.*;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * One controller serves the whole test, so every command in send reaches the same service
     * instance.
     */
    ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class).create();

    // Runs what the program sent on the one running service, as Android does.
    void send(String operation, int arg) {
        MusicPlayService.sendCommand(TestMedia.app(), operation, arg);
        service.withIntent(shadowOf(TestMedia.app()).getNextStartedService()).startCommand(0, 1);
    }

    @Test
    public void listsPlayAndServiceOperations() throws Exception {
        List<Music> songs = TestMedia.songs("a", "b", "c");
        PlayListManager manager = PlayListManager.getInstance();
        PlayList list = manager.createPlayList("Mix");
        assertTrue(manager.addMusicToPlayList(songs.get(1).getId(), list.getId()));
        assertTrue(manager.addMusicToPlayList(songs.get(0).getId(), list.getId()));
        // Adding a song that is already in the list returns false.
        assertFalse(manager.addMusicToPlayList(songs.get(0).getId(), list.getId()));

        MusicPlayer player = TestMedia.app().musicManager.getPlayer();
        List<Object> heard = new ArrayList<>();
        player.addListener(new BaseFragment() {
            public void onMusicChanged(Music music) { heard.add(music); }
            public void onPlayProgress(int position) { heard.add(position); }
        });
        player.playList(list);
        ShadowLooper.idleMainLooper(1, SECONDS);
        // The listener first hears an empty Music, then song b, then progress 0, and 1000 after
        // one second.
        assertEquals(Arrays.asList(new Music(), songs.get(1), 0, 1000), heard);

        manager.addMusicToPlayList(songs.get(2).getId(), list.getId());
        send("opraton_action_update_music_queue", 0);
        // The queue follows the list's order of adding, b, a, c, not the order in which the songs
        // were made.
        assertEquals(Arrays.asList(songs.get(1), songs.get(0), songs.get(2)), player.getQueue());
        // The next song plays when one ends.
        ShadowLooper.idleMainLooper(180, SECONDS);
        assertEquals(songs.get(0), player.getCurrentMusic());

        send("opraton_action_sleep", 1);
        // Arg 0 after 1 cancels the timer, so playback is still running 60 seconds later; arg 1 on
        // its own stops playback within that time.
        send("opraton_action_sleep", 0);
        ShadowLooper.idleMainLooper(60, SECONDS);
        assertTrue(player.isPlaying());
        send("opraton_action_sleep", 1);
        ShadowLooper.idleMainLooper(60, SECONDS);
        assertFalse(player.isPlaying());
    }
}
