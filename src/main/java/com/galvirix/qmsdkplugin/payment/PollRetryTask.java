/*
 * Runnable that the poll loop posts with a delay; it repeats the query with the same order,
 * channel, limit and callback.
 */
package com.galvirix.qmsdkplugin.payment;

class PollRetryTask implements Runnable {

    final PollCallback parent;

    PollRetryTask(PollCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.manager.pollPayResult(parent.orderId, parent.channelName, parent.maxRetries, parent.callback);
    }
}
