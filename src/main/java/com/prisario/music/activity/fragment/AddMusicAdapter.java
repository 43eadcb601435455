/*
 * Supplies AddToListFragment's list of every song as one check box per row. It reads and writes
 * the fragment's allMusics, musics and selectFlags directly, so those must stay the same length
 * and order while the list is shown.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.prisario.music.entity.Music;
import com.mptreepllayerrforandroidphone.R;

/** AddToListFragment's rows: every song. */
final class AddMusicAdapter extends BaseAdapter {
    private final AddToListFragment fragment;

    AddMusicAdapter(AddToListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.allMusics.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.allMusics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CheckBox box = (CheckBox) (view != null ? view
                : fragment.inflater.inflate(R.layout.main_item_music_add, parent, false));
        Music music = (Music) fragment.allMusics.get(position);
        // Songs already in the list show as checked and disabled. Only the other rows toggle
        // selectFlags[position].
        boolean inSet = fragment.musics.contains(music);
        box.setText(music.getTitle());
        box.setEnabled(!inSet);
        box.setChecked(inSet || fragment.selectFlags[position]);
        // Set again on every bind because recycled boxes still carry their old position's
        // listener. Each click flips the flag, for example from false to true on the first tap.
        box.setOnClickListener(v -> fragment.selectFlags[position] ^= true);
        return box;
    }
}
