/*
 * Starts a payment through the Bramelio plugin singleton, which is initialised with the activity
 * when this object is built. A finishing activity or an empty SDK parameter is answered straight
 * away with 403 and a message. Otherwise a BramelioResultCallback is registered as the result
 * receiver and pay is called, leaving the callback to be answered later.
 */
package com.galvirix.qmsdkplugin.logic.bramelio;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.qmsdkplugin.logic.payment.PaymentQueryHandler;

public class BramelioPayment implements PaymentQueryHandler {

    private Activity activity;

    public BramelioPayment(Activity activity) {
        this.activity = activity;
        BramelioPlugin.getInstance().init(this.activity);
    }

    @Override
    public void queryPayment(PayParams params, IDataResponse<Bundle> callback) {
        String statusText;
        if (activity.isFinishing()) {
            statusText = "商户活动已被销毁，请重试";
        } else {
            String sdkParam = params.getSdkPara();
            if (sdkParam == null || "".equals(sdkParam)) {
                statusText = "传入参数不能为空";
            } else {
                ReceivePayResult tso = new BramelioResultCallback(this, callback);
                // The receiver is set before pay so that the result of this call reaches this
                // callback.
                BramelioPlugin.getInstance().setCallResultReceiver(tso);
                BramelioPlugin.getInstance().pay(sdkParam);
                // Returning here skips the immediate 403 answer below.
                return;
            }
        }

        // A null callback means the rejection is silently dropped.
        if (callback != null) {
            callback.onResponse(403, statusText, null);
        }
    }
}
