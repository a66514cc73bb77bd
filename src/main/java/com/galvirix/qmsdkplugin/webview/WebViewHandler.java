/*
 * Opens a web page requested through an ActionRequest. It extracts a URL from the request data,
 * launches WebViewActivity with that URL, and registers a WebViewCallback with ActionDispatcher
 * under ActionType.WebView so the listener hears back later. An empty URL shows an error toast
 * instead, and no listener is registered.
 */
package com.galvirix.qmsdkplugin.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.ToastUtil;
import com.galvirix.qmsdkplugin.model.ActionRequest;
import com.galvirix.qmsdkplugin.control.ActionDispatcher;
import com.galvirix.qmsdkplugin.control.ActionType;
import com.galvirix.qmsdkplugin.control.handler.ActionHandler;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

public class WebViewHandler implements ActionHandler {
    private Activity activity;

    public WebViewHandler(Activity mActivity){
        activity = mActivity;
    }

    @Override
    public void openWebView(ActionRequest requestInfo, IPluginResponse<Bundle> listener) {
        String url = DataUtil.extractUrl(requestInfo.getData());
        if (!TextUtils.isEmpty(url)) {

            Intent webIntent = new Intent(activity, WebViewActivity.class);
            webIntent.setData(Uri.parse(url));
            activity.startActivity(webIntent);

            // The callback is registered only on the branch that launches the page, and it keeps
            // the URL and listener for that reply.
            ActionDispatcher.getInstance().addListener(ActionType.WebView, new WebViewCallback(this, url, listener));
        } else {
            ToastUtil.show(activity, "数据异常，请稍后再试");
        }
    }

}
