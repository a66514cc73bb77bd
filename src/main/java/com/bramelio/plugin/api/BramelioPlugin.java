package com.bramelio.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.manager.channel.ChannelChecker;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.PayActivity;

/**
 * The plug-in's entry for the pay flow: init with the paying activity, set the receiver, pay with
 * the server's sdkPara (its order and pay types as form text). The payment runs in PayActivity;
 * its outcome comes back to the receiver.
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
        ChannelChecker.getInstance().init(activity);
    }

    public void setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
    }

    public void pay(String sdkPara) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_SDK_PARA, sdkPara);
        activity.startActivity(intent);
    }

    /** PayActivity's outcome, for the receiver. */
    public void deliver(ResponseParams result) {
        if (receiver != null) {
            receiver.onBramelioTransResult(result);
        }
    }
}
