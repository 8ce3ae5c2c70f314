/*
 * Copies the resultStatus and result entries out of a payment result map, leaving both null when
 * the map is null or lacks that key.
 */
package com.zallavia.data.http.entity;

import java.util.Map;

/**
 * The result map the Alipay SDK hands back after payV2.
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
