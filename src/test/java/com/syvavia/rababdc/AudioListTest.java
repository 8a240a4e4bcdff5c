/*
 * Robolectric tests for AudioList, the screen that lists recordings in the "Audio Recoder" folder
 * on external storage. Each test starts from three empty .3gp files. A tap plays a row. A long
 * press starts selection, in which taps toggle checks and a header with share and delete buttons
 * shows while anything is checked. The tests drive this through the ListView's own listeners, then
 * read the started intents, dialogs and toasts from Robolectric shadows.
 */
package com.syvavia.rababdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    private File folder;
    private AudioList activity;

    @Before
    public void setUp() throws Exception {
        // The folder and its files are made before setupActivity, so the activity's first listing
        // already holds all three.
        folder = new File(Environment.getExternalStorageDirectory(), "Audio Recoder");
        folder.mkdirs();
        for (String name : new String[] {"a.3gp", "b.3gp", "c.3gp"}) {
            new File(folder, name).createNewFile();
        }
        activity = Robolectric.setupActivity(AudioList.class);
    }

    /**
     * Collects the names the ListView shows, in adapter order. The folder's listing order is not
     * fixed, so callers sort the result or compare a single entry.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.lv.getCount(); i++) {
            names.add((String) activity.lv.getItemAtPosition(i));
        }
        return names;
    }

    /**
     * Builds the URI expected for a row by looking its name up in filesInFolder, not by assuming
     * alphabetical order.
     */
    private Uri uri(int position) {
        return Uri.fromFile(new File(folder, activity.filesInFolder.get(position)));
    }

    /** Long-presses row 0 and taps row 2, so that rows 0 and 2 are checked. */
    private void selectFirstAndLast() {
        // Calls the long-click listener directly with row 0's view. After that, a plain item click
        // on row 2 toggles a check instead of playing.
        activity.lv.getOnItemLongClickListener().onItemLongClick(activity.lv, activity.lv.getChildAt(0), 0, 0);
        shadowOf(activity.lv).performItemClick(2);
    }

    @Test
    public void listsTheRecordingsAndNothingForAnEmptyFolder() {
        List<String> names = rows();
        Collections.sort(names);
        assertEquals(Arrays.asList("a.3gp", "b.3gp", "c.3gp"), names);
        // With nothing checked, the header stays hidden.
        assertEquals(View.INVISIBLE, activity.header_layout.getVisibility());

        // Empties the folder and starts a fresh activity, which must show zero rows rather than
        // fail.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        assertEquals(0, Robolectric.setupActivity(AudioList.class).lv.getCount());
    }

    @Test
    public void tapPlaysTheRecordingAtFullMusicVolume() {
        shadowOf(activity.lv).performItemClick(1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(uri(1), play.getData());
        assertEquals("audio/*", play.getType());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 15 is the music stream's maximum in Robolectric's default AudioManager, so the tap
        // raised that stream to full volume.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void longPressSelectsRowsAndTheHeaderFollowsTheChecks() {
        selectFirstAndLast();
        assertTrue(activity.lv.isItemChecked(0));
        assertTrue(activity.lv.isItemChecked(2));
        assertEquals(View.VISIBLE, activity.header_layout.getVisibility());
        // No playback intent is expected, because in selection mode the tap on row 2 only checked
        // it.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // Tapping both checked rows unchecks them. Once the count is back at zero, the header
        // hides again.
        shadowOf(activity.lv).performItemClick(0);
        shadowOf(activity.lv).performItemClick(2);
        assertEquals(0, activity.lv.getCheckedItemCount());
        assertEquals(View.INVISIBLE, activity.header_layout.getVisibility());
    }

    @Test
    public void shareSendsTheCheckedFiles() {
        selectFirstAndLast();
        activity.share_btn.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The streams are expected with row 2's URI before row 0's. Changing the order in which
        // the activity walks the checked rows fails this assertion.
        assertEquals(Arrays.asList(uri(2), uri(0)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesTheCheckedFilesAndLeavesSelection() {
        selectFirstAndLast();
        // Row 1 is the only unchecked row, so its name is the one file expected to survive.
        String kept = activity.filesInFolder.get(1);
        activity.del_btn.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message counts the checked rows, here 2.
        assertEquals("2 items will be deleted", shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the disk and the list untouched. Idling runs any work the click
        // posted before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, folder.list().length);
        assertEquals(3, activity.lv.getCount());

        activity.del_btn.performClick();
        // Confirming removes rows 0 and 2 from the folder and from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(kept), Arrays.asList(folder.list()));
        assertEquals(Arrays.asList(kept), rows());
        // The count of 2 covers every toast shown during the whole test, not just those after
        // confirming.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, activity.lv.getCheckedItemCount());
        assertEquals(View.INVISIBLE, activity.header_layout.getVisibility());
        // Deleting ends selection but keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesSelectionBeforeClosing() {
        selectFirstAndLast();
        // The first back press only clears the selection, so the next plain tap plays again. Only
        // the second back press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.lv.getCheckedItemCount());
        assertEquals(View.INVISIBLE, activity.header_layout.getVisibility());
        shadowOf(activity.lv).performItemClick(0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
