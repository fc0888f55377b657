/*
 * Stand-in for the Alipay Android SDK's com.alipay.sdk.app.PayTask (the SDK is not served here).
 * Billing: every payment answers unpaid, as a user's cancel (resultStatus 6001). Only a test, by
 * reflection, may set resultStatus to "9000" to take the paid path.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** What payV2 answers; "6001" = the user left Alipay without paying. */
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Blocks like the real one would until Alipay returns; answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}
