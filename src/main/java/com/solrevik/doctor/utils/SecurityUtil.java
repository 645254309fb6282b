/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.solrevik.doctor.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class SecurityUtil {

    /**
     * MD5，32位小写十六进制
     */
    public static String encryptMD5(String str) {
        try {
            // Fixed UTF-8 bytes make non-ASCII input hash the same whatever the device's default
            // charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns each signed byte into 0 to 255, and %02x pads single digits, for
                // example 10 becomes "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
