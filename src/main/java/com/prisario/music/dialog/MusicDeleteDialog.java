/*
 * Asks for confirmation before removing a song from a playlist. On OK it removes the song from the
 * list in the arguments. If that list is the one the play queue was built from, it marks the queue
 * unloaded and asks MusicPlayService to rebuild it. Without a list, OK only closes the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;
import com.mptreepllayerrforandroidphone.R;

public final class MusicDeleteDialog extends BaseDialogFragment {

	public static MusicDeleteDialog newInstance(PlayList list, Music music) {
		MusicDeleteDialog dialog = new MusicDeleteDialog();
		Bundle data = new Bundle();
		data.putSerializable("set", list);
		data.putSerializable("music", music);
		dialog.setArguments(data);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		PlayList list = (PlayList) getArguments().getSerializable("set"); // null for a lone song
		View view = inflater.inflate(R.layout.dialog_music_delete, null);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(v -> dismiss());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(v -> {
			if (list != null) {
				PlayListManager.getInstance().removeMusicFromPlayList(list,
						(Music) getArguments().getSerializable("music"));
				// Only the queue built from this list needs a rebuild. Queues from other lists are
				// left as they are.
				if (getPlayQueue().getSetId() == list.getId()) {
					getPlayQueue().setLoaded(false);
					MusicPlayService.sendOperation(activity, "opraton_action_update_music_queue");
				}
			}
			dismiss();
		});
		return view;
	}
}
