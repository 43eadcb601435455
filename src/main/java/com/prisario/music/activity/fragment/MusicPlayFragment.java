/*
 * Drives the now-playing screen: a ViewPager of songs with covers and lyrics, the title and
 * artist, and a popup of song actions. refreshQueue copies the player's queue into the fragment's
 * own musics list, shuffled when the play mode shuffles, and returns the page to show.
 * onCreateView, onQueueChanged and onShuffleChanged call it and then refresh the pager. Player
 * callbacks update currentMusic and pass the playback position to the lyric view stored in
 * lrcViews under the current song's id. Clicks cover the lyric toggle, lyric search, the equalizer
 * and the popup's add, info, share and delete actions.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.dialog.MusicAddDialog;
import com.prisario.music.dialog.MusicDeleteDialog;
import com.prisario.music.dialog.MusicDetailDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.PlayList;
import com.prisario.music.model.equalizer.EqualizerManager;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.DisplayUtils;
import com.prisario.music.util.PreferenceHelper;
import com.mptreepllayerrforandroidphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class MusicPlayFragment extends BaseFragment implements
        View.OnClickListener {

    MyApplication app;
    MusicPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView titleView;
    private TextView artistView;
    private ImageView lrcSearchView;
    /**
     * Also read by the pager adapter when it sets the visibility of a new page.
     */
    PreferenceHelper lrcSettings;
    private Music currentMusic;
    private PlayList musicSetCurrent;
    private PopupWindow morePopup;
    /**
     * Shared with pagerAdapter by reference; refreshQueue clears and refills this same list, so
     * the adapter sees the new order once notified.
     */
    private List musics = new ArrayList();
    /**
     * The last shuffle state seen, so onShuffleChanged rebuilds only when the mode really changes.
     */
    boolean shuffle = false;
    /**
     * Song id to LrcView; the pager adapter adds an entry when it builds a page and removes it
     * when it destroys the page.
     */
    HashMap lrcViews = new HashMap();
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        lrcSettings = new PreferenceHelper(activity);
        app = (MyApplication) activity.getApplication();
        // Read before refreshQueue, which branches on it.
        shuffle = getPlayer().getPlayMode().isShuffle();
        rootView = inflater.inflate(
                R.layout.music_play_fragment_pager, null);
        titleView = (TextView) rootView
                .findViewById(R.id.music_play_title);
        artistView = (TextView) rootView
                .findViewById(R.id.music_play_title_artist);

        rootView.findViewById(R.id.music_play_lrc_show).setOnClickListener(this);
        rootView.findViewById(R.id.music_play_equalizer).setOnClickListener(this);
        rootView.findViewById(R.id.music_play_more).setOnClickListener(this);

        viewPager = (ViewPager) rootView
                .findViewById(R.id.music_play_pager);
        // viewPager must already be assigned here, because the shuffle branch reads its current
        // item.
        int currentIndex = refreshQueue();
        pagerAdapter = new MusicPagerAdapter(this, musics);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex, false);
        viewPager.setOnPageChangeListener(new MusicPageChangeListener(this));

        lrcSearchView = (ImageView) rootView
                .findViewById(R.id.music_play_lrc_search);
        lrcSearchView.setOnClickListener(this);
        boolean isVisible = lrcSettings.isLrcShown();
        lrcSearchView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return rootView;
    }

    /**
     * Shuffle example: queue [A,B,C,D] with C playing and page 3 shown; the draw might give
     * [D,A,B], then index is min(3,3)=3 and C is inserted there, giving [D,A,B,C].
     */
    private int refreshQueue() {
        List list = getPlayer()
                .getQueue();
        Music music = getPlayer().getCurrentMusic();
        musics.clear();
        if (shuffle) {
            list.remove(music);
            Random random = new Random();
            while (!list.isEmpty())
                musics.add(list.remove(random
                        .nextInt(list.size())));
            // The current song keeps the shown page, or the last one if the queue shrank. A current
            // song whose id is 0 or less is not put back and gets no page.
            int index = Math.min(viewPager.getCurrentItem(), musics.size());
            if (music.getId() > 0)
                musics.add(index, music);
            // Returns index even when the current song was not inserted.
            return index;
        } else {
            musics.addAll(list);
            // Without shuffle the queue order is kept, and a current song that is not found gives
            // -1, which becomes page 0.
            return Math.max(0, musics.indexOf(music));
        }
    }

    @Override
    public void onPlayProgress(int position) {
        // currentMusic must already be set by onMusicChanged; a song with no live lyric view is
        // ignored.
        LrcView lrcView = (LrcView) lrcViews.get(currentMusic
                .getId());
        if (lrcView != null)
            lrcView.updateTime(position);
    }

    @Override
    public void onDurationChanged(int duration) {
        // A duration of -1 is ignored; any other value reloads the lyrics into the current song's
        // page.
        if (duration != -1) {
            LrcView lrcView = (LrcView) lrcViews.get(currentMusic.getId());
            if (lrcView != null)
                LrcLoader.load(currentMusic, lrcView);
        }
    }


    @Override
    public void onMusicChanged(Music music) {
        currentMusic = music;
        musicSetCurrent = getPlayer().getCurrentPlayList();
        // If the song is not in musics, indexOf gives -1, and ViewPager clamps that to page 0.
        viewPager.setCurrentItem(musics.indexOf(music), false);
        titleView.setText(currentMusic.getTitle());
        artistView.setText(currentMusic.getArtist());
        // In landscape the title also carries the artist, e.g. "Song-Artist".
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            titleView.append("-" + currentMusic.getArtist());
    }

    @Override
    public void onQueueChanged(ArrayList queue) {
        int currentIndex = refreshQueue();
        // The adapter is notified before moving, so the pager knows the new page count when it
        // jumps.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex, false);
    }

    public void onShuffleChanged() {
        boolean isShuffle = getPlayer().getPlayMode().isShuffle();
        if (shuffle != isShuffle) {
            shuffle = isShuffle;
            int currentIndex = refreshQueue();
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because every page reports POSITION_NONE, resuming rebuilds all pages.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the map does not hold lyric views from the destroyed layout.
        lrcViews.clear();
        super.onDestroyView();
    }

    private void dismissMorePopup() {
        // Setting the popup to null after dismissing it makes repeat calls do nothing.
        if (morePopup != null) {
            morePopup.dismiss();
            morePopup = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinner_add_list:
                dismissMorePopup();
                // Each popup action works on currentMusic, as last set by onMusicChanged.
                MusicAddDialog.newInstance(currentMusic).show(
                        getChildFragmentManager(), null);
                break;
            case R.id.spinner_music_info:
                dismissMorePopup();
                MusicDetailDialog.newInstance(currentMusic).show(
                        getChildFragmentManager(), null);
                break;
            case R.id.spinner_music_delete:
                dismissMorePopup();
                MusicDeleteDialog.newInstance(musicSetCurrent, currentMusic).show(getChildFragmentManager(), null);
                break;
            case R.id.spinner_music_share: {
                dismissMorePopup();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(currentMusic
                                .getPath())));
                intent.setType("audio/*");
                activity.startActivity(Intent.createChooser(
                        intent,
                        activity.getApplicationContext().getString(
                                R.string.slidingmenu_share)));
            }
            break;
            case R.id.music_play_equalizer:
                EqualizerManager.getInstance().show(activity);
                break;
            case R.id.music_play_lrc_search:
                LrcSearchDialog.newInstance(currentMusic).show(
                        getChildFragmentManager(), null);
                break;
            case R.id.music_play_lrc_show:
                // The toggle is saved first; the search icon and every live lyric view then follow
                // it, and pages built later read the same setting.
                lrcSettings.setLrcShown(!lrcSettings.isLrcShown());
                boolean isVisible = lrcSettings.isLrcShown();
                lrcSearchView.setVisibility(isVisible ? View.VISIBLE
                        : View.GONE);
                Collection collection = lrcViews.values();
                if (collection == null || collection.size() == 0)
                    break;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    LrcView lrcView = (LrcView) iterator.next();
                    lrcView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.music_play_more: {
                // The drag panel's screen position; the popup opens above it.
                int location[] = new int[2];
                View draglayoutView = rootView
                        .findViewById(R.id.drag_panel_layout);
                draglayoutView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                LayoutInflater inflater = activity.getLayoutInflater();
                View morePopupView = inflater.inflate(
                        R.layout.main_playlist_popwin_layout, null);
                TextView addListView = (TextView) morePopupView
                        .findViewById(R.id.spinner_add_list);
                TextView infoView = (TextView) morePopupView
                        .findViewById(R.id.spinner_music_info);
                TextView shareView = (TextView) morePopupView
                        .findViewById(R.id.spinner_music_share);
                TextView deleteView = (TextView) morePopupView
                        .findViewById(R.id.spinner_music_delete);
                // Both sizes wrap the content. With a background set, an outside touch dismisses
                // the popup.
                morePopup = new PopupWindow(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                morePopup.setBackgroundDrawable(new BitmapDrawable());
                morePopup.setOutsideTouchable(true);
                addListView.setOnClickListener(this);
                infoView.setOnClickListener(this);
                shareView.setOnClickListener(this);
                deleteView.setOnClickListener(this);
                // One popup row is 45dp, and the popup is raised by four rows plus 3dp; e.g. at a
                // density of 2, a panel at y=1500 gives 1500 - (90*4 + 6) = 1134.
                int height = DisplayUtils.dpToPx(activity, 45.0F);
                // Screen rotation in degrees
                int rotation;
                if (activity != null) {
                    // Maps the display rotation constant to degrees; a null activity counts as 0.
                    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_90:
                            rotation = 90;
                            break;
                        case Surface.ROTATION_180:
                            rotation = 180;
                            break;
                        case Surface.ROTATION_270:
                            rotation = 270;
                            break;
                        default:
                            rotation = 0;
                            break;
                    }
                } else {
                    rotation = 0;
                }
                int yOffset = DisplayUtils.dpToPx(activity, 3.0F);
                // At 90 or 270 degrees the popup is anchored with TOP gravity and x 0. Otherwise
                // it uses TOP and RIGHT gravity at the panel's x.
                if (rotation == 90 || rotation == 270) {
                    morePopup.showAtLocation(draglayoutView,
                            Gravity.TOP, 0, y - (height * 4 + yOffset));
                } else {
                    morePopup.showAtLocation(draglayoutView, Gravity.TOP | Gravity.RIGHT, x, y
                            - (height * 4 + yOffset));
                }
                break;
            }
            default:
                break;
        }
    }
}
