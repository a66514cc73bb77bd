/*
 * Turns the Alipay outcome, posted as message 1 carrying a Bundle, into one of the plugin's
 * numeric status codes. It passes that code, the result memo and the same Bundle to the owning
 * AlipayPayment's stored response. The handler runs on the Looper of the thread that built the
 * payment object.
 */
package com.galvirix.qmsdkplugin.logic.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AlipayHandler extends Handler {

    /**
     * Owner whose response field receives the mapped result.
     */
    final AlipayPayment payment;

    AlipayHandler(AlipayPayment alipay) {
        payment = alipay;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1: {
                // msg.obj is the Bundle built by AlipayPayTask, with the raw pay result string
                // under "resp_key_result_string".
                Bundle bundle = (Bundle) msg.obj;
                if (payment.response != null) {
                    AlipayResult payResult = new AlipayResult(bundle.getString("resp_key_result_string"));
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo = payResult.getResultMemo();
                    // 403 stays for "4000" and for any status not listed; e.g. "6001" gives 401
                    // and "9000" gives 400.
                    int statusCode = 403;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        statusCode = 400;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        statusCode = 402;
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // keeps the error code
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        statusCode = 401;
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        statusCode = 404;
                    }

                    payment.response.onResponse(statusCode, resultMemo, bundle);
                    break;
                }
            }
            default:
                break;
        }
    }
}
