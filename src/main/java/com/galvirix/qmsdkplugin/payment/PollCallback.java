/*
 * Handles one server answer during result polling. A pending status schedules another query two
 * seconds later through the manager's handler, while final statuses and failures go to the caller
 * once. The shared manager.retryCount bounds the loop.
 */
package com.galvirix.qmsdkplugin.payment;

import com.galvirix.qmsdkplugin.model.PayResult2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class PollCallback implements IPluginResponse<PayResult2> {

    final PayManager manager;
    final IPluginResponse<PayResult2> callback;
    final int maxRetries;
    final String orderId;
    final String channelName;

    PollCallback(PayManager manager, IPluginResponse<PayResult2> callback, int maxRetries, String orderId, String channelName) {
        this.manager = manager;
        this.callback = callback;
        this.maxRetries = maxRetries;
        this.orderId = orderId;
        this.channelName = channelName;
    }

    @Override
    public void onResponse(int status, String msg, PayResult2 result) {
        this.handleResult(status, msg, result);
    }

    public void handleResult(int status, String msg, final PayResult2 result) {
        if (status == 2000 && result != null) {
            switch (result.getStatus()) {
                // Pending. With maxRetries 3 and retryCount starting at 0, the first query and
                // three retries run, and a fourth pending answer gives 402. That makes at most
                // four queries, with 2 s between each.
                case 100: {
                    if (manager.retryCount < maxRetries) {
                        manager.retryCount++;

                        manager.handler.postDelayed(new PollRetryTask(this), 2000L);
                    } else {
                        callback.onResponse(402, "支付未完成", result);
                    }
                }
                break;
                case 200: {
                    callback.onResponse(400, "支付成功", result);
                }
                break;
                case 0: {
                    callback.onResponse(403, "支付失败", result);
                }
                break;
            }

        } else {
            // A transport failure keeps the server's message and passes on whatever result came
            // back.
            callback.onResponse(404, msg, result);
        }
    }
}
