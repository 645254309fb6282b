/*
 * Provides a per-install identifier stored in an INSTALLATION file in the app's files directory,
 * plus a separate helper that places a phone call after a permission request.
 * loadOrCreateInstallationId is synchronized and caches the value in a static field. So the file
 * is written at most once per process and read once, and later calls return the cached string. A
 * new id is a random UUID with its hyphens removed, which leaves 32 hex characters.
 */
package com.solrevik.common.util.system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.callback.PositionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static final String TAG = InstallationId.class.getSimpleName();

    private static String installationId = null;

    public static void callPhone(final Context context, final String phone) {
        // Only a BaseActivity context can request the permission; with any other context the call
        // does nothing. The callback dials the number with hyphens stripped, so 010-1234 dials
        // 0101234.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).requestPermission("请求获取拨号权限！", 99, new PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + phone.replace("-","")));
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            }, Manifest.permission.CALL_PHONE);
        }
    }
    public static String getInstallationId(Context context){
        return loadOrCreateInstallationId(context);
    }

    public synchronized static String loadOrCreateInstallationId(Context context) {
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installationFile.exists())
                    writeNewInstallationFile(installationFile);
                installationId = readFile(installationFile);
            } catch (Exception e) {
                // Any read or write failure is rethrown unchecked and leaves the cache null, so a
                // later call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String    readFile(File installationFile)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Reads the whole file and decodes it with the platform default charset. The file holds
        // only ASCII hex, so the default charset is enough.
        return new String(bytes);
    }

    private static void writeNewInstallationFile(File installationFile)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        id=id.replace("-","");
        boolean done = false;
        try {
            out.write(id.getBytes());
            out.close();
            done = true;
        } finally {
            // If the write fails, the half-written file is deleted. The next call then finds no
            // file and writes a fresh id instead of reading a broken one.
            if (!done) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                installationFile.delete();
            }
        }
    }
}
