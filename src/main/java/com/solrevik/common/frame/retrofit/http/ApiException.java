/*
 * Runtime exception whose message is the caller's text when given, or else a lookup on the error
 * code.
 */
package com.solrevik.common.frame.retrofit.http;

import android.text.TextUtils;

public class ApiException extends RuntimeException {
    public final static int NOT_404_FOUND = -1;

    public ApiException(int error, String msg) {
        this(getApiExceptionMessage(error, msg));

    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 转换错误数据
     *
     * @param code
     * @return
     */
    private static String getApiExceptionMessage(int code, String msg) {
        String message = "";
        // Non-empty caller text always wins, so the code is only consulted when msg is null or
        // empty; for example (-1, null) gives "404 NOT FOUND".
        if (!TextUtils.isEmpty(msg))
            return msg;

        switch (code) {
            case NOT_404_FOUND:
                message = "404 NOT FOUND";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }
}
