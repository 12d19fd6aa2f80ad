/*
 * Checks AdController's sharing calls under Robolectric: the friend invite, opening a URL and
 * sharing a saved image. The Facebook stub shows its game request as an AlertDialog, so the test
 * presses its Send button and idles the looper before looking for the callback's log line. OpenURL
 * and Share start activities, which Robolectric records instead of launching, so the tests read
 * the intents back from the activity's shadow. Each test first builds AppActivity, whose onCreate
 * runs AdController.Init.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lorsavik.halfpipehero.AppActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InviteShareTest
{
    private AppActivity activity;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void inviteFriendsAnswersTheCallback()
    {
        AdController.InviteFriends();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invite friends to 21 Stack", shadowOf(dialog).getTitle().toString());
        assertEquals("Play 21 Stack with me!", shadowOf(dialog).getMessage().toString());

        // Send calls the registered callback's onSuccess; the expected log line is looked for only
        // after the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BitFreeAdController").stream()
                .anyMatch(log -> log.msg.equals("FB Response:?")));
    }

    @Test
    public void openUrlStartsAViewIntentOrFails()
    {
        // Without activity checks Robolectric records any started intent, so OpenURL reports true
        // and the VIEW intent carries the URL as its data.
        assertTrue(AdController.OpenURL("https://example.org/game"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/game"), intent.getData());

        // With checks on, startActivity throws when nothing resolves the intent, and OpenURL then
        // returns false instead of passing the error on.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(AdController.OpenURL("nothing://opens-this"));
    }

    @Test
    public void shareCopiesTheImageAndOpensAChooser() throws Exception
    {
        File image = new File(activity.getFilesDir(), "snap.png");
        // Four known bytes, so the copy made by Share can be compared exactly.
        byte[] bytes = {1, 2, 3, 4};
        Files.write(image.toPath(), bytes);

        // Share takes one JSON string holding imagePath, title and desc.
        AdController.Share("{\"imagePath\":\"" + image.getAbsolutePath()
                + "\",\"title\":\"My score\",\"desc\":\"Beat it\"}");

        // Share copies the image into cache/images under the same name, and the chooser's SEND
        // intent points at that copy through the app's FileProvider URI.
        File copy = new File(activity.getCacheDir(), "images/snap.png");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = Uri.parse("content://com.lorsavik.halfpipehero.fileprovider/images/snap.png");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Beat it", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // When the image file does not exist, Share starts no activity at all.
        AdController.Share("{\"imagePath\":\"" + new File(activity.getFilesDir(), "none.png") + "\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
