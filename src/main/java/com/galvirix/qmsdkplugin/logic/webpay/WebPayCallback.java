/*
 * Filters web payment results by URL. Only a result whose URL equals the one this payment opened
 * is forwarded to the original response, wrapped in a Bundle with a null result string and query
 * times 2.
 */
package com.galvirix.qmsdkplugin.logic.webpay;

import android.os.Bundle;

import com.galvirix.datalib.encrypt.IDataResponse;

class WebPayCallback implements IDataResponse {

    final WebPayment payment;
    final String url;
    final IDataResponse response;

    WebPayCallback(WebPayment payment, String url, IDataResponse response) {
        this.payment = payment;
        this.url = url;
        this.response = response;
    }

    @Override
    public void onResponse(int statusCode, String statusText, Object object) {
        // The third argument is taken as the result URL String; any other type fails the cast.
        notifyResult(statusCode, statusText, (String) object);
    }

    public void notifyResult(int statusCode, String statusText, String resultUrl) {
        // A result for a different URL is dropped without answering the response.
        if (resultUrl.equals(url)) {
            Bundle result = new Bundle();
            result.putString("resp_key_result_string", null);
            result.putInt("resp_key_query_result_times", 2);
            response.onResponse(statusCode, statusText, result);
        }
    }
}
