/*
 * Stand-in for Alipay's PayTask (billing; the Alipay app and service can't be reached here). It
 * always answers unpaid: resultStatus "6001" (not paid), as the caller reads it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available here: nothing was paid");
        return result;
    }
}
