/*
 * Robolectric tests of two demo screens: ShowNormalFileActivity, driven through open() with a
 * FileMessageBody that points at files in the app cache, and SettingsActivity. Each file test
 * prepares a remote file or leaves it missing, starts the page and pumps the main looper until the
 * page finishes. It then checks the saved copy, the toast and the started viewer. The settings
 * test checks the video button label, the number of resolutions and the result set by a click.
 */
package com.easemob.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Spinner;

import com.easemob.chat.FileMessageBody;
import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Easemob demo's file page (download a chat file, then open it) and video settings page. */
@RunWith(RobolectricTestRunner.class)
public class ChatDemoScreensTest {
    /**
     * Both the remote and the local test files live in the app's cache directory.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    private ShowNormalFileActivity open(File remote, File local) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNormalFileActivity.class)
                .putExtra("msgbody", new FileMessageBody(local.getPath(), remote.getPath(), "s1"));
        // setup() takes the activity to the resumed state before the wait loop starts.
        ShowNormalFileActivity page = Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();
        // Idles the main looper again and again until the page is finishing or 5000 ms have
        // passed. After a timeout the page is still returned, and the callers' isFinishing
        // assertions then fail.
        for (long end = System.currentTimeMillis() + 5000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void fileIsDownloadedThenOpened() throws Exception {
        File remote = new File(dir, "remote.pdf");
        try (FileOutputStream out = new FileOutputStream(remote)) {
            // Three known bytes, so the copy can be compared byte for byte.
            out.write(new byte[]{1, 2, 3});
        }
        File local = new File(dir, "report.pdf");
        ShowNormalFileActivity page = open(remote, local);
        assertTrue(page.isFinishing());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(local.toPath()));
        // After saving, the page must hand the local file to a viewer through ACTION_VIEW and a
        // file Uri.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(local), view.getData());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() {
        File local = new File(dir, "missing.pdf");
        // The remote path does not exist, so the download must fail.
        ShowNormalFileActivity page = open(new File(dir, "not-there.pdf"), local);
        assertTrue(page.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件下载失败："));
        // A failed download must leave no local file behind and open nothing.
        assertFalse(local.exists());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void videoSettingsShowResolutionsAndCloseFromTheCentre() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Disable Video Send", ((Button) settings.findViewById(R.id.EnableVideoSend)).getText().toString());
        assertEquals(3, ((Spinner) settings.findViewById(R.id.resolution_spinner)).getAdapter().getCount());
        // Clicking the centre view must set RESULT_OK and close the page.
        settings.findViewById(R.id.four_square_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
