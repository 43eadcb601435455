/*
 * Formats milliseconds as m:ss and byte counts as KB or MB.
 */
package com.prisario.music.util;

public final class FormatUtil {
	public static String formatDuration(int ms) {
		int s = ms / 1000;
		// 185000 ms gives 185 s, shown as 3:05.
		return String.format("%d:%02d", s / 60, s % 60);
	}

	public static String formatSize(long bytes) {
		if (bytes < 1048576)
			return String.format("%.1f KB", bytes / 1024f);
		return String.format("%.1f MB", bytes / 1048576f);
	}
}
