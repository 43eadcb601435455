/*
 * Reads the .lrc file beside a song into a map from milliseconds to lyric text and hands that map
 * to an LrcView.
 */
package com.prisario.music.model.lrc;

import com.prisario.music.entity.Music;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcLoader {
    private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)](.*)");

    public static String lrcPath(Music music) {
        // Swaps the last extension for .lrc, so /m/b.mp3 becomes /m/b.lrc; a path whose last
        // segment has no dot just gets .lrc appended.
        return music.getPath().replaceFirst("\\.[^./]*$", "") + ".lrc";
    }

    public static void load(Music music, LrcView view) {
        TreeMap<Integer, String> lines = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(lrcPath(music)))) {
            String text;
            while ((text = reader.readLine()) != null) {
                Matcher m = LINE.matcher(text.trim());
                // Only a trimmed line that is wholly one [min:sec] tag plus text counts;
                // [01:02.5]hi maps to 60000 + 2500 = 62500, and a repeated time keeps the later
                // text.
                if (m.matches())
                    lines.put(Integer.parseInt(m.group(1)) * 60000
                            + Math.round(Float.parseFloat(m.group(2)) * 1000), m.group(3));
            }
        } catch (IOException e) {
            lines.clear(); // no lyric file: an empty view
        }
        view.setLines(lines);
    }
}
