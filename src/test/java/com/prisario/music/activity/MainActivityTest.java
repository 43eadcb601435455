/*
 * Drives MainActivity under Robolectric: creating, renaming and deleting playlists through
 * dialogs, adding songs to a list in the add mode, and choosing sleep times. The helpers find
 * views on screen or in the latest dialog after idling the main looper, and read the services the
 * activity starts.
 */
package com.prisario.music.activity;

import static com.prisario.music.TestMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.mptreepllayerrforandroidphone.R;
import com.prisario.music.model.playlist.PlayListManager;
import com.prisario.music.service.MusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity a;

	@Test
	public void lists() throws Exception {
		go("A");
		click(R.id.main_new_list);
		// A blank name keeps the dialog open and shows a toast; a fresh name closes the dialog.
		assertEquals("Enter a name", name(" "));
		assertNull(name("Road"));
		click(R.id.main_new_list);
		// A taken name is refused the same way.
		assertEquals("That name is taken", name("Road"));
		row("Road").performLongClick();
		click(R.id.playlist_opration_rename);
		assertNull(name("Lane"));
		assertNull(row("Road"));
		row("Lane").performLongClick();
		click(R.id.playlist_opration_delete);
		assertNull(row("Lane"));
	}

	@Test
	public void add() throws Exception {
		List s = go("A", "B", "C");
		View r = row("Mix");
		r.performClick();
		r.findViewById(R.id.main_list_add).performClick();
		assertEquals("Add Mix", "" + ((TextView) find(R.id.main_info_title)).getText());
		// Song 0 is already in Mix, so it shows checked and cannot be unchecked.
		assertTrue(song(0).isChecked() && !song(0).isEnabled());
		click(R.id.main_info_checkbox);
		song(2).performClick();
		click(R.id.main_info_save);
		// the save thread
		for (int i = 0; i++ < 500 && ShadowDialog.getLatestDialog().isShowing(); idle())
			Thread.sleep(9);
		// Runs the service with the intent the activity started, so the queue reload happens
		// before the check.
		Robolectric.buildService(MusicPlayService.class, next("opraton_action_update_music_queue")).create().startCommand(0, 1);
		// Expects the player's queue to be the first two songs by title after the save.
		assertEquals(s.subList(0, 2), app().musicManager.getPlayer().getQueue());
		a.onBackPressed();
		assertEquals(0, a.titleFlipper.getDisplayedChild());
	}

	@Test
	public void sleep() throws Exception {
		go("A");
		// Each value is the arg of the sleep intent sent for that option index.
		assertEquals(30, sleep(4));
		assertEquals(10, sleep(10)); // custom "x"
		assertEquals(0, sleep(12));
	}

	// list "Mix" holds the first
	List go(String... t) throws Exception {
		PlayListManager m = PlayListManager.getInstance();
		m.addMusicToPlayList(songs(t).get(0).getId(), m.createPlayList("Mix").getId());
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Re-reads the songs, sorted by title, after the activity is set up.
		return m.getAllMusics();
	}

	// child i, OK: minutes sent
	int sleep(int i) {
		click(R.id.main_sleep);
		((ViewGroup) find(R.id.sleep_item_container)).getChildAt(i).findViewById(R.id.sleep_item_checkbox).performClick();
		((EditText) find(R.id.sleep_item_edittext)).setText("x");
		click(R.id.dialog_button_ok);
		// -1 marks an intent that has no arg.
		return next("opraton_action_sleep").getIntExtra("arg", -1);
	}

	Intent next(String op) {
		// Started services are consumed one per call, so the calls must follow the order in which
		// the services were sent.
		Intent i = shadowOf(app()).getNextStartedService();
		assertEquals(op, i.getAction());
		return i;
	}

	CheckBox song(int i) {
		ListView l = (ListView) find(R.id.music_list);
		// Builds row i afresh from the adapter; the row view itself is the CheckBox.
		return (CheckBox) l.getAdapter().getView(i, null, l);
	}

	// null: no such row
	View row(String n) {
		ListView l = (ListView) find(R.id.main_playlist_list);
		for (int i = 0; i < l.getCount(); i++) {
			// Each row is built anew from the adapter, with no view to reuse.
			View r = l.getAdapter().getView(i, null, l);
			if (n.contentEquals(((TextView) r.findViewById(R.id.main_list_name)).getText()))
				return r;
		}
		return null;
	}

	// null: closed, else the toast
	String name(String n) {
		((EditText) find(R.id.new_playlist_edittext)).setText(n);
		click(R.id.dialog_button_ok);
		return ShadowDialog.getLatestDialog().isShowing() ? ShadowToast.getTextOfLatestToast() : null;
	}

	// on screen, else in the dialog
	View find(int id) {
		// Idles first so that posted UI work, such as a dialog opening, has run before the lookup.
		idle();
		View v = a.findViewById(id);
		return v != null ? v : ShadowDialog.getLatestDialog().findViewById(id);
	}

	void click(int id) {
		find(id).performClick();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
