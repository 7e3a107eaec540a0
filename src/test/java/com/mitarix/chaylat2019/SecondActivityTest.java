/*
 * Checks under Robolectric that the launcher screen shows a button labelled Tracks and that
 * clicking it starts TrackActivity.
 */
package com.mitarix.chaylat2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void buttonOpensTheTrackList() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The button is the first and only child of the content frame, because setContentView is
        // given the button itself.
        Button button = (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Tracks", button.getText().toString());

        button.performClick();

        // Robolectric records the intent instead of launching anything, and getNextStartedActivity
        // reads that recorded intent.
        assertEquals(TrackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
