/*
 * Starts a bramelio SDK payment with the order's pay data after checking that the activity is not
 * finishing and the data is non-empty. If either check fails, it reports 403 with the reason and
 * no Bundle. Otherwise the SDK result arrives later through PayResultReceiver.
 */
package com.galvirix.qmsdkplugin.payment.bramelio;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.api.BramelioPlugin;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.payment.PayChannel;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

public class BramelioPayChannel implements PayChannel {

    private Activity activity;

    public BramelioPayChannel(Activity activity) {
        this.activity = activity;

        // The SDK singleton is initialised each time a channel object is built.
        BramelioPlugin.getInstance().init(activity);
    }

    @Override
    public void startPay(PayOrder order, IPluginResponse<Bundle> callback) {
        String errorMsg = "";
        if (activity.isFinishing()) {
            errorMsg = "商户活动已被销毁，请重试";
        } else {
            String orderToken = order.getPayData();
            if (orderToken == null || "".equals(orderToken)) {
                errorMsg = "传入参数不能为空";
            } else {
                // The receiver is set before pay is called, and the return below then skips the
                // error report.
                BramelioPlugin.getInstance().setCallResultReceiver(new PayResultReceiver(this, callback));

                BramelioPlugin.getInstance().pay(orderToken);
                return;
            }
        }
        if (callback != null) {
            callback.onResponse(403, errorMsg, null);
        }
    }


}
