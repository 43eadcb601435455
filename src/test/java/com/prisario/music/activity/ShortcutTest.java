/*
 * Tests launcher shortcuts. WidgetSelectActivity pins a playlist shortcut through an install
 * broadcast, and WelcomeActivity opens the screen that a shortcut's extras point to. Playlist Road
 * holds C, then A.
 */
package com.prisario.music.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.content.*;
import android.os.*;
import android.widget.*;
import com.mptreepllayerrforandroidphone.R;
import com.prisario.music.TestMedia;
import com.prisario.music.entity.*;
import com.prisario.music.model.playlist.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
	List<Music> s;
	PlayList l;
	WidgetSelectActivity a;

	@Before
	public void set() throws Exception {
		s = TestMedia.songs("A", "B", "C");
		PlayListManager m = PlayListManager.getInstance();
		l = m.createPlayList("Road");
		m.addMusicToPlayList(s.get(2).getId(), l.getId());
		m.addMusicToPlayList(s.get(0).getId(), l.getId());
	}

	@Test
	public void pin() {
		a = Robolectric.buildActivity(WidgetSelectActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		List<String> t = Arrays.asList("Playlist", "Song");
		// click(-1) only reads the items; the top level offers Playlist and Song.
		assertEquals(t, click(-1));
		click(0);
		// Item 0 of the second level leads back to the top level.
		assertEquals(t, click(0));
		click(click(0).indexOf("Road"));
		// The install request is the first broadcast sent, and its inner intent reopens
		// WelcomeActivity on this list.
		Intent i = shadowOf(TestMedia.app()).getBroadcastIntents().get(0),
				o = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", i.getAction());
		assertEquals("Road", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(i.hasExtra(Intent.EXTRA_SHORTCUT_ICON));
		assertEquals(WelcomeActivity.class.getName(), o.getComponent().getClassName());
		assertEquals("music_set", o.getStringExtra("extra_type"));
		assertEquals(l.getId(), o.getIntExtra("extra_data", 0));
		// The activity finishes once the shortcut is sent.
		assertTrue(a.isFinishing());
	}

	List<String> click(int n) {
		ListView v = a.findViewById(R.id.widget_type_list);
		if (n >= 0) {
			v.performItemClick(null, n, 0);
			shadowOf(Looper.getMainLooper()).idle();
			// After a click, idles the main looper and reads the new items.
			return click(-1);
		}
		List<String> r = new ArrayList<>();
		for (int i = 0; i < v.getCount(); i++) r.add((String) v.getItemAtPosition(i));
		return r;
	}

	@Test
	public void open() {
		String p = MusicPlayActivity.class.getName(), m = MainActivity.class.getName();
		assertEquals(p, go("music_set", l.getId()));
		// A list shortcut plays the list's first song, C, which was the first one added.
		assertEquals(s.get(2), now());
		assertEquals(p, go("music", s.get(1).getPath()));
		assertEquals(s.get(1), now());
		// An unknown path falls back to MainActivity with a toast.
		assertEquals(m, go("music", "/gone.mp3"));
		assertEquals("Song not found", ShadowToast.getTextOfLatestToast());
		// No extras also lead to MainActivity.
		assertEquals(m, go(null, null));
	}

	Music now() {
		return TestMedia.app().musicManager.getPlayer().getCurrentMusic();
	}

	String go(String t, java.io.Serializable d) {
		// Only creates WelcomeActivity, then returns the class of the activity it started.
		return shadowOf(Robolectric.buildActivity(WelcomeActivity.class, new Intent()
				.putExtra("extra_type", t).putExtra("extra_data", d)).create().get())
				.getNextStartedActivity().getComponent().getClassName();
	}
}
