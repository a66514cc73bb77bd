/*
 * Parses the page's pay request into a BillInfo and starts a plugin payment with the rebuilt JSON,
 * reporting back through the page's named callback. Input that is not valid JSON is passed to pay
 * unchanged instead of being dropped.
 */
package com.galvirix.qmsdkplugin.logic.js;

import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.qmsdkplugin.PluginAPI;

import org.json.JSONException;
import org.json.JSONObject;

class PayJsTask implements Runnable {

    final QuanMinJsInterface jsInterface;
    final String paramsJson;
    final String callbackName;
    final String callbackArg;

    PayJsTask(QuanMinJsInterface jsInterface, String paramsJson, String callbackName, String callbackArg) {
        this.jsInterface = jsInterface;
        this.paramsJson = paramsJson;
        this.callbackName = callbackName;
        this.callbackArg = callbackArg;
    }

    @Override
    public void run() {
        BillInfo bill = new BillInfo();
        try {
            bill.parseJson(new JSONObject(paramsJson));
        } catch (JSONException e) {
            e.printStackTrace();
            // pay answers the page with 403 for a bill that is not JSON.
            PluginAPI.pay(jsInterface.context, paramsJson, new JsCallbackHandler(jsInterface, callbackName, callbackArg));
            // Returning stops the second pay call below, so each request starts exactly one
            // payment.
            return;
        }
        PluginAPI.pay(jsInterface.context, bill.buildJson().toString(), new JsCallbackHandler(jsInterface, callbackName, callbackArg));
    }

}
