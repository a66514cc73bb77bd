/*
 * Runs one payment on its own screen. onCreate decodes sdkPara into order fields and builds the
 * order page, which checks the amount, then shows the payment page. A channel tap records the
 * channel and sends order init. On success, the chosen channel's wallet app is started with the
 * trade number, and an OK return leads to a trade-result query. handleResult, onActivityResult and
 * the back paths all end through finishWith, which delivers at most one ResponseParams to
 * BramelioPlugin.
 */
package com.bramelio.plugin.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.constant.code.ErrorCode;
import com.bramelio.plugin.constant.code.HandleStatus;
import com.bramelio.plugin.constant.pay.PayChannel;
import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.constants.response.RespCode;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.handler.ResultCodeHandler;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.presenter.base.Presenter;
import com.bramelio.plugin.utils.StringUtils;
import com.bramelio.plugin.view.page.BasePage;
import com.bramelio.plugin.view.page.HeaderListener;
import com.bramelio.plugin.view.page.HeaderStyle;
import com.bramelio.plugin.view.page.OrderPage;
import com.bramelio.plugin.view.page.PaymentPage;
import com.bramelio.plugin.view.page.PaymentSelectionListener;
import com.bramelio.plugin.view.ui.list.model.ChannelItem;

import java.util.HashMap;

/**
 * The plug-in's screen for one payment: the order page, then the payment page with the channels
 * this phone can use. A chosen channel's order goes to the gateway (order init), the channel's
 * wallet app takes the payment, and the gateway is asked for the trade's result. The outcome goes
 * to the pay flow's receiver, as ResultCodeHandler maps it; leaving the screen cancels.
 */
public class PayActivity extends Activity implements Presenter {
    /**
     * The intent extra that BramelioPlugin.pay uses to pass the raw sdkPara form text.
     */
    public static final String EXTRA_SDK_PARA = "sdkPara";
    /**
     * The request code by which onActivityResult recognises the wallet app's return.
     */
    private static final int REQUEST_WALLET = 1;

