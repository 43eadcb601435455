/*
 * Stores whether lyrics are shown in the private "play" preferences; an unset value reads as
 * shown, and writes apply asynchronously.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("play", Context.MODE_PRIVATE);
    }

    public boolean isLrcShown() {
        return prefs.getBoolean("lrc_shown", true);
    }

    public void setLrcShown(boolean shown) {
        prefs.edit().putBoolean("lrc_shown", shown).apply();
    }
}
