/*
 * Builds the play screen's ViewPager pages. Each page holds a song's cover image and its lyric
 * view. Each lyric view is registered in the fragment's lrcViews map under the song id, so
 * playback callbacks can reach it.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.mptreepllayerrforandroidphone.R;

import java.util.List;

/**
 * Creates one page per song in the fragment's own musics list. Changes made by refreshQueue appear
 * here once the adapter is notified, which rebuilds every page.
 */
final class MusicPagerAdapter extends PagerAdapter {
    MusicPlayFragment fragment;
    List musics;
    LayoutInflater inflater;

    public MusicPagerAdapter(MusicPlayFragment fragment, List musics) {
        this.fragment = fragment;
        this.musics = musics;
        // The inflater comes from fragment.activity, so the fragment must be attached when this
        // adapter is built.
        inflater = fragment.activity.getLayoutInflater();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.music_play_pager_item,
                null);
        // The page view's id is set to its position.
        root.setId(position);
        ImageView cover = (ImageView) root
                .findViewById(R.id.music_play_pager_item_image);
        ImageLoader.getInstance().displayImage(cover,
                ((Music) musics.get(position)).getAlbumArt(),
                R.drawable.bg_albumdetail_default, false);

        LrcView lrcText = (LrcView) root.findViewById(R.id.music_play_lrc);
        LrcLoader.load(((Music) musics.get(position)), lrcText);
        // Visibility follows the saved setting when the page is built; later toggles reach the
        // view through lrcViews.
        lrcText.setVisibility(fragment.lrcSettings.isLrcShown() ? View.VISIBLE
                : View.GONE);
        // Two pages for songs with the same id share one key, so the later page's view replaces
        // the earlier one.
        fragment.lrcViews.put(((Music) musics.get(position)).getId(),
                lrcText);
        container.addView(root, 0);
        return root;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Entries are keyed by music id, so remove the one holding this page's lyric view
        fragment.lrcViews.values().remove(((View) object).findViewById(R.id.music_play_lrc));
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // A null list yields zero pages.
        return musics == null ? 0 : musics.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root view itself.
        return view == object;
    }
}
