/*
 * Runs the launch path under Robolectric with three songs present. The launcher intent starts
 * WelcomeActivity, the activity that WelcomeActivity starts next is built from its own intent, and
 * the visible texts of that screen are printed.
 */
package com.prisario.music;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher opens the app with a few songs on the device. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestMedia.songs("Morning", "Noon", "Night");
        // Robolectric records started activities instead of opening them, so the next one is read
        // from the shadow.
        Intent next = shadowOf(Robolectric.buildActivity(WelcomeActivity.class, TestMedia.app()
                .getPackageManager().getLaunchIntentForPackage(TestMedia.app().getPackageName()))
                .setup().get()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Shows " + shown.getClass().getName() + ":");
        print(shown.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first; a view that is not a group runs the loop zero times.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
