package com.bramelio.plugin.api;

import android.app.Activity;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

/**
 * The plug-in's entry for the pay flow: init with the paying activity, set the receiver, pay with
 * the server's sdkPara. Its pages and gateway requests are not in the build yet (see README), so
 * a payment ends as "03" (unknown): nothing is paid.
 */
public class BramelioPlugin {
    private static BramelioPlugin instance;
    private Activity activity;
    private ReceivePayResult receiver;

    public static BramelioPlugin getInstance() {
        if (instance == null) {
            instance = new BramelioPlugin();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
    }

    public void pay(String sdkPara) {
        if (receiver != null) {
            receiver.onBramelioTransResult(new ResponseParams("03", "", "支付插件未就绪"));
        }
    }
}
