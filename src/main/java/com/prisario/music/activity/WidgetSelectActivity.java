/*
 * Hosts a chain of fragments for choosing a song or a playlist, and turns that choice into a
 * home-screen launcher shortcut. onCreate sets the result to cancelled and shows
 * WidgetTypeFragment first. Fragments then call showFragment to go forward, popBackStack to go
 * back, or one of the add methods. Each add method broadcasts the install-shortcut intent and
 * closes the activity. The shortcut opens WelcomeActivity with "extra_type" and "extra_data"
 * naming what to play.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.WidgetTypeFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.image.ImageLoader;
import com.mptreepllayerrforandroidphone.R;

public class WidgetSelectActivity extends BaseActivity {
    /** To distinguish the widget id*/
    private long widgetId = -1L;

    /**
     * Each call replaces the container's fragment and records the step on the back stack, so
     * popBackStack returns to the previous step; the tag is the fragment's simple class name.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.widget_select_type_fragment, fragment, fragment
                .getClass().getSimpleName());
        transaction.commit();
    }

    public void addMusicSetShortcut(PlayList playlist) {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // "duplicate" set to true lets the launcher add the shortcut even when one with the same
        // name already exists.
        shortcut.putExtra("duplicate", true);
        shortcut.putExtra("android.intent.extra.shortcut.NAME", playlist.getName());
        shortcut.putExtra(
                "android.intent.extra.shortcut.ICON",
                ImageLoader.getInstance().loadBitmap(playlist.getAlbumArt()));
        Intent intent = new Intent(getApplicationContext(),
                WelcomeActivity.class);
        intent.putExtra("extra_type", "music_set");
        // A playlist is identified by its id, while a single song is identified by its file path.
        intent.putExtra("extra_data", playlist.getId());
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
        sendBroadcast(shortcut);
        // Closes right after the broadcast; the result stays as set in onCreate.
        finish();
    }

    public void addMusicShortcut(Music music) {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", true);
        shortcut.putExtra("android.intent.extra.shortcut.NAME", music.getTitle());
        shortcut.putExtra(
                "android.intent.extra.shortcut.ICON",
                ImageLoader.getInstance().loadBitmap(music.getAlbumArt()));
        Intent intent = new Intent(getApplicationContext(),
                WelcomeActivity.class);
        intent.putExtra("extra_type", "music");
        // The path is what WelcomeActivity receives to find the song.
        intent.putExtra("extra_data", music.getPath());
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
        sendBroadcast(shortcut);
        finish();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_widget_main);

        // The current time serves as the widget id
        widgetId = System.currentTimeMillis();
        Log.e("WidgetSelectActivity", "mWidgetId:" + widgetId);

        // Set before anything else, so leaving at any point reports a cancel; none of the code
        // here changes it to OK.
        setResult(RESULT_CANCELED);

        // The first fragment is added without a back-stack entry, so pressing back on it leaves
        // the activity.
        WidgetTypeFragment ft = new WidgetTypeFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.widget_select_type_fragment, ft)
                .commit();
    }

}
