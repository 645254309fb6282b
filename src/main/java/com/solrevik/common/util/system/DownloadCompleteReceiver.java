/*
 * Installs the apk when a download-complete broadcast arrives, but only for the download whose id
 * was stored under PrefKeys.downloadId. DownloadManager must also report that download as
 * successful. The path saved under "apkpath" is copied to PrefKeys.installApkPath before
 * installation starts.
 */
package com.solrevik.common.util.system;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;

/**
 * apk 下载完成后记录安装包路径并安装
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing id both in the extra and in the stored preference. Rejecting it first
        // stops two missing values from matching each other.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (downloadId != -1L && downloadId == PrefUtil.getLong(context, PrefKeys.downloadId, -1L)
                && isDownloadSuccessful(context, downloadId)) {
            String apkPath = PrefUtil.getString(context, "apkpath", "");
            PrefUtil.putString(context, PrefKeys.installApkPath, apkPath);
            IntentHelper.installApk(context, apkPath);
        }
    }

    private static boolean isDownloadSuccessful(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return false;
        }
        try {
            // An empty cursor means the id is unknown, which counts as failure. The finally block
            // closes the cursor on every path.
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }
}
