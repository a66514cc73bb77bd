/*
 * Starts the plugin logout and gives it a JsCallbackHandler bound to the page's callback name and
 * argument, so the result reaches the page's JavaScript function.
 */
package com.galvirix.qmsdkplugin.logic.js;

import com.galvirix.qmsdkplugin.PluginAPI;

class LogoutTask implements Runnable {

    final QuanMinJsInterface jsInterface;
    final String callbackName;
    final String callbackArg;

    LogoutTask(QuanMinJsInterface jsInterface, String callbackName, String callbackArg) {
        this.jsInterface = jsInterface;
        this.callbackName = callbackName;
        this.callbackArg = callbackArg;
    }

    @Override
    public void run() {
        PluginAPI.logout(jsInterface.context, new JsCallbackHandler(jsInterface, callbackName, callbackArg));
    }
}
