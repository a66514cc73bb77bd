/*
 * Handles the JS login call. If a user is already logged in, it answers the page at once with code
 * 300, a success message and, when available, the user info as JSON. Otherwise it starts the
 * plugin login, whose result reaches the page through a new JsCallbackHandler.
 */
package com.galvirix.qmsdkplugin.logic.js;

import android.os.Bundle;
import android.os.Message;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.PluginAPI;

class LoginTask implements Runnable {

    final QuanMinJsInterface jsInterface;
    final String callbackName;
    final String callbackArg;

    LoginTask(QuanMinJsInterface jsInterface, String callbackName, String callbackArg) {
        this.jsInterface = jsInterface;
        this.callbackName = callbackName;
        this.callbackArg = callbackArg;
    }

    @Override
    public void run() {
        if (UserMgr.getInstance().isLoggedIn()) {
            JsCallbackHandler handler = new JsCallbackHandler(jsInterface, callbackName, callbackArg);
            Bundle data = new Bundle();
            data.putInt("ResultCode", 300);
            data.putString("ResultMsg", "登录成功");
            // When getUserInfo returns null the key is absent and the page receives null for user
            // info.
            if (PluginAPI.getUserInfo() != null) {
                data.putString("UserInfo", PluginAPI.getUserInfo().toJson().toString());
            }
            Message message = handler.obtainMessage(300);
            message.setData(data);
            // sendToTarget queues the message on the Looper of the thread running this task, so
            // the page is called back after run returns rather than inline.
            message.sendToTarget();
        } else {
            PluginAPI.login(jsInterface.context, new JsCallbackHandler(jsInterface, callbackName, callbackArg));
        }
    }
}
