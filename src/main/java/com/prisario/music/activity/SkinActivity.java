/*
 * Shows a grid of background skins, built-in ones first and then custom ones, and lets the user
 * apply, add or remove one. The chosen skin is kept in default shared preferences under
 * "background" as "type&&path". onCreate reads that value to tell the adapter which skin is
 * current, and applySkin writes it back and redraws the grid. An image picked from the gallery
 * comes back through onActivityResult, where it is added as a skin and applied at once. Context
 * menu items 0 and 1 apply or remove the long-pressed entry.
 */
package com.prisario.music.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.adapter.SkinAdapter;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.mptreepllayerrforandroidphone.R;

import java.util.ArrayList;

public class SkinActivity extends BaseActivity {

    private SkinManager skinManager;

    private GridView gridView;
    SkinAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        gridView = (GridView) findViewById(R.id.grid_skin_view);
        int orientation = getResources().getConfiguration().orientation;
        // The column count is read once at creation: 6 in landscape, 3 otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            gridView.setNumColumns(6);
        else
            gridView.setNumColumns(3);

        skinManager = new SkinManager();
        Context context = getApplicationContext();
        ArrayList<SkinInfo> skinList = new ArrayList<>();
        // A null or empty result from either source is skipped, so skinList can end up empty.
        ArrayList builtInSkins = SkinManager.getBuiltInSkins(context);
        ArrayList customSkins = SkinManager.getCustomSkins(context);
        if (builtInSkins != null && !builtInSkins.isEmpty()) {
            skinList.addAll(builtInSkins);
        }
        if (customSkins != null && !customSkins.isEmpty()) {
            skinList.addAll(customSkins);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty default means no skin has been saved yet.
        String background = sp.getString("background", "");


        SkinInfo current = new SkinInfo();
        // With nothing saved, the current skin falls back to type 0 and a bundled asset path.
        if (TextUtils.isEmpty(background)) {
            current.type = 0;
            current.path = "skin/res/bg_001.jpg";
        } else {
            // The type comes before the first "&&" and the path after it, e.g. "1&&/sdcard/a.jpg"
            // gives type 1 and path "/sdcard/a.jpg".
            String[] parts = background.split("&&");
            current.type = Integer.parseInt(parts[0]);
            current.path = parts[1];
        }
        // The adapter receives the current skin so it can mark that entry in the grid.
        adapter = new SkinAdapter(this, skinList, skinManager, current);
        gridView.setAdapter(adapter);
        gridView.setFocusable(true);
        gridView.setOnItemClickListener(new SkinItemClickListener(this));
        gridView.setOnCreateContextMenuListener(new SkinContextMenuListener(this));
    }

    private void applySkin(SkinInfo info) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Stored as "type&&path"
        sp.edit().putString("background", info.type + "&&" + info.path).commit();
        // The adapter's marker moves to the new skin, and the refresh makes the highlight follow
        // it.
        adapter.setCurrentSkin(info);
        adapter.notifyDataSetChanged();
    }

    public void handleBackClicked(View v) {
        onBackPressed();
    }

    public void handleMoreClicked(View v) {
        // Asks for one image from the external image store, with request code 0.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result that carries data is handled.
        if (data != null) {
            String path = SkinManager.getPathFromContentUri(
                    getApplicationContext(), data.getData());
            // A URI that cannot be mapped to a file path shows a toast and adds nothing.
            if (path == null) {
                Toast.makeText(this, getString(R.string.skin_result_null),
                        Toast.LENGTH_SHORT).show();
            } else {
                // addSkin returns the new entry, which then becomes the saved current skin.
                SkinInfo info = adapter.addSkin(path);
                applySkin(info);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The grid position of the long-pressed item, which is used for the lookup or the removal.
        int position = menuInfo.position;

        switch (item.getItemId()) {
            case 0:
                applySkin(adapter.getSkin(position));
                break;
            case 1:
                // Removing an entry leaves the saved "background" value unchanged.
                adapter.removeSkin(position);
                break;
            default:
                break;
        }

        // The superclass result is returned whatever item matched.
        return super.onContextItemSelected(item);
    }
}
