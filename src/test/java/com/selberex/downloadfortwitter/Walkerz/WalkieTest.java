/*
 * Robolectric tests of the Walkie intro: its slides, the Done button's tutorial-video dialog, the
 * copy of the raw video resource to external storage and the VIEW intent that plays it. Each test
 * opens Walkie with the intent Walker really fires. watchVideo drives the whole path (offer,
 * positive click, wait for the background copy) and returns whatever activity intent followed.
 * waitForCopy must follow any click that starts a copy, so that the copy has finished and its
 * result reached the main thread before assertions run.
 */
package com.selberex.downloadfortwitter.Walkerz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.selberex.downloadfortwitter.R;
import com.selberex.downloadfortwitter.Walker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class WalkieTest {
    private Walkie walkie;
    /**
     * Tests either compare this file with the raw resource or prepare its path beforehand to steer
     * the copy.
     */
    private final File video = new File(Environment.getExternalStorageDirectory(), "twitty/videos.mp4");

    @Before
    public void openFromWalker() {
        Walker walker = Robolectric.setupActivity(Walker.class);
        walkie = Robolectric.buildActivity(Walkie.class, shadowOf(walker).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void introHoldsTheFourSlidesWithTheirTitles() {
        // Only four slides are expected and title_4 is not among them; slide i must show
        // titles[i].
        int[] titles = {R.string.title_1, R.string.title_2, R.string.title_3, R.string.title_5};
        assertEquals(4, walkie.getSlides().size());
        for (int i = 0; i < titles.length; i++) {
            walkie.getPager().setCurrentItem(i);
            // Runs the main-thread work queued by the page change before the slide's view is read.
            shadowOf(getMainLooper()).idle();
            TextView title = walkie.getSlides().get(i).getView()
                    .findViewById(com.github.paolorotolo.appintro.R.id.title);
            assertEquals(walkie.getString(titles[i]), title.getText().toString());
        }
    }

    @Test
    public void doneShowsTheDialogWhoseButtonStartsTheCopy() throws Exception {
        walkie.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch Tutorial Video", shadowOf(offer).getTitle().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive click replaces the offer with a progress dialog while the copy runs.
        assertEquals("Please Wait", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Lets the started copy finish so it cannot outlive this test.
        waitForCopy();
    }

    @Test
    public void copyLeavesTheVideoAndPlaysIt() throws Exception {
        Intent play = watchVideo();

        try (InputStream raw = walkie.getResources().openRawResource(R.raw.videos)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(video.toPath()));
        }
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("file://" + video, play.getData().toString());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void existingVideoIsReusedAsItIs() throws Exception {
        video.getParentFile().mkdirs();
        // A three-byte file already in place must be played as it is and not overwritten by the
        // resource.
        Files.write(video.toPath(), new byte[]{1, 2, 3});

        assertEquals("file://" + video, watchVideo().getData().toString());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(video.toPath()));
    }

    @Test
    public void nothingPlaysWhenTheFolderCannotBeMade() throws Exception {
        // A plain file where the folder should be makes the folder impossible to create, so no
        // player may start.
        video.getParentFile().createNewFile();
        assertNull(watchVideo());
    }

    @Test
    public void noPlayerLeavesTheIntroRunning() throws Exception {
        // With this on, startActivity throws ActivityNotFoundException when nothing handles the
        // intent, so the test passes only if Walkie catches it.
        shadowOf(walkie.getApplication()).checkActivities(true);
        watchVideo();
    }

    @Test
    public void getStartedClosesTheIntro() {
        walkie.getStarted(null);
        assertTrue(walkie.isFinishing());
    }

    private Intent watchVideo() throws Exception {
        walkie.offerVideo();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        waitForCopy();
        // Whatever the outcome, the progress dialog must be dismissed once the copy is done.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(walkie).getNextStartedActivity();
    }

    private void waitForCopy() throws Exception {
        FutureTask<Void> after = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes only
        // after a copy queued earlier through AsyncTask.execute.
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        // Delivers the copy's result, posted to the main looper, before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }
}
