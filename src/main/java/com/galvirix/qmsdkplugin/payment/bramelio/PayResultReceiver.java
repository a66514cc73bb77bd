/*
 * Turns a bramelio SDK transaction result into a readable Chinese message and a status, then
 * reports both with a Bundle that tells QueryCallback how to poll the server.
 */
package com.galvirix.qmsdkplugin.payment.bramelio;

import android.os.Bundle;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.galvirix.qmsdkplugin.payment.PayChannel;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

/**
 * Maps bramelio respCode onto the statuses QueryCallback expects. Only "00" gives 400, which starts
 * server polling; "02" gives 401; everything else gives 403.
 */
class PayResultReceiver implements ReceivePayResult {

    final BramelioPayChannel channel;
    final IPluginResponse<Bundle> callback;

    PayResultReceiver(BramelioPayChannel channel, IPluginResponse<Bundle> callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onBramelioTransResult(ResponseParams responseParams) {
        int status = 0;
        // respCode is the receiver of equals, so it must be non-null.
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String respMsg = responseParams.respMsg;
        StringBuilder stringBuilder = new StringBuilder();
        if (respCode.equals("00")) {
            stringBuilder.append("交易状态:成功");
            status = 400;
        } else if (respCode.equals("02")) {
            stringBuilder.append("交易状态:取消");
            status = 401;
        } else if (respCode.equals("01")) {
            // The failure text carries the SDK error code and message. Unknown ("03") and
            // unrecognised codes also give 403, but with different text.
            stringBuilder.append("交易状态:失败").append("\n").append("错误码:")
                    .append(errorCode)
                    .append("原因:" + respMsg);
            status = 403;
        } else if (respCode.equals("03")) {
            stringBuilder.append("交易状态:未知").append("\n").append("原因:"
                    + respMsg);
            status = 403;
        } else {
            stringBuilder.append("respCode=").append(respCode).append("\n")
                    .append("respMsg=").append(respMsg);
            status = 403;
        }

        if (callback != null) {
            Bundle bundle = new Bundle();
            // A null result string leaves QueryCallback with a null channel name, so
            // PayManager.queryOrder uses the plain order query.
            bundle.putString(PayChannel.RESULT_STRING_KEY, null);
            // Three retries mean up to four server queries, two seconds apart, while the answer
            // stays pending.
            bundle.putInt(PayChannel.QUERY_TIMES_KEY, 3);
            callback.onResponse(status, stringBuilder.toString(), bundle);
        }
    }

}
