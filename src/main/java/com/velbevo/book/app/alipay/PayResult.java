/*
 * Holds two strings read once from the SDK's result map. A null map leaves both null, and a
 * missing key leaves that field null.
 */
package com.velbevo.book.app.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：SDK 返回的 map 中的 resultStatus（9000 成功，8000 处理中，其它失败）与 result
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
