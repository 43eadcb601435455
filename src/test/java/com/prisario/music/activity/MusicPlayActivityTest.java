/*
 * Tests MusicPlayActivity with songs a, b and c in list 1 already playing, where b has a two-line
 * lyric file. It checks pager titles, lyric timing, the lyric toggle, sharing, play mode, queue
 * reloads, the equalizer dialog and lyric search, using a shadow Equalizer with fixed parameters.
 */
package com.prisario.music.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import com.prisario.music.TestMedia;
import com.prisario.music.entity.*;
import com.prisario.music.model.playlist.*;
import com.mptreepllayerrforandroidphone.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayActivityTest.Eq.class)
public class MusicPlayActivityTest {
	// Stock range is 0..0 and band levels fail: -256 for all but params 0, 7 here.
	@Implements(Equalizer.class)
	public static class Eq extends ShadowEqualizer {
		/**
		 * Holds the last real Equalizer whose defaults were read, so the test can read band levels
		 * from it.
		 */
		static Equalizer e;
		@RealObject Equalizer r;

		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer k) {
			e = r;
			// Keys whose first byte is a multiple of 7, or is negative because Java's % keeps the
			// sign, fall to the stock default; all other keys get the fixed value.
			return k.get(0) % 7 > 0 ? Optional.of(ByteBuffer.wrap(new byte[]{0, -1})) : super.getDefaultParameter(k);
		}
	}

	MusicPlayActivity a;
	ViewPager g;

	@Before
	public void up() throws Exception {
		List<Music> s = TestMedia.songs("a", "b", "c");
		// b's lyric file lies beside it, with "one" at 1000 ms and "two" at 5500 ms.
		Files.write(Paths.get(s.get(1).getPath().replace("mp3", "lrc")), "[00:01]one\n[00:05.5]two".getBytes());
		for (Music m : s)
			PlayListManager.getInstance().addMusicToPlayList(m.getId(), 1);
		// Playing the list before the activity opens makes a the current song.
		TestMedia.app().musicManager.getPlayer().playList(new PlayList(1));
		a = Robolectric.setupActivity(MusicPlayActivity.class);
		g = a.findViewById(R.id.music_play_pager);
	}

	String t(View v) {
		return ((TextView) v).getText() + "";
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	String swipe(int... ps) {
		String s = "";
		for (int i : ps) {
			g.setCurrentItem(i, false);
			s += t(a.findViewById(R.id.music_play_title));
		}
		return s;
	}

	@Test
	public void pages() {
		assertEquals("Artist a", t(a.findViewById(R.id.music_play_title_artist)));
		// Each page shows its own song as current: pages 2, 0 and 1 give c, a and b.
		assertEquals("cab", swipe(2, 0, 1));
		// After about 6000 ms the time is past 5500, so b's page shows "two".
		ShadowLooper.idleMainLooper(6000);
		View l = g.findViewById(1).findViewById(R.id.music_play_lrc);
		assertEquals("two", t(l));
		click(R.id.music_play_lrc_show);
		assertEquals(View.GONE, l.getVisibility());
		// The hidden-lyrics choice carries over to a newly built activity.
		assertEquals(View.GONE, Robolectric.setupActivity(MusicPlayActivity.class).findViewById(R.id.music_play_lrc_search).getVisibility());
		click(R.id.music_play_more);
		shadowOf(TestMedia.app()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_music_share).performClick();
		// The share opens a chooser whose wrapped intent sends b's file as audio.
		Intent i = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/*", i.getType());
		assertTrue(("" + i.getExtras().get(Intent.EXTRA_STREAM)).endsWith("/b.mp3"));
		click(R.id.music_play_mode);
		assertTrue(TestMedia.app().musicManager.getPlayer().getPlayMode().isShuffle());
		// In shuffle the first swipe's song is random, so only the second title is checked.
		assertEquals("b", swipe(0, 1).substring(1));
		click(R.id.music_play_mode);
		assertEquals("abc", swipe(0, 1, 2));
	}

	@Test
	public void queue() {
		PlayListManager m = PlayListManager.getInstance();
		PlayList l = new PlayList(1);
		List<Music> s = m.getMusics(l);
		// Removing a and reloading leaves b on page 0, which shows its first lyric line.
		m.removeMusicFromPlayList(l, s.get(0));
		TestMedia.app().musicManager.getPlayer().reloadQueue();
		assertEquals("one", t(g.findViewById(0).findViewById(R.id.music_play_lrc)));
		swipe(1);
		click(R.id.music_play_mode);
		m.removeMusicFromPlayList(l, s.get(1));
		TestMedia.app().musicManager.getPlayer().reloadQueue();
		// Once c is left alone in the list, the pager holds one page.
		assertEquals(1, g.getAdapter().getCount());
	}

	@Test
	public void equalizer() {
		click(R.id.music_play_equalizer);
		ViewGroup b = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The dialog's view has five children, and the third is a seek bar that is moved to 100.
		assertEquals(5, b.getChildCount());
		((SeekBar) b.getChildAt(2)).setProgress(100);
		assertEquals(-156, Eq.e.getBandLevel((short) 2));
	}

	@Test
	public void lrcSearch() {
		click(R.id.music_play_lrc_search);
		ShadowLooper.idleMainLooper();
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView(), s = d.findViewById(R.id.lrc_search_button);
		s.performClick();
		// Searching with no keyword shows a toast saying nothing was found.
		assertEquals(a.getString(R.string.lrc_search_none), ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.lrc_search_keyword)).setText("B");
		s.performClick();
		ListView l = d.findViewById(R.id.lrc_search_list);
		assertEquals(1, l.getCount());
		l.performItemClick(null, 0, 0);
		// Choosing the only hit for B gives page 0's song lyrics that start with "one".
		assertEquals("one", t(g.findViewById(0).findViewById(R.id.music_play_lrc)));
	}
}
