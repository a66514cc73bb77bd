/*
 * Receives the server's answer to a pay-order request started by PayManager.pay2, closes that
 * call's progress dialog, and picks a PayChannel implementation from the matching PayChannelInfo's
 * pay type and, for type 3, from the channel name. A chosen plugin is handed to
 * PayManager.payWithChannel, and the manager's paying flag stays set while the payment goes on.
 * Every failure path clears paying and reports to the caller with a null result.
 */
package com.galvirix.qmsdkplugin.payment;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.model.PayChannelInfo;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.model.PayResult2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.pay.alipay.AlipayPlugin;
import com.galvirix.qmsdkplugin.pay.webview.WebViewPlugin;
import com.galvirix.qmsdkplugin.payment.bramelio.BramelioPayChannel;

class OrderInfoCallback implements IPluginResponse<PayOrder> {

    final PayManager manager;
    final ProgressDialog dialog;
    final IPluginResponse<PayResult2> callback;

    OrderInfoCallback(PayManager manager, ProgressDialog dialog, IPluginResponse<PayResult2> callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResponse(int status, String msg, PayOrder response) {
        this.handlePayOrder(status, msg, response);
    }

    /**
     * The dialog is dismissed before any branch, so it closes on every outcome. Three failures are
     * told apart: a non-2000 status or a missing order gives 404; an order whose group type and
     * channel name match no loaded channel gives 405 with a retry message; a matched channel with
     * no usable plugin gives 405 with an unsupported-method message.
     */
    public void handlePayOrder(int status, String msg, PayOrder response) {
        dialog.dismiss();

        if (status == 2000 && response != null) {
            String type = response.getGroupType();
            String channel = response.getChannelName();

            // Looks up by the names the server returned in the order, not the ones passed to pay2.
            // This needs PayManager.payGroups to be loaded, since findChannel iterates it.
            PayChannelInfo channelObj = manager.findChannel(type, channel);
            PayChannel plugin = null;
            if (channelObj != null) {
                // Types 1 and 2 both open the web view plugin; any other type leaves plugin null.
                switch (channelObj.getPayType()) {
                    case 1: {
                        // WebViewPlugin
                        plugin = new WebViewPlugin(manager.activity);
                    }
                    break;
                    case 2: {
                        // WebViewPlugin
                    	plugin = new WebViewPlugin(manager.activity);
                    }
                    break;
                    case 3: {
                        // channel is non-null here because findChannel only matches a non-null
                        // name. Unlisted SDK names leave plugin null. All three bramelio names
                        // share one plugin.
                        if (channel.equals("alipay_sdk")) {
                            // AlipayPlugin
                            plugin = new AlipayPlugin(manager.activity);
                        } else if (channel.equals("bramelio_weixin_sdk")) {
                            // BramelioPayChannel
                            plugin = new BramelioPayChannel(manager.activity);
                        } else if (channel.equals("bramelio_unionpay_sdk")) {
                            // BramelioPayChannel
                            plugin = new BramelioPayChannel(manager.activity);
                        } else if (channel.equals("bramelio_mqq_sdk")) {
                            // BramelioPayChannel
                            plugin = new BramelioPayChannel(manager.activity);
                        }
                    }
                    break;
                    default:
                        break;
                }

                if (plugin != null) {
                    manager.payWithChannel(plugin, response, callback);
                } else {
                    manager.paying = false;
                    callback.onResponse(405, "不支持该支付方式", null);
                }
            } else {
                manager.paying = false;
                callback.onResponse(405, "获取订单信息有误，请重试。", null);
            }
        } else {
            manager.paying = false;
            callback.onResponse(404, "获取订单信息失败，请重试。", null);
        }
    }
}
