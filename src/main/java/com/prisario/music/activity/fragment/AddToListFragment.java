/*
 * Lets the user tick songs from the whole library to add to one playlist, which comes in the
 * arguments under "set". selectFlags holds one tick per library song and runs parallel to
 * allMusics. The header checkbox sets every flag at once, and the flags are kept across recreation
 * through the saved state. Save shows a modal progress dialog and starts SaveMusicThread.
 * finishSaving takes the fragment as a parameter and closes that dialog. It also asks
 * MusicPlayService to refresh the queue when the edited playlist is the one now playing. While in
 * add mode it also changes MainActivity's title bar.
 */
package com.prisario.music.activity.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;
import com.mptreepllayerrforandroidphone.R;

import java.util.Arrays;
import java.util.List;

/**
 * 添加到歌单
 */
public final class AddToListFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private MainActivity mainActivity;
    /**
     * Songs already in the playlist; the size comparison with allMusics decides whether the header
     * checkbox is enabled.
     */
    List musics;
    /**
     * The whole library, and index i here matches selectFlags[i].
     */
    List allMusics;

    PlayList musicSet;
    private AddMusicAdapter adapter;
    boolean[] selectFlags;
    LayoutInflater inflater;

    ProgressDialog progressDialog;
    /**
     * Created on the thread that builds the fragment, so work posted to it runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * True when the playlist being edited equals the player's current playlist; set in
     * onCreateView.
     */
    boolean isCurrentSet;

    // Closes the progress dialog and refreshes the play queue if the current list was changed
    static void finishSaving(AddToListFragment fragment) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        if (fragment.isCurrentSet) {
            MusicPlayService.sendCommand(fragment.activity, "opraton_action_update_music_queue", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity is cast to MainActivity, so this fragment only works inside that
        // activity.
        mainActivity = (MainActivity) activity;
        Bundle args = getArguments();
        if (args != null){
            musicSet = (PlayList) args.getSerializable("set");
            // The add-mode flag is stored on the activity, where the title bar logic below reads
            // it.
            mainActivity.isAddMusic = args.getBoolean("add_music");
        }
        this.inflater = inflater;

        View root = inflater.inflate(R.layout.main_fragment_music_add_tolist, null);
        View infoLayout = mainActivity.findViewById(R.id.main_title_search_layout);
        TextView title = (TextView)mainActivity.findViewById(R.id.main_info_title);
        // In add mode the search layout is hidden, the add button is shown, and the title flipper
        // moves off the main title view if it is on it.
        if (mainActivity.isAddMusic){
            infoLayout.setVisibility(View.GONE);
            mainActivity.findViewById(R.id.main_add_music).setVisibility(View.VISIBLE);
            if (R.id.main_title_layout == mainActivity.titleFlipper.getCurrentView().getId()){
                mainActivity.titleFlipper.showNext();
            }
        }
        // musicSet must be non-null here, which means the arguments with "set" are required.
        isCurrentSet = musicSet.equals(((MyApplication) activity.getApplication()).musicManager
                .getPlayer().getCurrentPlayList());

        ListView listView = (ListView) root.findViewById(R.id.music_list);
        allMusics = PlayListManager.getInstance().getAllMusics();
        musics = PlayListManager.getInstance().getMusics(musicSet);
        selectFlags = new boolean[allMusics.size()];

        adapter = new AddMusicAdapter(this);
        listView.setAdapter(adapter);
        // The header reads as the add label, a space and the playlist name.
        title.setText(getString(R.string.dlg_add) + " " + musicSet.getName());
        mainActivity.findViewById(R.id.main_info_back).setOnClickListener(this);
        mainActivity.findViewById(R.id.main_info_save).setOnClickListener(this);
        CheckBox checkBox = (CheckBox) root
                .findViewById(R.id.main_info_checkbox);
        checkBox.setOnCheckedChangeListener(this);
        // Only the sizes are compared: if the playlist already holds as many songs as the library,
        // there is nothing left to tick.
        if (musics.size() == allMusics.size())
            checkBox.setEnabled(false);
        // Restored flags are used only if their length still matches the library; e.g. if the
        // library grew from 10 to 12 songs, a fresh array of 12 false flags is used.
        if (savedInstanceState != null) {
            selectFlags = savedInstanceState
                    .getBooleanArray("mSelectFlags");
            if (selectFlags == null
                    || selectFlags.length != allMusics.size())
                selectFlags = new boolean[allMusics.size()];
        } else
            selectFlags = new boolean[allMusics.size()];

        return root;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (selectFlags != null)
            outState.putBooleanArray("mSelectFlags", selectFlags);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking or unchecking the header sets every song's flag and then redraws the list.
        Arrays.fill(selectFlags, isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_info_back:
                ((MainActivity) activity).goBack();
                break;
            case R.id.main_info_save:
                // Not cancelable, so the user cannot leave during the save; finishSaving closes
                // it.
                progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                new SaveMusicThread(this).start();
                break;
            default:
                break;
        }
    }
}
