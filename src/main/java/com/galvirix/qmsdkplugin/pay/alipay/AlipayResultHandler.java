/*
 * Handles message 1 posted by AlipayPayRunnable on the plugin handler's thread. It parses the
 * result string with AlipayResult and maps its status code to this SDK's numeric status. It then
 * passes the memo and the original Bundle to the plugin's current callback.
 */
package com.galvirix.qmsdkplugin.pay.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AlipayResultHandler extends Handler {

    final AlipayPlugin payment;

    AlipayResultHandler(AlipayPlugin payment) {
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle data = (Bundle)msg.obj;

                // If no callback is registered, the result is dropped without notice.
                if (payment.callback != null) {

                    AlipayResult payResult = new AlipayResult(data.getString("resp_key_result_string"));

                    String resultStatus = payResult.getStatus();
                    String resultInfo = payResult.getMemo();

                    int result;


                    // Mapping: 9000→400, 8000→402, 6001→401, 6002→404, and 4000 or any unlisted
                    // code→403. For example, a status of "6001" reaches the callback as 401, while
                    // a null status falls through to 403.
                    if(TextUtils.equals(resultStatus, "9000")){
                        // resultStatus 为“9000”代表支付成功
                        result = 400;

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        result = 402;

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        result = 403;

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        result = 401;

                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        result = 404;

                    } else {
                        result = 403;
                    }

                    // The Bundle passed on still holds the raw result string and the query count 3
                    // set by the runnable.
                    payment.callback.onResponse(result, resultInfo, data);
                }

                break;
            default:
                break;
        }
    }
}
