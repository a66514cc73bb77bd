/*
 * Starts an Alipay payment: queryPayment stores the callback, then runs an AlipayPayTask on a new
 * thread, and AlipayHandler later delivers the mapped status to that stored callback.
 */
package com.galvirix.qmsdkplugin.logic.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.qmsdkplugin.logic.payment.PaymentQueryHandler;

public class AlipayPayment implements PaymentQueryHandler {

    private static final int MSG_PAY = 1;
    private static final int MSG_QUERY = 2;

    /**
     * Only one callback is held; a second queryPayment before the first result replaces it, and
     * the first result then goes to the newer callback.
     */
    IDataResponse<Bundle> response;
    /**
     * Created while the object is constructed, so it binds to the constructing thread's Looper,
     * which that thread must have.
     */
    Handler handler = new AlipayHandler(this);
    Activity activity;

    public AlipayPayment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPayment(PayParams params, IDataResponse<Bundle> callback) {
        response = callback;
        AlipayPayTask task = new AlipayPayTask(this, params);
        new Thread(task).start();
    }
}
