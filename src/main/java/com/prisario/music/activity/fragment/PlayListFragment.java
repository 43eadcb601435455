/*
 * Lists every playlist on the main screen and acts on them. Tapping a row plays the list and opens
 * MusicPlayActivity, a long press opens an operation dialog, and the row's add button swaps in
 * AddToListFragment on the back stack. It also wires the activity's new-list and sleep-timer
 * buttons, showing their dialogs as child fragments. As PlayListHost and SleepTimerHost it takes
 * their results back, reloading the list or sending the sleep time to MusicPlayService.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.NewPlayListDialog;
import com.prisario.music.dialog.PlayListOperationDialog;
import com.prisario.music.dialog.SleepTimeDialog;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;
import com.mptreepllayerrforandroidphone.R;

/** The main screen's playlists. */
public final class PlayListFragment extends BaseFragment implements PlayListHost, SleepTimerHost {
    private ArrayAdapter<PlayList> adapter;
    /**
     * Last chosen sleep time in minutes, passed to the dialog as its starting value. 0 means the
     * timer is off.
     */
    private int sleepTime = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView view = (ListView) inflater.inflate(R.layout.main_fragment_playlist, container, false);
        // The resource id is 0 because getView inflates its own row layout.
        adapter = new ArrayAdapter<PlayList>(activity, 0) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null)
                    row = inflater.inflate(R.layout.main_item_playlist, parent, false);
                PlayList list = getItem(position);
                ((TextView) row.findViewById(R.id.main_list_name)).setText(list.getName());
                // Listeners are set on every bind since rows are recycled and each must act on the
                // list now at its position.
                row.setOnClickListener(v -> {
                    getPlayer().playList(list);
                    startActivity(new Intent(activity, MusicPlayActivity.class));
                });
                row.setOnLongClickListener(v -> show(PlayListOperationDialog.newInstance(list)));
                row.findViewById(R.id.main_list_add).setOnClickListener(v -> addMusic(list));
                return row;
            }
        };
        // Fills the adapter before it is attached to the list view.
        refreshPlayList(0);
        view.setAdapter(adapter);
        // These buttons are in the activity's layout, not in this fragment's view, so they are
        // looked up through activity.
        activity.findViewById(R.id.main_new_list).setOnClickListener(
                v -> show(NewPlayListDialog.newInstance(null)));
        activity.findViewById(R.id.main_sleep).setOnClickListener(
                v -> show(SleepTimeDialog.newInstance(sleepTime)));
        return view;
    }

    // true: a long-press was handled
    private boolean show(DialogFragment dialog) {
        // Shown on the child fragment manager, which makes this fragment the dialog's parent
        // fragment. The true return value also serves as the long-click result.
        dialog.show(getChildFragmentManager(), null);
        return true;
    }

    private void addMusic(PlayList list) {
        Bundle args = new Bundle();
        args.putSerializable("set", list);
        args.putBoolean("add_music", true);
        AddToListFragment fragment = new AddToListFragment();
        fragment.setArguments(args);
        // Replaces this fragment in main_container and records it on the back stack, so
        // MainActivity.goBack's popBackStack brings the playlists back.
        getFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void refreshPlayList(int setId) {
        // Clears and refills from PlayListManager, so renamed, new and deleted lists all show
        // after a change.
        adapter.clear();
        adapter.addAll(PlayListManager.getInstance().getPlayLists(true));
    }

    @Override
    public void onSleepTimeSelected(int minutes) {
        sleepTime = minutes;
        // Passes the minutes to the service. The toast then shows the off message for 0, or
        // otherwise the set message with the minutes.
        MusicPlayService.sendCommand(activity, "opraton_action_sleep", minutes);
        Toast.makeText(activity, minutes == 0 ? getString(R.string.main_sleep_off)
                : getString(R.string.main_sleep_set, minutes), Toast.LENGTH_SHORT).show();
    }
}
