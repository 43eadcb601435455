/*
 * Runs off the main thread and adds each flagged song that the list does not yet hold. Afterwards
 * it posts finishSaving to the fragment's handler, so the follow-up runs on that handler's thread.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.playlist.PlayListManager;

/** Adds the flagged songs to the list. */
final class SaveMusicThread extends Thread {
    private final AddToListFragment fragment;

    SaveMusicThread(AddToListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // selectFlags and allMusics share indices, so flag i belongs to song i. Songs already in
        // the list are skipped even if flagged.
        for (int i = 0; i < fragment.selectFlags.length; i++) {
            Music music = (Music) fragment.allMusics.get(i);
            if (fragment.selectFlags[i] && !fragment.musics.contains(music))
                PlayListManager.getInstance().addMusicToPlayList(music.getId(), fragment.musicSet.getId());
        }
        fragment.handler.post(() -> AddToListFragment.finishSaving(fragment));
    }
}
