/*
 * Builds the Base64 policy and the MD5 signature that an UpYun form upload sends; Uploader reads
 * the policy back to get the save key and expiry.
 */
package com.solrevik.doctor.utils.upyunutils;

import android.util.Base64;

import com.solrevik.doctor.utils.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 又拍云表单上传的 policy 与签名
 */
public class UpYunUtils {

    /**
     * policy：保存路径、过期时间（秒，从现在起）和空间名的 JSON，Base64 编码
     */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws JSONException {
        JSONObject options = new JSONObject();
        options.put("save-key", saveKey);
        // The policy carries an absolute time in Unix seconds: now plus the argument, so 1800
        // means half an hour from now.
        options.put("expiration", System.currentTimeMillis() / 1000 + expiration);
        options.put("bucket", bucket);
        // NO_WRAP keeps the encoded policy on one line; Uploader decodes it with the same flag.
        return Base64.encodeToString(options.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 签名：MD5("policy&表单API密钥")
     */
    public static String signature(String source) {
        // The caller must join the policy and the key into one string first; this only hashes what
        // it is given.
        return SecurityUtil.encryptMD5(source);
    }
}
