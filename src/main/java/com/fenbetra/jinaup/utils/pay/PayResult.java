/*
 * Copies the three Alipay result entries (resultStatus, result and memo) out of the SDK's raw map
 * into public fields. Any other key is skipped, and a null map leaves all three fields null.
 */
package com.fenbetra.jinaup.utils.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果解析
 */
public class PayResult {

    /**
     * 9000 表示支付成功
     */
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }
}
