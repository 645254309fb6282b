/*
 * Copies the resultStatus and result entries out of a raw map. A null map or a missing key leaves
 * the matching field null instead of throwing.
 */
package com.solrevik.doctor.data.organization;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 resultStatus、result）
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
