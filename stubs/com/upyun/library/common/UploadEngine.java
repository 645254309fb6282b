/*
 * Stand-in for the UpYun Android SDK form upload (com.upyun.library.common.UploadEngine). No request
 * leaves the device: the file is copied into a local bucket folder, the directory named by the
 * system property "upyun.standin.dir" (default: <java.io.tmpdir>/upyun), under <bucket><save-key>.
 * Progress and the result are reported as the SDK does, the result on the main thread with a body
 * shaped like UpYun's answer.
 */
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class UploadEngine {
    private static final UploadEngine INSTANCE = new UploadEngine();

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The apiKey argument is ignored here, as are all params except bucket and save-key
     * (expiration included), whereas the UpYun SDK uses apiKey to sign the upload policy it sends.
     */
    public void formUpload(final File file, final Map<String, Object> params, String apiKey,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String result;
                try {
                    String saveKey = String.valueOf(params.get(Params.SAVE_KEY));
                    File target = new File(new File(System.getProperty("upyun.standin.dir",
                            new File(System.getProperty("java.io.tmpdir"), "upyun").getPath()),
                            String.valueOf(params.get(Params.BUCKET))), saveKey);
                    target.getParentFile().mkdirs();
                    long total = file.length();
                    long written = 0;
                    InputStream in = new FileInputStream(file);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            written += n;
                            if (progressListener != null) {
                                final long done = written;
                                final long all = total;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onRequestProgress(done, all);
                                    }
                                });
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    result = new JSONObject().put("code", 200).put("message", "ok").put("url", saveKey)
                            .put("time", System.currentTimeMillis() / 1000).toString();
                    success = true;
                } catch (Exception e) {
                    result = String.valueOf(e.getMessage());
                    success = false;
                }
                final boolean isSuccess = success;
                final String answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completeListener != null) {
                            completeListener.onComplete(isSuccess, answer);
                        }
                    }
                });
            }
        }).start();
    }
}
