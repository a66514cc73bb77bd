/*
 * Base for handlers that build request strings for three remote calls and pass them to the shared
 * RequestManager. Each handler carries the presenter that receives results and an optional
 * progress dialog. Construction wires the singleton RequestManager and SignManager and then
 * registers the new instance, so a handler can send as soon as it exists. Subclasses supply
 * onResult from ResultListener.
 */
package com.bramelio.plugin.handler;

import android.app.ProgressDialog;

import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.handler.listener.ResultListener;
import com.bramelio.plugin.manager.request.RequestManager;
import com.bramelio.plugin.manager.sign.SignManager;
import com.bramelio.plugin.presenter.base.Presenter;

public abstract class BaseRequestHandler implements ResultListener {

    protected ProgressDialog progressDialog = null;
    protected Presenter presenter = null;

    private SignManager signManager = null;
    protected RequestManager requestManager = null;

    public BaseRequestHandler(Presenter presenter, ProgressDialog progressDialog) {
        this.presenter = presenter;
        this.progressDialog = progressDialog;
        this.requestManager = RequestManager.getInstance();
        this.signManager = SignManager.getInstance();
        // Registration runs last, after both managers are set, so the handler is fully wired
        // before the RequestManager holds it.
        this.requestManager.register(this);
    }

    /**
     * Extends the caller's query string instead of signing it. For example, "amt=1" becomes
     * "amt=1&funcode=" plus the ORDER_INIT code plus "&deviceType=01".
     */
    public void sendOrderInit(String post) {
        SignManager signManager = this.signManager;
        StringBuffer sb = new StringBuffer().append(post);
        sb.append("&").append("funcode=").append(Funcode.ORDER_INIT.getCode());
        sb.append("&").append("deviceType=").append("01");
        post = sb.toString();
        StringBuilder stringBuilder = new StringBuilder("发送的原文:");
        stringBuilder.append(post);
        this.requestManager.send(ChannelType.REMOTE_SERVICE, Funcode.ORDER_INIT, this.progressDialog, post);
    }

    public void sendQuery(String mhtOrderNo, String appID) {
        // The query and voucher requests are built by SignManager from their fields and are not
        // appended to.
        String post = this.signManager.sign(mhtOrderNo, appID);
        StringBuilder stringBuilder = new StringBuilder("发送的原文:");
        stringBuilder.append(post);
        // Unlike the other two sends, this passes null in place of the progress dialog.
        this.requestManager.send(ChannelType.REMOTE_SERVICE, Funcode.QUERY_TRADE_RESULT, null, post);
    }

    public void sendVoucherGet(String mhtOrderNo, String voucherCode, String mhtTime, String mhtSignature) {
        String post = this.signManager.sign(mhtOrderNo, voucherCode, mhtTime, mhtSignature);
        StringBuilder stringBuilder = new StringBuilder("发送的原文:");
        stringBuilder.append(post);
        this.requestManager.send(ChannelType.REMOTE_SERVICE, Funcode.VOUCHER_GET, this.progressDialog, post);
    }
}
