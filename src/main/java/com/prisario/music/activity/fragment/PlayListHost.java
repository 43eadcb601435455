/*
 * Lets a dialog ask its host to reload the playlists after a list changes.
 */
package com.prisario.music.activity.fragment;

public interface PlayListHost {
    void refreshPlayList(int setId);
}
