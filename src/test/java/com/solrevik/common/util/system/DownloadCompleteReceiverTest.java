/*
 * Tests the app update. ApkDownloader.download asks for confirmation when not on Wi-Fi, then
 * queues the APK with DownloadManager and saves the download id in preferences. The test delivers
 * the completion broadcast to the registered receivers itself: first for an unknown id, then for a
 * failed download, and last for a successful one. Only the last must start ACTION_INSTALL_PACKAGE
 * with a FileProvider content URI and store the APK path. LegacyStorageRequest replaces
 * Robolectric's request shadow, so queuing into a public directory is accepted.
 */
package com.solrevik.common.util.system;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** App update: ApkDownloader queues the APK with DownloadManager; when that download completes it is installed through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadCompleteReceiverTest.LegacyStorageRequest.class)
public class DownloadCompleteReceiverTest {
    /**
     * The URL the queued request has to carry.
     */
    private static final String URL = "http://app-server.example/app/doctor.apk";

    /** DownloadManager's broadcast, delivered as Android does to the context that registered the receiver. */
    private static void downloadComplete(Activity registeredBy, long id) {
        Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Every receiver registered on the application with the DOWNLOAD_COMPLETE action gets
        // onReceive directly, with the activity as context, so the activities it starts land on
        // that activity's shadow; with no matching receiver nothing happens.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                wrapper.broadcastReceiver.onReceive(registeredBy, intent);
            }
        }
    }

    @Before
    public void freshAppFolders() throws ReflectiveOperationException {
        // Resets the app's folders through LocalServerRule before each test; the APK's destination
        // lies under AppPathConfig's download dir.
        LocalServerRule.freshAppFolders();
    }

    @Test
    public void downloadedApkIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The version "2.0.1" becomes part of the file name, as in solrevik_2.0.1.apk.
        ApkDownloader.download(activity, 1, URL, "2.0.1");
        // not on WIFI: nothing is queued until the user confirms
        assertEquals(-1L, PrefUtil.getLong(app, PrefKeys.downloadId, -1L));
        // conform is the confirm button of the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();

        long id = PrefUtil.getLong(app, PrefKeys.downloadId, -1L);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String apkPath = AppPathConfig.getDownloadDir() + "solrevik_2.0.1.apk";
        assertEquals(URL, shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());

        // the system's package installer
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE).setDataAndType(
                FileProvider.getUriForFile(app, "com.solrevik.doctor.fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        // Registers a package-installer activity for the exact install intent, so a lookup of a
        // handler for it finds one.
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "InstallStart";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(install, installer);

        // id + 1 matches no queued download, so no install may start.
        downloadComplete(activity, id + 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        // A failed download must not start the installer either.
        request.setStatus(DownloadManager.STATUS_FAILED);
        downloadComplete(activity, id);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only a successful download starts the installer, with the same content URI as the
        // FileProvider gives for the file and with the APK path saved under installApkPath.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        downloadComplete(activity, id);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.getAction());
        assertEquals(install.getData(), started.getData());
        assertEquals("content", started.getData().getScheme());
        assertEquals(apkPath, PrefUtil.getString(app, PrefKeys.installApkPath, ""));
    }

    /**
     * The app targets API 28, so the device keeps its legacy external storage and DownloadManager
     * accepts any public directory (Robolectric's request applies the rule of API 29 targets).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the Request this shadow stands behind.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Creates the public directory if it is missing, sets the destination from it and
            // subPath through setDestinationFromBase, and returns the real request so that calls
            // can chain.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}
