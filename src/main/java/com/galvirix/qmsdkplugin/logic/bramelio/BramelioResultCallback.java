/*
 * Maps a Bramelio transaction result to a plugin status code and a text, then passes both with a
 * Bundle to the stored response. respCode "00" gives 400 and "02" gives 401. Every other code
 * keeps 403, with a text carrying the error code and/or message for "01", "03" and unlisted codes.
 * A null response drops the result.
 */
package com.galvirix.qmsdkplugin.logic.bramelio;

import android.os.Bundle;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.galvirix.datalib.encrypt.IDataResponse;

class BramelioResultCallback implements ReceivePayResult {

    final BramelioPayment payLogic;
    final IDataResponse response;

    BramelioResultCallback(BramelioPayment bramelioPayment, IDataResponse resp) {
        payLogic = bramelioPayment;
        response = resp;
    }

    @Override
    public void onBramelioTransResult(ResponseParams responseParams) {
        int statusCode = 403;
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String respMsg = responseParams.respMsg;

        StringBuilder statusText = new StringBuilder();
        // respCode is the receiver of equals, so it must be non-null here.
        if (respCode.equals("00")) {
            statusText.append("交易状态:成功");
            statusCode = 400;
        } else if (respCode.equals("02")) {
            statusText.append("交易状态:取消");
            statusCode = 401;
        } else if (respCode.equals("01")) {
            statusText.append("交易状态:失败").append("\n").append("错误码:")
                    .append(errorCode).append("原因:" + respMsg);
        } else if (respCode.equals("03")) {
            statusText.append("交易状态:未知").append("\n").append("原因:" + respMsg);
        } else {
            // An unlisted code such as "05" gives status 403 and text "respCode=05\nrespMsg="
            // followed by the message.
            statusText.append("respCode=").append(respCode).append("\n")
                    .append("respMsg=").append(respMsg);
        }

        if (response != null) {
            Bundle result = new Bundle();
            // The result string is left null and the query times set to 3; only the status code
            // and text carry the outcome.
            result.putString("resp_key_result_string", null);
            result.putInt("resp_key_query_result_times", 3);
            response.onResponse(statusCode, statusText.toString(), result);
        }
    }
}
