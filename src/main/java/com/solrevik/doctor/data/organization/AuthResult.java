/*
 * Turns a raw authorization result map into three strings: resultStatus is copied directly, and
 * the two codes are parsed out of the result entry.
 */
package com.solrevik.doctor.data.organization;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，以及 result 串中的 auth_code、result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉值两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pieces are matched by prefix, unknown ones are ignored, and a repeated key keeps its
        // last value. Example: result_code="200"&auth_code="abc" gives 200 and abc when
        // removeBrackets is true.
        for (String item : result.split("&")) {
            if (item.startsWith("auth_code=")) {
                authCode = getValue(item.substring("auth_code=".length()), removeBrackets);
            } else if (item.startsWith("result_code=")) {
                resultCode = getValue(item.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String getValue(String value, boolean removeBrackets) {
        // The length check stops a one-character value made of a single quote from counting as
        // both an opening and a closing quote.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
