/*
 * Base for dialogs. It caches the host activity in onAttach and offers a short toast plus access
 * to the shared player's play queue through MyApplication. Both helpers need the dialog to be
 * attached first, because activity stays null until onAttach runs.
 */
package com.prisario.music.activity.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.prisario.music.model.player.PlayQueue;

public class BaseDialogFragment extends DialogFragment {
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public PlayQueue getPlayQueue() {
        return ((MyApplication) activity.getApplication()).musicManager.getPlayer().getPlayQueue();
    }
}
