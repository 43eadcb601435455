/*
 * Shows a dialog of sliders, one per equalizer band, for the shared player's audio session. The
 * single instance listens to all sliders. Each slider's tag holds its band number, and progress is
 * shifted by the lowest band level so it starts at 0. Each call to show releases the previous
 * Equalizer and builds a new one.
 */
package com.prisario.music.model.equalizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prisario.music.activity.base.MyApplication;
import com.mptreepllayerrforandroidphone.R;

public class EqualizerManager implements SeekBar.OnSeekBarChangeListener {
    private static final EqualizerManager instance = new EqualizerManager();
    private Equalizer equalizer;
    /**
     * Lowest level from getBandLevelRange, subtracted to turn band levels into slider progress.
     */
    private short min;

    public static EqualizerManager getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        if (equalizer != null)
            equalizer.release();
        equalizer = new Equalizer(0, ((MyApplication) activity.getApplication()).musicManager
                .getPlayer().getAudioSessionId());
        equalizer.setEnabled(true);
        short[] range = equalizer.getBandLevelRange();
        min = range[0];
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            SeekBar bar = new SeekBar(activity);
            bar.setTag(band);
            // For example, a range of -1500 to 1500 gives a max of 3000, and a band level of 0
            // shows as progress 1500.
            bar.setMax(range[1] - min);
            bar.setProgress(equalizer.getBandLevel(band) - min);
            bar.setOnSeekBarChangeListener(this);
            layout.addView(bar);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.equalizer).setView(layout).show();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The reverse mapping: progress 1500 with min -1500 sets level 0. The tag was boxed as a
        // Short in show, so this cast matches it.
        equalizer.setBandLevel((Short) bar.getTag(), (short) (progress + min));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
