/*
 * Shows the lyric line that is current at a playback time: the last line at or before it, the
 * first line when the time comes before every timestamp, and empty text when there are no lines.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

public class LrcView extends TextView {
    private TreeMap<Integer, String> lines = new TreeMap<>();

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLines(TreeMap<Integer, String> lines) {
        // Keeps the caller's map itself and shows time 0 at once.
        this.lines = lines;
        updateTime(0);
    }

    public void updateTime(int ms) {
        Map.Entry<Integer, String> line = lines.floorEntry(ms);
        if (line == null)
            line = lines.firstEntry();
        setText(line == null ? "" : line.getValue());
    }
}
