/*
 * Shows a read-only summary of one song passed in through newInstance: title, album, artist,
 * formatted duration, formatted size and file path. The ok button closes this dialog and opens
 * MusicEditDialog for the same song; cancel only closes it.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.util.FormatUtil;
import com.mptreepllayerrforandroidphone.R;

/**
 * 单曲信息显示界面
 * 
 */
public final class MusicDetailDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private Music music; // 歌曲

	/**
	 * 创建实例,必要参数
	 */
	public static MusicDetailDialog newInstance(Music music) {
		MusicDetailDialog dialog = new MusicDetailDialog();
		Bundle data = new Bundle();
		data.putSerializable("music", music);
		dialog.setArguments(data);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle saveInstanceState) {
		// The song comes only from the arguments bundle, so the dialog must be created through
		// newInstance for the text fields to be filled.
		if (getArguments() != null) // 获取传递的数据
			music = (Music) getArguments().getSerializable("music");
		View view = inflater.inflate(R.layout.dialog_music_detail, null);
		// title
		((TextView) view.findViewById(R.id.tv_music_detail_name)).setText(music
				.getTitle());
		((TextView) view.findViewById(R.id.tv_music_detail_album))
				.setText(music.getAlbum());
		((TextView) view.findViewById(R.id.tv_music_detail_artist))
				.setText(music.getArtist());
		((TextView) view.findViewById(R.id.tv_music_detail_duration))
				.setText(FormatUtil.formatDuration(music.getDuration()));
		((TextView) view.findViewById(R.id.tv_music_detail_size))
				.setText(FormatUtil.formatSize(music.getSize()));
		((TextView) view.findViewById(R.id.tv_music_detail_path)).setText(music
				.getPath());
		//button
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		
		return view;
	}

	@Override
	public final void onClick(View v) {
		dismiss(); // 关闭
		if (v.getId() == R.id.dialog_button_ok){ // 点击编辑按钮
			MusicEditDialog dialog =  new MusicEditDialog();
			Bundle data = new Bundle();
			data.putSerializable("music", music);
			dialog.setArguments(data);
			// The edit dialog goes on the parent fragment's child manager rather than this one, so
			// it is a sibling of the dialog just dismissed, and the song is handed over again in
			// its own arguments.
			dialog.show(getParentFragment().getChildFragmentManager(), null);
		}
	}
}
