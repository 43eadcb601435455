/*
 * Edits a song's title, artist and album, prefilled from the Music in the "music" argument, and
 * saves them through PlayListManager.updateMusic on OK. The caller must set that argument, since
 * this class has no factory method.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

public final class MusicEditDialog extends BaseDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		Music music = (Music) getArguments().getSerializable("music");
		View view = inflater.inflate(R.layout.dialog_music_edit, null);
		EditText title = view.findViewById(R.id.music_edit_title);
		EditText artist = view.findViewById(R.id.music_edit_artist);
		EditText album = view.findViewById(R.id.music_edit_album);
		title.setText(music.getTitle());
		artist.setText(music.getArtist());
		album.setText(music.getAlbum());
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(v -> dismiss());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(v -> {
			// Only the title is trimmed and required. An all-space title shows a toast and keeps
			// the dialog open, while artist and album are saved as typed, empty values included.
			String t = title.getText().toString().trim();
			if (t.isEmpty()) {
				showToast(R.string.song_title_empty);
				return;
			}
			PlayListManager.getInstance().updateMusic(music, t, artist.getText().toString(),
					album.getText().toString());
			dismiss();
		});
		return view;
	}
}
