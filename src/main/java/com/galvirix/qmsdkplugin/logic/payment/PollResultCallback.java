/*
 * Interprets one poll reply and either reports a final status or schedules another poll two
 * seconds later.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayOrder2;

class PollResultCallback implements IDataResponse {
    final PaymentFlow paymentFlow;
    final IDataResponse callback;
    final int maxRetries;
    final String productCode;
    final String payChannel;

    PollResultCallback(PaymentFlow flow, IDataResponse response, int retries, String code, String channel) {
        paymentFlow = flow;
        callback = response;
        maxRetries = retries;
        productCode = code;
        payChannel = channel;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onPollResult(code, msg, (PayOrder2) data);
    }

    public void onPollResult(int code, String msg, PayOrder2 result) {
        // Success flag 200 maps to code 400, flag 0 to 403, and flag 100 to a retry. Any other
        // flag reports nothing and schedules nothing. A failed or empty reply reports 404 with the
        // server's msg.
        if (code == 2000 && result != null) {
            switch (result.getSuccessFlag()) {
                case 200:
                    callback.onResponse(400, "支付成功", result);
                    break;
                case 0:
                    callback.onResponse(403, "支付失败", result);
                    break;
                case 100:
                    // retryCount lives on the flow and counts scheduled retries. With maxRetries 3
                    // the query runs at most four times, the first plus three retries, before
                    // reporting 402. With 0 it reports 402 after one query.
                    if (paymentFlow.retryCount < maxRetries) {
                        paymentFlow.retryCount++;
                        paymentFlow.handler.postDelayed(new PollRetryTask(this), 2000);
                    } else {
                        callback.onResponse(402, "支付未完成", result);
                    }
                    break;
                default:
                    break;
            }
        } else {
            callback.onResponse(404, msg, result);
        }
    }
}
