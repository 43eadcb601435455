/*
 * Connects the play screen's pager to the player: settling on another song's page starts that
 * song.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.ViewPager;

import com.prisario.music.entity.Music;

/** A swipe to another song's page plays that song. */
final class MusicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MusicPlayFragment fragment;

    MusicPageChangeListener(MusicPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Music music = (Music) fragment.pagerAdapter.musics.get(position);
        // Songs that are already current are skipped, so selecting the playing song's page does
        // not restart it. Equality is by id.
        if (!music.equals(fragment.getPlayer().getCurrentMusic()))
            fragment.getPlayer().play(music);
    }
}
