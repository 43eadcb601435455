/*
 * On a plain tap of a skin row, opens that row's context menu, so apply and delete can be reached
 * without a long press.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public class SkinItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;

    public SkinItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openContextMenu(view);
    }
}
