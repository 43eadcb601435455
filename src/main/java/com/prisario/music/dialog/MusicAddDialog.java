/*
 * Lets the user pick a playlist to receive either one song or the contents of another playlist,
 * whichever argument the dialog was built with. onCreateView lists the stored playlists followed
 * by a final create entry. Choosing an existing list adds the item at once. Choosing the create
 * entry opens NewPlayListDialog as a child, which calls back onPlayListChanged with the new list's
 * id so the add happens there. After an add, a toast tells whether the item went in or was already
 * present.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.data.MusicDataStore;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;
import com.mptreepllayerrforandroidphone.R;

import java.util.ArrayList;

/**
 * 为歌曲添加到列表
 * 
 */
public final class MusicAddDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private MusicDataStore musicDataStore;

	/**
	 * Names shown in the list: index i matches playLists index i, and one extra last entry is the
	 * create-playlist item, so its size is the playlist count plus one.
	 */
	private ArrayList itemNames = new ArrayList();
	private ArrayAdapter adapter;
	private ArrayList playLists;

	private Music music;
	private PlayList playList;

	/**
	 * 创建一个dialog,必要参数
	 */
	public static MusicAddDialog newInstance(Music music) {
		MusicAddDialog dialog = new MusicAddDialog();
		Bundle data = new Bundle();
		data.putSerializable("music", music);
		dialog.setArguments(data);
		return dialog;
	}

	public static MusicAddDialog newInstance(PlayList list) {
		MusicAddDialog dialog = new MusicAddDialog();
		Bundle data = new Bundle();
		data.putSerializable("set", list);
		dialog.setArguments(data);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		if (getArguments() != null) {
			music = (Music) getArguments().getSerializable("music");
			// Each factory puts only its own key, so one of music or playList is set here and the
			// other stays null; the non-null one decides what gets added.
			playList = (PlayList) getArguments().getSerializable("set");
		}
		this.musicDataStore = ((MyApplication) activity.getApplication()).dataManager.getMusicDataStore();

		View view = inflater.inflate(R.layout.dialog_music_add, null);

		ListView list = (ListView) view.findViewById(R.id.music_add_listview);
		playLists = PlayListManager.getInstance().getPlayLists(true);
		itemNames.clear();
		for (Object obj : playLists)
			itemNames.add(((PlayList) obj).getName());
		itemNames.add(getString(R.string.create_playlist));
		adapter = new ArrayAdapter(activity, R.layout.dialog_music_add_item, itemNames);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		return view;
	}

	/**
	 * 数据源改变
	 * 
	 */
	public final void onPlayListChanged(int setId) {
		Log.i("DialogMusicAdd", "onPlayListChanged: setId = " + setId);
		// Called by the child NewPlayListDialog after a list is created; the add needs only the
		// id, which is wrapped in new PlayList(setId) for the playlist case.
		dismiss();

		boolean re = false;
		if (music != null)
			re = PlayListManager.getInstance().addMusicToPlayList(music.getId(), setId);
		else if (playList != null)
			re = PlayListManager.getInstance().addPlayListToPlayList(playList, new PlayList(setId));
		showToast(re ? R.string.set_fav_tips : R.string.list_contains_music); // 提示用户插入结果
	}

	@Override
	public final void onClick(View v) {
		dismiss();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		// With three playlists the names list has four entries, so position 3 is the create entry
		// and positions 0 to 2 index straight into playLists.
		if (pos == itemNames.size() - 1) // 点击“创建列表”条目
			NewPlayListDialog.newInstance(null).show(getChildFragmentManager(), null);
		else { // 点击已有列表条目
			dismiss();
			boolean re = false;
			if (music != null)
				re = PlayListManager.getInstance().addMusicToPlayList(music.getId(), ((PlayList) playLists.get(pos)).getId());
			else if (playList != null)
				re = PlayListManager.getInstance().addPlayListToPlayList(playList, (PlayList) playLists.get(pos));

			// When the target list is the one the play queue was loaded from, the queue is marked
			// unloaded and the service is told to rebuild it so the added song shows up.
			if (getPlayQueue().getSetId() == ((PlayList) playLists.get(pos)).getId()) {
				getPlayQueue().setLoaded(false);
				MusicPlayService.sendOperation(activity, "opraton_action_update_music_queue");
			}

			// 加入我的收藏列表，更新底部显示
			if (((PlayList) playLists.get(pos)).getId() == 1)
				if (activity instanceof MusicPlayActivity)
					((MusicPlayActivity) activity).refreshFavorite();
			showToast(re ? R.string.set_fav_tips : R.string.list_contains_music);
		}
	}

}
