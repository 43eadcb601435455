/*
 * Owns the single MusicPlayer, which is created along with the manager.
 */
package com.prisario.music.model.player;

public class MusicManager {
    private final MusicPlayer player = new MusicPlayer();

    public MusicPlayer getPlayer() {
        return player;
    }
}
