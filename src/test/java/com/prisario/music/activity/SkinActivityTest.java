/*
 * Drives the skin picker grid under Robolectric and checks which cells exist, which one is marked
 * and what the background preference holds, all read as one line of text. It steps through
 * applying a skin, picking an image from the gallery and deleting it, and rebuilds the activity to
 * check what persists.
 */
package com.prisario.music.activity;

import static org.junit.Assert.*;

import android.content.*;
import android.net.*;
import android.preference.*;
import android.widget.*;
import com.mptreepllayerrforandroidphone.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
    SkinActivity a;
    GridView g;

    /**
     * Each cell adds its skin path, with "*" in front when the cell's TextView has text, and the
     * background preference comes last; the path prefix and ".jpg" are cut, so skin/res/bg_002.jpg
     * reads as 2.
     */
    String cells() {
        ShadowLooper.idleMainLooper();
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++)
            s += (((TextView) g.getChildAt(i)).length() > 0 ? "*" : "") + a.adapter.getSkin(i).path + " ";
        return (s + PreferenceManager.getDefaultSharedPreferences(a).getString("background", ""))
                .replaceAll("skin/res/bg_00|\\.jpg", "");
    }

    /**
     * Clicks grid cell c, reads the options of the dialog it opens, then picks option p; the
     * returned text is the options as they were before the pick.
     */
    String menu(int c, int p) {
        g.performItemClick(g.getChildAt(c), c, c);
        ListView l = ShadowAlertDialog.getLatestAlertDialog().getListView();
        String s = "";
        for (int i = 0; i < l.getCount(); ) s += l.getItemAtPosition(i++) + " ";
        l.performItemClick(null, p, p);
        return s;
    }

    void pick(Uri u) {
        a.handleMoreClicked(null);
        ShadowActivity s = Shadows.shadowOf(a);
        // Result code -1 is Activity.RESULT_OK, so the activity takes u as a picked image.
        s.receiveResult(s.getNextStartedActivity(), -1, new Intent().setData(u));
    }

    void open() {
        a = Robolectric.setupActivity(SkinActivity.class);
        g = a.findViewById(R.id.grid_skin_view);
    }

    @Test
    public void skins() throws Exception {
        com.prisario.music.TestMedia.songs();
        open();
        assertEquals("*1 2 3 ", cells());
        assertEquals("Apply ", menu(1, 0));
        assertEquals("1 *2 3 0&&2", cells());
        ContentValues v = new ContentValues();
        v.put("_data", "/a");
        Uri u = Uri.parse("content://media/x/images");
        pick(a.getContentResolver().insert(u, v));
        // Row 9 was never inserted into images, so the lookup finds nothing and the
        // skin_result_null toast is shown.
        pick(Uri.parse(u + "/9"));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.skin_result_null)));
        assertEquals("1 2 3 */a 1&&/a", cells());
        open();
        assertEquals("1 2 3 */a 1&&/a", cells());
        // The picked image's cell also offers Delete; after that the cell is gone on reopening,
        // while the background preference keeps 1&&/a.
        assertEquals("Apply Delete ", menu(3, 1));
        open();
        assertEquals("1 2 3 1&&/a", cells());
    }
}
