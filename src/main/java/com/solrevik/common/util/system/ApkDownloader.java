/*
 * Starts an APK update download through the system DownloadManager, and asks for confirmation
 * first when Wi-Fi is not connected. download re-registers a single static
 * DownloadCompleteReceiver on the application context for the download-complete broadcast. It then
 * calls startDownload, either directly or from the dialog's confirm button. startDownload acts
 * only for type 1: it installs an APK that is already in the download directory, or it enqueues a
 * new download and records the path and id in preferences.
 */
package com.solrevik.common.util.system;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;

import java.io.File;

public class ApkDownloader {

    /**
     * Kept across calls so that a later download can unregister the previous receiver before
     * registering a new one.
     */
    private static DownloadCompleteReceiver downloadReceiver;

    @TargetApi(9)
    public static void download(final Context context, final int type, final String url, final String versionCode){
        if (TextUtils.isEmpty(url)) return;
        Context appContext = context.getApplicationContext();
        // The earlier receiver may already be unregistered, and then unregisterReceiver throws
        // IllegalArgumentException, which is ignored here.
        if (downloadReceiver != null) {
            try {
                appContext.unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        downloadReceiver = new DownloadCompleteReceiver();
        appContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // On a non-Wi-Fi network nothing is enqueued until the dialog's confirm button is pressed.
        if (!NetworkState.isWifiConnected(context)){
            DialogUtils.showTipsDialog(context, "提示", "当前所处网络不是WIFI，确定下载吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startDownload(context, type, url, versionCode);
                }
            });
            return;
        }
        startDownload(context, type, url, versionCode);
    }

    @TargetApi(9)
    private static void startDownload(Context context, int type, String url, String versionCode){
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置可用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置是否在下载UI里面显示
        request.setVisibleInDownloadsUi(false);
        //新建目录
        File file = new File(AppPathConfig.getDownloadDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        // 下载
        if (type == 1){
            PrefUtil.putLong(context, PrefKeys.downloadType, 1L);
            // The file name is built from versionCode, so versionCode 25 gives solrevik_25.apk in
            // the download directory. An existing file with that name is installed instead of
            // being downloaded again.
            String apkPath = AppPathConfig.getDownloadDir() +"solrevik"+"_" + versionCode + ".apk";
            if(FileUtils.fileExists(apkPath)){
                //安装
                IntentHelper.installApk(context, apkPath);
            }else{
                // The path and the download id are stored in preferences, so they outlive this
                // call.
                PrefUtil.putString(context, "apkpath", apkPath);
                request.setDestinationInExternalPublicDir("solrevik/download", "solrevik"+"_" + versionCode + ".apk");
                long downloadId = dm.enqueue(request);
                PrefUtil.putLong(context, PrefKeys.downloadId,downloadId);
            }
        }
    }
}
