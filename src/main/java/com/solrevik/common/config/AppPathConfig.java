/*
 * Builds absolute path strings under a solrevik folder on external storage, and under DCIM for
 * album saves; nothing here creates the folders. Every directory path except getRootDir ends with
 * a slash.
 */
package com.solrevik.common.config;

import android.os.Environment;

/**
 * 应用文件目录
 */
public class AppPathConfig {

    //应用根目录
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/solrevik";
    }

    public static String getBasePath() {
        return getRootDir() + "/";
    }

    //apk下载目录，与 DownloadManager 的 solrevik/download 一致
    public static String getDownloadDir() {
        return getRootDir() + "/download/";
    }

    public static String getImageDir() {
        return getRootDir() + "/image/";
    }

    //保存到相册的图片目录
    public static String getAlbumPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/solrevik/";
    }

    public static String getSavePath() {
        return getAlbumPath();
    }
}
