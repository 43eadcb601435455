/*
 * Builds the widget shortcut picker as one list fragment used at two levels. Without arguments it
 * shows the two types, and a tap pushes a new instance with "type" set to the tapped position. At
 * a type level, row 0 goes back and row n maps to item n-1 of the playlists or songs. That item is
 * handed to WidgetSelectActivity to make a shortcut.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.*;
import com.prisario.music.model.playlist.PlayListManager;
import com.mptreepllayerrforandroidphone.R;

import java.util.*;

/** No arguments: the two types; "type" 0 (lists) or 1 (songs): a back row, then those. */
public class WidgetTypeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -1 marks the top level.
        int type = getArguments() == null ? -1 : getArguments().getInt("type");
        PlayListManager manager = PlayListManager.getInstance();
        // Empty at the top level, so the loop below adds only type rows there.
        List items = type < 0 ? new ArrayList()
                : type == 0 ? manager.getPlayLists(true) : manager.getAllMusics();
        List<String> rows = new ArrayList<>();
        if (type < 0) {
            rows.add(getString(R.string.widget_type_playlist));
            rows.add(getString(R.string.widget_type_song));
        } else {
            rows.add(getString(R.string.back));
        }
        for (Object o : items) rows.add(type == 0 ? ((PlayList) o).getName() : ((Music) o).getTitle());
        ListView list = (ListView) inflater.inflate(R.layout.fragment_widget_type, container, false);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            WidgetSelectActivity select = (WidgetSelectActivity) activity;
            if (type < 0) {
                WidgetTypeFragment fragment = new WidgetTypeFragment();
                fragment.setArguments(new Bundle());
                // Position 0 is the playlists row and 1 the songs row, matching the order they
                // were added above.
                fragment.getArguments().putInt("type", position);
                select.showFragment(fragment);
            } else if (position == 0) {
                select.popBackStack();
            } else if (type == 0) {
                // Rows are offset by one for the back row. For example, row 3 is items.get(2).
                select.addMusicSetShortcut((PlayList) items.get(position - 1));
            } else {
                select.addMusicShortcut((Music) items.get(position - 1));
            }
        });
        return list;
    }
}
