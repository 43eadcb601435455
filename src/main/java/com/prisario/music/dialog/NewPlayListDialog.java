/*
 * Asks for a playlist name and either creates a new list or renames an existing one, depending on
 * whether newInstance was given a list. On ok the trimmed name must be non-empty and not used by
 * another list; a failure shows a toast and leaves the dialog open for another try. After a save,
 * the parent fragment is told the list id when it is a MusicAddDialog or PlayListHost, and the
 * dialog closes.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlayListHost;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

import java.util.List;

/**
 * 创建列表对话框
 * 
 */
public final class NewPlayListDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private EditText nameInput;
	private PlayList playList;

	/**
	 * 构建，设置数据
	 */
	public static NewPlayListDialog newInstance(PlayList editPlaylist) {
		NewPlayListDialog dialog = new NewPlayListDialog();
		// No bundle is attached for a null list, so getArguments stays null and the dialog opens
		// in create mode.
		if (editPlaylist != null) {
			Bundle data = new Bundle();
			data.putSerializable("set", editPlaylist);
			dialog.setArguments(data);
		}
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle saveInstanceState) {
		if (getArguments() != null)
			playList = (PlayList) getArguments().getSerializable("set");
		View view = inflater.inflate(R.layout.dialog_new_playlist, null);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);

		// 列表名称输入框
		nameInput = (EditText) view.findViewById(R.id.new_playlist_edittext);
		if (playList != null) { // 当前为“重命名”状态
			((TextView) view.findViewById(R.id.new_playlist_title))
					.setText(R.string.list_rename);
			nameInput.setText(playList.getName());
			// Puts the cursor after the existing name, e.g. at 6 for a name of six characters, so
			// typing appends to it.
			nameInput.setSelection(playList.getName().length());
		}
		return view;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_cancel: // 点击“取消”按钮
			dismiss();
			break;
		case R.id.dialog_button_ok: // 点击“确定”/“创建”按钮
			String newName = nameInput.getText().toString().trim();
			// 检查名称是否为空
			if (newName.isEmpty()) {
				Toast.makeText(activity, R.string.equize_edit_input_error, Toast.LENGTH_SHORT)
						.show();
				// Breaking without dismiss keeps the dialog up with the input as entered.
				break;
			}
			// 检查歌曲列表名称是否已存在
			List list = PlayListManager.getInstance().getPlayLists(false);
			boolean isHaveSameName = false;
			// The match is exact and case-sensitive, so a name differing only in case passes. A
			// renamed list may keep its own name.
			for (int i = 0; i < list.size(); i++)
				if (((PlayList) list.get(i)).getName().equals(newName) && !list.get(i).equals(playList)) {
					isHaveSameName = true;
					break;
				}
			if (isHaveSameName) { // 名称已存在
				Toast.makeText(activity, R.string.create_playlist_failed, Toast.LENGTH_SHORT).show();
				break;
			}

			// Rename edits the list object read from the arguments and persists it through
			// updatePlayList. Create takes the new object from createPlayList. Either way playList
			// is set before its id is read below.
			if (playList != null) { // “重命名”状态
				playList.setName(newName);
				PlayListManager.getInstance().updatePlayList(playList);
			} else
				// “创建列表”状态
				playList = PlayListManager.getInstance().createPlayList(newName);
			Log.i("DialogNewPlayList",
					"createlist: set = " + playList.toString());
			// 创建成功，通知上层界面
			Fragment fragment = getParentFragment();
			if (fragment instanceof MusicAddDialog)
				((MusicAddDialog) fragment).onPlayListChanged(playList.getId());
			else if (fragment instanceof PlayListOperationDialog)
				; // 无需刷新
			else if (fragment instanceof PlayListHost) {
				((PlayListHost) fragment).refreshPlayList(playList.getId());
				
			} // 关闭当前dialog
			dismiss();
			break;
		}
	}

}
