/*
 * Opens the player screen with a two-song list playing and steers the song menu's popup and
 * dialogs by clicks. Each step is checked by the toast it shows, the dialog's views, the stored
 * songs or the queue that the play service ends with.
 */
package com.prisario.music.dialog;
import static com.mptreepllayerrforandroidphone.R.id.*;
import static com.mptreepllayerrforandroidphone.R.string.*;
import static com.prisario.music.TestMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.support.v4.app.*;
import android.view.*;
import android.widget.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.playlist.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.*;
@RunWith(RobolectricTestRunner.class)
public class SongDialogsTest {
	List<Music> s;
	PlayListManager m = PlayListManager.getInstance();
	Fragment f;
	/**
	 * Songs A, B and C exist, but only A and B go into list L, which is played before the activity
	 * opens.
	 */
	@Before public void a() throws Exception {
		s = songs("A", "B", "C");
		PlayList l = m.createPlayList("L");
		for (int i = 0; i < 2;) m.addMusicToPlayList(s.get(i++).getId(), l.getId());
		app().musicManager.getPlayer().playList(l);
		f = Robolectric.setupActivity(com.prisario.music.activity.MusicPlayActivity.class).getSupportFragmentManager().getFragments().get(0);
	}
	String w() { ShadowLooper.idleMainLooper(); return ShadowToast.getTextOfLatestToast(); }
	/**
	 * Idles first so that the dialog p was told to show is attached before its first child
	 * fragment is taken.
	 */
	Fragment t(Fragment p) { w(); return p.getChildFragmentManager().getFragments().get(0); }
	<T extends View> T v(Fragment d, int id) { return d.getView().findViewById(id); }
	Fragment more(int r) { v(f, music_play_more).performClick(); shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(r).performClick(); return t(f); }
	String ok(Fragment d) { v(d, dialog_button_ok).performClick(); return w(); }
	String p(Fragment d, int r) { ((ListView) v(d, music_add_listview)).performItemClick(null, r, 0); return w(); }
	/**
	 * Feeds the intent the app last sent into a freshly built service, so the returned queue
	 * reflects the command the clicked action sent.
	 */
	List<Music> q() { Robolectric.buildService(com.prisario.music.service.MusicPlayService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1); return app().musicManager.getPlayer().getQueue(); }
	@Test public void add() {
		Fragment d = more(spinner_add_list);
		assertEquals(f.getString(create_playlist), ((ListView) v(d, music_add_listview)).getItemAtPosition(2));
		// Row 2 is the create-playlist entry and opens a name dialog; once list N exists, the same
		// row answers with list_contains_music.
		p(d, 2);
		((TextView) v(d = t(d), new_playlist_edittext)).setText("N");
		ok(d);
		assertEquals(f.getString(list_contains_music), p(more(spinner_add_list), 2));
		MusicAddDialog.newInstance(s.get(2)).show(f.getChildFragmentManager(), null);
		assertEquals(f.getString(set_fav_tips), p(t(f), 1));
		assertEquals(s, q());
	}
	@Test public void info() {
		Fragment d = more(spinner_music_info);
		String r = "";
		// Reads children 1, 3, ..., 11 of the info layout, so six values are joined back to back
		// with no separator.
		for (int i = 1; i < 12; i += 2) r += ((TextView) ((ViewGroup) d.getView()).getChildAt(i)).getText();
		assertEquals("AAlbumArtist A3:001.0 KB" + s.get(0).getPath(), r);
		ok(d);
		TextView e = v(d = t(f), music_edit_title);
		e.setText(" ");
		// A title of only a space counts as empty and is refused with a toast.
		assertEquals(f.getString(song_title_empty), ok(d));
		e.setText("Z");
		ok(d);
		assertEquals("Z", m.getAllMusics().get(2).getTitle());
	}
	@Test public void delete() {
		ok(more(spinner_music_delete));
		// Deleting the playing song A leaves only B in the queue.
		assertEquals(s.subList(1, 2), q());
	}
}
