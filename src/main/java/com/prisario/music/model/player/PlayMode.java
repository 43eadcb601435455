/*
 * Play order for the queue; only SHUFFLE randomises the next song.
 */
package com.prisario.music.model.player;

public enum PlayMode {
    ORDER, SHUFFLE;

    public boolean isShuffle() {
        return this == SHUFFLE;
    }
}
