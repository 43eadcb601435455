/*
 * Gives every screen built on it the chosen skin as its window background. The skin is reloaded on
 * each onResume, so a change made on the skin screen shows when the user returns.
 */
package com.prisario.music.activity.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The value is a type and a path joined by "&&". For example, the default
        // "0&&skin/res/bg_001.jpg" splits into type 0 and that path.
        String[] value = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("background", "0&&skin/res/bg_001.jpg").split("&&");
        Bitmap bitmap = new SkinManager().getBitmap(this,
                new SkinInfo(Integer.parseInt(value[0]), value[1]));
        // A null bitmap leaves the window's current background in place.
        if (bitmap != null)
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }
}
