/*
 * Empties the app's cache directory by walking it depth first, while keeping the directory itself.
 */
package com.solrevik.common.util.system;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存
 */
public class CacheUtil {

    /**
     * 删除缓存目录中的文件
     */
    public static void clearCache(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are removed before their directory because File.delete fails on a
                // non-empty directory. Any delete that fails is ignored.
                delete(file);
            }
            file.delete();
        }
    }
}
