/*
 * Turns the UpYun library's callback-based form upload into a blocking call that returns the saved
 * file's url or throws. It decodes the policy made by UpYunUtils.makePolicy to recover the save
 * key and expiration the library needs, then waits on a latch that the completion listener
 * releases after storing the outcome.
 */
package com.solrevik.doctor.utils.upyunutils;

import android.util.Base64;

import com.upyun.library.common.Params;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 又拍云表单上传（在后台线程调用，等上传结束）
 */
public class Uploader {

    /**
     * 按 policy 上传文件，返回保存路径；失败时抛出带又拍云回复的异常
     */
    public static String upload(String policy, String signature, String bucket, String filePath) throws Exception {
        // A policy that is not valid Base64 or JSON makes this throw out of upload before anything
        // is sent.
        JSONObject options = new JSONObject(new String(Base64.decode(policy, Base64.NO_WRAP), Charset.forName("UTF-8")));
        Map<String, Object> params = new HashMap<>();
        params.put(Params.BUCKET, bucket);
        params.put(Params.SAVE_KEY, options.getString("save-key"));
        params.put(Params.EXPIRATION, options.getLong("expiration"));
        final CountDownLatch done = new CountDownLatch(1);
        // A final array lets the anonymous listener hand back the success flag and the reply text,
        // since it cannot assign to local variables.
        final Object[] answer = new Object[2];
        UploadEngine.getInstance().formUpload(new File(filePath), params, signature, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                answer[0] = isSuccess;
                answer[1] = result;
                done.countDown();
            }
        }, null);
        // There is no timeout here, so upload returns only after onComplete runs. countDown
        // happening before await returns makes the listener's writes to answer visible to this
        // thread.
        done.await();
        if (!(Boolean) answer[0]) {
            throw new Exception(String.valueOf(answer[1]));
        }
        // The success reply is parsed as JSON, and a missing "url" key throws JSONException.
        return new JSONObject((String) answer[1]).getString("url");
    }
}
