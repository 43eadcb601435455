/*
 * Receives the minutes picked in the sleep-time dialog. PlayListFragment treats 0 as off.
 */
package com.prisario.music.activity.fragment;

public interface SleepTimerHost {
    void onSleepTimeSelected(int minutes);
}
