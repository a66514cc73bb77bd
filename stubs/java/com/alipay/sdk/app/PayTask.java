package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service, not served by any registry). It
 * takes no payment: pay answers "user cancelled" (6001) in the SDK's result format, unless a test
 * sets another status.
 */
public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        String memo = "6001".equals(resultStatus) ? "用户取消" : "";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
