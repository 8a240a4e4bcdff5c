/*
 * Robolectric tests for MainActivity, the screen with six string views, a record button and a list
 * button. setUp builds the activity, gives it window focus and reads the SoundPool behind its
 * Player by reflection, so playbacks can be counted per raw sample. Touch tests send MotionEvents
 * through the whole window at each string's on-screen position. Recorder tests read MediaRecorder
 * state from shadows, and one test swaps in FailingRecorder so that start or stop throws.
 */
package com.syvavia.rababdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Raw resource ids in string order: entry i is the sample that string i is expected to play.
     */
    private static final int[] SAMPLES = {R.raw.string_0, R.raw.string_1, R.raw.string_2,
            R.raw.string_3, R.raw.string_4, R.raw.string_5};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowSoundPool sounds;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        // mSoundPool is private to MainActivity.Player, so it is read by reflection from the
        // activity's mSoundManager. Its shadow records every play by resource id.
        Field pool = MainActivity.Player.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        sounds = shadowOf((SoundPool) pool.get(activity.mSoundManager));
    }

    /** Sends a touch through the window at x pixels into string i. */
    private void touch(int action, int i, int x) {
        View key = activity.pianoKeysContainer.getChildAt(i);
        int[] at = new int[2];
        // getLocationInWindow gives the key's top-left corner in window pixels. The event lands x
        // pixels right of it and 10 pixels below, so x must stay within the key's width.
        key.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + 10, 0);
        // Dispatching at the activity sends the event down the whole view tree, as a real touch
        // would, rather than to one key.
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private int background(int i) {
        // Reads the drawable resource a key's background was created from, so touched and normal
        // states compare as ids.
        return shadowOf(activity.pianoKeysContainer.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachStringPlaysItsOwnSampleOnceAndLiftResetsIt() {
        for (int i = 0; i < 6; i++) {
            // For each string, down marks it touched and a move inside the same string must not
            // play it again. Up restores the normal background, leaving exactly one playback of
            // that string's sample.
            touch(MotionEvent.ACTION_DOWN, i, 2);
            assertEquals(R.drawable.string_touch, background(i));
            touch(MotionEvent.ACTION_MOVE, i, 5);
            touch(MotionEvent.ACTION_UP, i, 5);
            assertEquals(1, sounds.getResourcePlaybacks(SAMPLES[i]).size());
            assertEquals(R.drawable.string_normal, background(i));
        }

        // Sliding from string 1 onto string 3 plays string 3 a second time (one play from the
        // loop, one now). It also resets string 1 and marks string 3.
        touch(MotionEvent.ACTION_DOWN, 1, 2);
        touch(MotionEvent.ACTION_MOVE, 3, 2);
        assertEquals(2, sounds.getResourcePlaybacks(SAMPLES[3]).size());
        assertEquals(R.drawable.string_normal, background(1));
        assertEquals(R.drawable.string_touch, background(3));
        touch(MotionEvent.ACTION_UP, 3, 2);
        assertEquals(R.drawable.string_normal, background(3));
    }

    @Test
    public void recordButtonStartsThenStopsARecordingInTheRecordingFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Audio Recoder");
        // OUT_PUT is a path prefix inside the recording folder. The recorder's file is OUT_PUT,
        // then counter, then ".3gp".
        assertTrue(activity.OUT_PUT.startsWith(folder.getAbsolutePath() + "/"));
        activity.recbtn.performClick();
        ShadowMediaRecorder recorder = shadowOf(activity.mMediaRecoder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(activity.OUT_PUT + "0.3gp", recorder.getOutputPath());
        assertEquals("Recording Start", ShadowToast.getTextOfLatestToast());

        // The second click stops and releases the recorder and moves counter to 1, so the next
        // recording gets a new name.
        activity.recbtn.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(1, MainActivity.counter);
        assertEquals("Recording Stoped", ShadowToast.getTextOfLatestToast());

        activity.recbtn.performClick();
        // A new recorder exists for the new recording, so mMediaRecoder is read again here.
        assertEquals(activity.OUT_PUT + "1.3gp", shadowOf(activity.mMediaRecoder).getOutputPath());
    }

    /** A recorder that fails to start when told to, and whose stop finds no data, as on a quick double tap. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static because Robolectric creates shadow instances itself. Each test sets it before
         * clicking.
         */
        static boolean failStart;

        @Implementation
        @Override
        protected void start() {
            if (failStart) {
                throw new IllegalStateException("start failed");
            }
            super.start();
        }

        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void recorderFailuresAreReportedAndReleaseTheRecorder() {
        FailingRecorder.failStart = true;
        // A failed start must leave the activity not recording, release the recorder and show the
        // failure toast.
        activity.recbtn.performClick();
        assertFalse(activity.isRecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.mMediaRecoder).getState());
        assertEquals("Recording Failed", ShadowToast.getTextOfLatestToast());

        FailingRecorder.failStart = false;
        // This time start succeeds, then the throwing stop runs. The activity must still leave
        // recording and release the recorder without advancing counter.
        activity.recbtn.performClick();
        activity.recbtn.performClick();
        assertFalse(activity.isRecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.mMediaRecoder).getState());
        assertEquals(0, MainActivity.counter);
    }

    @Test
    public void closingTheScreenReleasesARunningRecorder() {
        activity.recbtn.performClick();
        // Pausing, stopping and destroying mid-recording must release the recorder.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.mMediaRecoder).getState());
    }

    @Test
    public void listButtonOpensTheRecordings() {
        activity.lstbtn.performClick();
        assertEquals(AudioList.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Check Audio List", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosing() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Applications", shadowOf(dialog).getTitle().toString());
        // Cancel closes the dialog and keeps the activity. Idling lets the dialog's posted
        // dismissal run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
