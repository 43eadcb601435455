/*
 * Offers rename and delete for one playlist given through newInstance, and both actions close this
 * dialog first. Rename passes the same list to NewPlayListDialog, shown on the parent fragment's
 * child manager. Delete removes the list through PlayListManager and asks the parent, which must
 * be a PlayListHost, to refresh using the deleted list's id.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlayListHost;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

/**
 * 对歌曲列表的操作：重命名和删除
 * 
 */
public final class PlayListOperationDialog extends BaseDialogFragment implements android.view.View.OnClickListener{
	private PlayList playList;
	
	public static PlayListOperationDialog newInstance(PlayList set){
		PlayListOperationDialog dialog = new PlayListOperationDialog();
		if(set != null){
			Bundle data = new Bundle();
			data.putSerializable("set", set);
			dialog.setArguments(data);
		}
		return dialog;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		if(getArguments() != null)
			playList = (PlayList) getArguments().getSerializable("set");
		View view = inflater.inflate(R.layout.dialog_playlist_opration, null);
		view.findViewById(R.id.playlist_opration_rename).setOnClickListener(this);
		view.findViewById(R.id.playlist_opration_delete).setOnClickListener(this);
		return view;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.playlist_opration_rename:
			dismiss();
			// 弹出重命名对话框
			NewPlayListDialog dialog = NewPlayListDialog.newInstance(playList);
			// Attached to the parent's manager, the rename dialog sees that parent as its own
			// parent fragment, so its refresh goes to the host rather than to this dismissed
			// dialog.
			dialog.show(getParentFragment().getChildFragmentManager(), null);
			break;
		case R.id.playlist_opration_delete:
			dismiss();
			PlayListManager.getInstance().deletePlayList(playList);
			((PlayListHost)getParentFragment()).refreshPlayList(playList.getId());
			break;
		default:
			break;
		}
		
	}

}
