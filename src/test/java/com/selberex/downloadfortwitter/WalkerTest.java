/*
 * Robolectric test that starting Walker fills its content view with a FrameLayout and at once
 * launches the Walkie intro, which it detects through the intent Robolectric records instead of
 * running.
 */
package com.selberex.downloadfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selberex.downloadfortwitter.Walkerz.Walkie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkerTest {
    @Test
    public void showsItsLayoutAndOpensTheIntro() {
        Walker walker = Robolectric.setupActivity(Walker.class);

        ViewGroup content = walker.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // getNextStartedActivity hands back the intent Walker fired during setup, so only its
        // target class name is compared.
        assertEquals(Walkie.class.getName(),
                shadowOf(walker).getNextStartedActivity().getComponent().getClassName());
    }
}
