/*
 * Backs the skin list. Each row is a TextView 120dp tall with the skin's bitmap as its background
 * and a marker on the current skin. Adding and removing custom skins goes through
 * SkinManager.keepCustomSkin, so the saved set follows the list, and then the rows redraw.
 */
package com.prisario.music.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.util.DisplayUtils;
import com.mptreepllayerrforandroidphone.R;

import java.util.ArrayList;

public class SkinAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SkinInfo> skins;
    private SkinManager skinManager;
    /**
     * Compared by type and path, not by reference, when marking the current row.
     */
    private SkinInfo current;

    public SkinAdapter(Context context, ArrayList<SkinInfo> skins, SkinManager skinManager,
                       SkinInfo current) {
        this.context = context;
        this.skins = skins;
        this.skinManager = skinManager;
        this.current = current;
    }

    /**
     * Does not redraw by itself. The marker moves on the next bind or after notifyDataSetChanged.
     */
    public void setCurrentSkin(SkinInfo info) {
        current = info;
    }

    public SkinInfo addSkin(String path) {
        // Type 1 marks added skins. SkinContextMenuListener offers delete only for this type.
        SkinInfo info = new SkinInfo(1, path);
        skinManager.keepCustomSkin(context, path, true);
        skins.add(info);
        notifyDataSetChanged();
        return info;
    }

    public SkinInfo getSkin(int position) {
        return skins.get(position);
    }

    public void removeSkin(int position) {
        // The removed entry's path is released in SkinManager before the rows redraw. Later
        // positions shift down by one.
        skinManager.keepCustomSkin(context, skins.remove(position).path, false);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skins.size();
    }

    @Override
    public Object getItem(int position) {
        return skins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        SkinInfo info = skins.get(position);
        view.setHeight(DisplayUtils.dpToPx(context, 120));
        // A bitmap is loaded on every bind, recycled rows included.
        view.setBackground(new BitmapDrawable(context.getResources(),
                skinManager.getBitmap(context, info)));
        // Cleared to an empty string on other rows, so a recycled view does not keep an old
        // marker.
        view.setText(info.type == current.type && info.path.equals(current.path)
                ? context.getString(R.string.skin_current) : "");
        return view;
    }
}
