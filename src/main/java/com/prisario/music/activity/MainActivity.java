/*
 * Hosts the main screen. onCreate places the playlist fragment in main_container once, and other
 * code can swap in a list's add page on the back stack. goBack pops that page, puts the title bar
 * back to its normal state and clears isAddMusic. While isAddMusic is true, onBackPressed sends
 * Back through goBack instead of the default handling.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.PlayListFragment;
import com.mptreepllayerrforandroidphone.R;

/** The main screen: the playlists or a list's add page. */
public class MainActivity extends BaseActivity {
    /**
     * While true, Back returns to the playlists instead of leaving the screen. Only goBack sets it
     * back to false.
     */
    public boolean isAddMusic;
    public ViewFlipper titleFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleFlipper = findViewById(R.id.main_title_flipper);
        findViewById(R.id.main_skins).setOnClickListener(
                v -> startActivity(new Intent(this, SkinActivity.class)));
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding another would stack a second one in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new PlayListFragment()).commit();
    }

    public void goBack() {
        getSupportFragmentManager().popBackStack();
        titleFlipper.setDisplayedChild(0);
        findViewById(R.id.main_title_search_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.main_add_music).setVisibility(View.GONE);
        isAddMusic = false;
    }

    @Override
    public void onBackPressed() {
        // The flag is checked first so Back on the add page also restores the title bar, which a
        // plain back-stack pop would leave unchanged.
        if (isAddMusic)
            goBack();
        else
            super.onBackPressed();
    }
}
