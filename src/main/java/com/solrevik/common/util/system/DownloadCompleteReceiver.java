package com.solrevik.common.util.system;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;

/**
 * apk 下载完成后记录安装包路径并安装
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (downloadId != -1L && downloadId == PrefUtil.getLong(context, PrefKeys.downloadId, -1L)) {
            String apkPath = PrefUtil.getString(context, "apkpath", "");
            PrefUtil.putString(context, PrefKeys.installApkPath, apkPath);
            IntentHelper.installApk(context, apkPath);
        }
    }
}
