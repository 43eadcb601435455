/*
 * Builds the context menu for one row of SkinActivity's skin list. It always adds an apply item
 * with id 0, and adds a delete item with id 1 only when the row's skin has type 1, the type
 * SkinAdapter.addSkin gives to added skins.
 */
package com.prisario.music.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.mptreepllayerrforandroidphone.R;

public class SkinContextMenuListener implements View.OnCreateContextMenuListener {
    private SkinActivity activity;

    public SkinContextMenuListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        menu.add(0, 0, 0, R.string.skin_apply);
        if (activity.adapter.getSkin(position).type == 1)
            menu.add(0, 1, 1, R.string.delete);
    }
}
