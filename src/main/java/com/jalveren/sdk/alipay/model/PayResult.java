/*
 * Copies the two values out of the map once, at construction. A missing key leaves its field null,
 * and a null map throws NullPointerException.
 */
package com.jalveren.sdk.alipay.model;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus 状态码（9000成功，8000处理中，6001用户取消），result 结果
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