    /**
     * Kept whole so that order init can resend it with the chosen channel appended.
     */
    private String sdkPara;
    private HashMap order;
    private ProgressDialog progressDialog;
    /**
     * Sends this screen's gateway requests and maps status numbers to result maps; the results
     * come back through handleResult.
     */
    private ResultCodeHandler requests;
    /**
     * The page shown last; onDestroy clears its cache.
     */
    private BasePage page;
    /**
     * The channel code from the last tap; handleResult picks the wallet package by it.
     */
    private String channelCode;
    /**
     * Set by the first finishWith, so only one outcome reaches the receiver.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkPara = getIntent().getStringExtra(EXTRA_SDK_PARA);
        // Values are URL-decoded here, so the pages receive readable text.
        order = StringUtils.parseFormString(sdkPara, true);
        progressDialog = new ProgressDialog(this);
        requests = new ResultCodeHandler(this, progressDialog);

        OrderPage orderPage = new OrderPage(this, field("mhtName"), field("mhtOrderNo"), field("mhtOrderName"), field("mhtOrderAmt"));
        orderPage.setBackListener(new CancelListener(orderPage));
        page = orderPage;
        // A failed amount parse ends the screen as a failure with PE006 before any request is
        // sent.
        try {
            setContentView(orderPage.buildLayout(HeaderStyle.HEADER_DEFAULT));
        } catch (NumberFormatException notWholeFen) {
            // The order page takes the amount in whole fen only.
            finishWith(RespCode.CALL_MHT_FAIL, ErrorCode.PE006.name(), ErrorCode.PE006.getMessage());
            return;
        }
        // The payment page replaces the order page as the content and becomes page, so onDestroy
        // clears its cache.
        PaymentPage paymentPage = new PaymentPage(this, field("mhtName"), field("mhtOrderNo"), field("mhtOrderName"),
                field("mhtOrderAmt"), field("payChannelTypes"));
        paymentPage.setSelectionListener(new ChannelListener(paymentPage));
        page = paymentPage;
        setContentView(paymentPage.buildLayout(HeaderStyle.HEADER_BACK));
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    private String field(String name) {
        Object value = order.get(name);
        return value == null ? "" : value.toString();
    }

    @Override
    public void handleResult(TransactionResult result) {
        // Every result closes the dialog first, whichever request it answers.
        progressDialog.dismiss();
        if (result.funcode == Funcode.ORDER_INIT) {
            if (result.status == HandleStatus.HANDLE_SUCCESS) {
                // The channel's wallet app takes the payment of the gateway's trade.
                Intent wallet = new Intent(Intent.ACTION_VIEW, Uri.parse("bramelio://pay?tn=" + result.params.get("tn")));
                // Tying the intent to the channel's wallet package lets only that app resolve it.
                wallet.setPackage(PayChannel.of(channelCode).getWalletPackage());
                startActivityForResult(wallet, REQUEST_WALLET);
            } else {
                // A timeout reports the outcome as unknown (03); any other failure reports 01.
                finishWith(result.status == HandleStatus.HANDLE_NET_TIME_OUT ? RespCode.CALL_MHT_UNKNOWN : RespCode.CALL_MHT_FAIL,
                        result.errorCode, result.errorMsg);
            }
        } else if (result.funcode == Funcode.QUERY_TRADE_RESULT) {
            if (result.status == HandleStatus.HANDLE_NET_TIME_OUT) {
                finishWith(RespCode.CALL_MHT_UNKNOWN, result.errorCode, result.errorMsg);
                return;
            }
            // Paid only when the query itself succeeded and transStatus is A001; a successful
            // query with no transStatus counts as not paid.
            boolean paid = result.status == HandleStatus.HANDLE_SUCCESS && "A001".equals(result.params.get("transStatus"));
            // Here 0 stands for paid and 1 for not paid; cancellation uses 2 below.
            finishWith(requests.mapStatusCode(paid ? 0 : 1, result.errorMsg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WALLET) {
            if (resultCode == RESULT_OK) {
                // An OK from the wallet does not settle the payment: the gateway is asked, and its
                // answer returns to handleResult.
                requests.sendQuery(field("mhtOrderNo"), field("appId"));
            } else {
                // Any other result code is reported the same way as the back key, with status 2.
                finishWith(requests.mapStatusCode(2, null));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen as cancelled, unless an outcome was already delivered.
        finishWith(requests.mapStatusCode(2, null));
    }

    @Override
    protected void onDestroy() {
        // The pages share their headers; they belong to this screen's views.
        page.clearCache();
        super.onDestroy();
    }

    private void finishWith(RespCode respCode, String errorCode, String respMsg) {
        // The same three keys that mapStatusCode results carry, so both paths share
        // finishWith(HashMap).
        HashMap result = new HashMap();
        result.put("respCode", respCode.getCode());
        result.put("errorCode", errorCode);
        result.put("respMsg", respMsg);
        finishWith(result);
    }

    private void finishWith(HashMap result) {
        // Later calls, such as a back press after a failure, deliver nothing but still finish.
        if (!answered) {
            answered = true;
            BramelioPlugin.getInstance().deliver(new ResponseParams((String) result.get("respCode"),
                    (String) result.get("errorCode"), (String) result.get("respMsg")));
        }
        finish();
    }

    /** The order page's back arrow: the payment is cancelled. */
    private final class CancelListener extends HeaderListener {
        CancelListener(BasePage page) {
            super(page);
        }

        @Override
        public View.OnClickListener createClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing through onBackPressed makes the back arrow and the back key cancel
                    // the same way.
                    onBackPressed();
                }
            };
        }
    }

    /** The payment page: back cancels, a channel sends the order to the gateway. */
    private final class ChannelListener extends PaymentSelectionListener {
        ChannelListener(BasePage page) {
            super(page);
        }

        @Override
        public View.OnClickListener createClickListener() {
            // The payment page's back arrow reuses the order page's cancel action.
            return new CancelListener(page).createClickListener();
        }

        @Override
        public View.OnClickListener getItemListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before sending, so the channel is known when the order init result
                    // arrives.
                    channelCode = ((ChannelItem) v.getTag()).code;
                    // The channel reaches the gateway as one more form pair: channel 12 appends
                    // &payChannelType=12.
                    requests.sendOrderInit(sdkPara + "&payChannelType=" + channelCode);
                }
            };
        }
    }
}
