/*
 * Receives one operation per startService intent, which sendCommand builds with the operation as
 * the action and an int in "arg". opraton_action_update_music_queue re-reads the player's queue,
 * and opraton_action_sleep schedules a pause of the shared player after arg minutes.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.player.MusicPlayer;

/**
 * Carries out the operations sent to the player: reload the queue, sleep after some minutes.
 */
public class MusicPlayService extends Service {
    /**
     * Handler() binds to the looper of the creating thread, the service's main thread, where the
     * sleep pause later runs.
     */
    private final Handler handler = new Handler();
    private final Runnable sleep = new Runnable() {
        @Override
        public void run() {
            getPlayer().pause();
        }
    };

    public static void sendCommand(Context context, String operation, int arg) {
        context.startService(new Intent(context, MusicPlayService.class).setAction(operation)
                .putExtra("arg", arg));
    }

    public static void sendOperation(Context context, String operation) {
        sendCommand(context, operation, 0);
    }

    private MusicPlayer getPlayer() {
        return ((MyApplication) getApplication()).musicManager.getPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no operation.
        String operation = intent == null ? null : intent.getAction();
        if ("opraton_action_update_music_queue".equals(operation)) {
            getPlayer().reloadQueue();
        } else if ("opraton_action_sleep".equals(operation)) {
            // A new time replaces the last one; 0 only cancels it.
            handler.removeCallbacks(sleep);
            int minutes = intent.getIntExtra("arg", 0);
            // 60000L keeps minutes * 60000 in long; 30 minutes posts the pause 1,800,000 ms ahead.
            if (minutes > 0)
                handler.postDelayed(sleep, minutes * 60000L);
        }
        // START_NOT_STICKY stops the system from recreating the service after killing it, so a
        // pending sleep dies with it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
