/*
 * Stand-in for the UpYun Android SDK form parameter names (com.upyun.library.common.Params).
 */
package com.upyun.library.common;

public class Params {
    public static final String BUCKET = "bucket";
    public static final String SAVE_KEY = "save-key";
    public static final String EXPIRATION = "expiration";
}
