/*
 * Handles the JS switch-account call by starting the plugin's account switch. A JsCallbackHandler
 * passes the result to the page's named JavaScript function with its extra argument.
 */
package com.galvirix.qmsdkplugin.logic.js;

import com.galvirix.qmsdkplugin.PluginAPI;

class SwitchAccountTask implements Runnable {

    final QuanMinJsInterface jsInterface;
    final String callbackName;
    final String callbackArg;

    SwitchAccountTask(QuanMinJsInterface jsInterface, String callbackName, String callbackArg) {
        this.jsInterface = jsInterface;
        this.callbackName = callbackName;
        this.callbackArg = callbackArg;
    }

    @Override
    public void run() {
        PluginAPI.switchAccount(jsInterface.context, new JsCallbackHandler(jsInterface, callbackName, callbackArg));
    }
}
