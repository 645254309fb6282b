/*
 * Uploads a file through the UpYun form API under a newly generated path and reports back through
 * the caller's listener. formUpload builds the path from today's date and a random UUID, and sends
 * the bucket and an expiry ten minutes ahead along with the form key. It returns the path at once,
 * before the upload finishes.
 */
package com.solrevik.common.frame.upyun;

import com.upyun.library.common.Params;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 又拍云表单上传
 */
public class UpYunUploadManager {
    //空间访问地址，加上上传返回的路径即为文件地址
    public static final String UP_YUN_BASE_ADDRESS = "http://upyun.example";
    private static final String BUCKET = "solrevik";
    //表单 API 密钥，随部署配置
    private static final String FORM_API_KEY = "upyun-form-api-key";
    //签名有效期（秒）
    private static final long EXPIRATION = 10 * 60;
    private static UpYunUploadManager instance;

    private UpYunUploadManager() {
    }

    /**
     * A lazily created singleton. Synchronizing getInstance means concurrent first calls still
     * share one instance.
     */
    public static synchronized UpYunUploadManager getInstance() {
        if (instance == null) {
            instance = new UpYunUploadManager();
        }
        return instance;
    }

    /**
     * 上传文件，返回文件在空间中的路径；上传成功时 completeListener 的 result 也是这个路径
     */
    public String formUpload(File file, final UpCompleteListener completeListener, UpProgressListener progressListener) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The path is a /yyyyMMdd/ folder, then a 32-character UUID with its dashes removed, then
        // the original extension. For example, scan.png keeps .png, and a name with no dot gets no
        // extension.
        final String savePath = "/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        Map<String, Object> params = new HashMap<>();
        params.put(Params.BUCKET, BUCKET);
        params.put(Params.SAVE_KEY, savePath);
        // The expiry is an absolute Unix time in seconds: the current seconds plus 600.
        params.put(Params.EXPIRATION, System.currentTimeMillis() / 1000 + EXPIRATION);
        UploadEngine.getInstance().formUpload(file, params, FORM_API_KEY, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (completeListener != null) {
                    // On success the listener receives the save path instead of the library's raw
                    // result, so callers can join it to UP_YUN_BASE_ADDRESS. On failure the
                    // library's result text is passed on unchanged.
                    completeListener.onComplete(isSuccess, isSuccess ? savePath : result);
                }
            }
        }, progressListener);
        // Returned before the upload completes, so the file may not yet exist at this path.
        return savePath;
    }
}
