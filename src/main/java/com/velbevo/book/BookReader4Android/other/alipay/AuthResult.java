package com.velbevo.book.BookReader4Android.other.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：SDK 返回的 map 中的 resultStatus（9000 成功，8000 处理中，其它失败）。
 * removeBrackets 只关系到 result 中各项的取法，调用处只读 resultStatus。
 */
public class AuthResult {

    private final String resultStatus;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
