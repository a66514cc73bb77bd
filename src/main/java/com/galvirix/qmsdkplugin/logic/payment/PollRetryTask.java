/*
 * Runnable posted on the flow's handler that reissues the same poll with the stored order id,
 * result string, retry limit and final callback.
 */
package com.galvirix.qmsdkplugin.logic.payment;

class PollRetryTask implements Runnable {
    final PollResultCallback pollCallback;

    PollRetryTask(PollResultCallback callback) {
        pollCallback = callback;
    }

    @Override
    public void run() {
        pollCallback.paymentFlow.pollPayResult(
                pollCallback.productCode,
                pollCallback.payChannel,
                pollCallback.maxRetries,
                pollCallback.callback
        );
    }
}
