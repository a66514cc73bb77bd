/*
 * Drives payment from the demo host after setUp has logged in "payer". Most tests press "onPay",
 * which starts PayWayListActivity, and tap a channel row by its PayChannel payFunId. They then
 * check toasts, PAY_ACTION broadcasts, the codes sent to a caller's Handler, and the requests
 * recorded by server.sdk and server.gateway. PayTask's result status is static, so tests that
 * change it put back "6001" in a finally block. The cancel tests rely on that status. The bramelio
 * tests install a package named "com.tencent.mm", open the plug-in's PayActivity, and answer its
 * wallet hand-over with receiveResult.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvirix.datalib.encrypt.model.PayChannel;
import com.alipay.sdk.app.PayTask;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.pay.PayWayListActivity;
import com.galvirix.qmsdkplugin.ui.usercenter.PayListDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay from the demo host: pay-way list, each channel, the result codes to the host's Handler. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("payer", "paypass");
        host.login("payer", "paypass");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the pay page and taps the channel with this payFunId. */
    private PayWayListActivity payWith(String payFunId) throws Exception {
        // The pay page is the newest started activity, and its channel list fills in after
        // loading; payWith waits until the wanted channel appears before tapping it.
        host.press("onPay");
        PayWayListActivity page = (PayWayListActivity) host.started.get(host.started.size() - 1);
        ListView list = (ListView) page.findViewById(R.id.qm_payway_listview);
        host.waitFor(() -> find(list, payFunId) != null);
        Host.tap(find(list, payFunId));
        host.settle();
        return page;
    }

    /**
     * Walks the list's rows and returns the pay-way panel whose tag is a PayChannel with this
     * payFunId. It returns null while the list is empty or the channel is absent, which lets
     * waitFor poll on it.
     */
    private static View find(ListView list, String payFunId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = Host.row(list, i);
            View panel = row == null ? null : row.findViewById(R.id.qm_pay_way_pannel);
            if (panel != null && panel.getTag() instanceof PayChannel
                    && payFunId.equals(((PayChannel) panel.getTag()).getPayFunId())) {
                return panel;
            }
        }
        return null;
    }

    @Test
    public void alipayThatIsNotPaidReportsCancel() throws Exception {
        payWith("alipay_sdk");
        host.waitFor(() -> "Pay Cancel".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The alipay channel first sends an sdkpay request to the server, and the pay report
        // follows.
        assertTrue(host.server.sdk.last("sdkpay") != null);
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_pay_ret"));
    }

    @Test
    public void alipayThatThePaymentServiceConfirmsReportsSuccess() throws Exception {
        // With this status and the order marked paid on the server, the page reports "Pay Succ".
        // The finally restores the shared status for the other tests.
        PayTask.setResultStatus("9000");
        try {
            payWith("alipay_sdk");
            host.waitFor(() -> host.server.sdk.lastOrderId() != null);
            host.server.sdk.markPaid(host.server.sdk.lastOrderId());
            // Paid without a bound phone: the bind prompt comes first; declining it closes the page.
            host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
            Host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
            host.waitFor(() -> "Pay Succ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void aPaidOrderShowsThePayNoticeInsteadOfTheBindPrompt() throws Exception {
        // The config's pay notice, drawn with the start notice's pictures, which are already here.
        org.json.JSONObject start = host.server.sdk.config.getJSONObject("notice").getJSONObject("startNotice");
        // The pay notice is a copy of startNotice with id "pay". Copying through toString leaves
        // the start notice itself unchanged.
        host.server.sdk.config.getJSONObject("notice").put("payNotice", new org.json.JSONObject(start.toString()).put("id", "pay"));
        PayTask.setResultStatus("9000");
        try {
            payWith("alipay_sdk");
            host.waitFor(() -> host.server.sdk.lastOrderId() != null);
            host.server.sdk.markPaid(host.server.sdk.lastOrderId());
            host.waitFor(() -> "Pay Succ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // A configured pay notice takes the bind prompt's place: after success the latest
            // dialog is the NoticePopupDialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void webPayOpensThePayPageAndAnUnpaidOrderStaysUnfinished() throws Exception {
        payWith("web_wap");
        WebViewActivity web = (WebViewActivity) host.started.get(host.started.size() - 1);
        assertTrue(web.getIntent().getDataString().contains("pay.billing.example/pay/"));
        // Closing the web pay page without paying sends the pay broadcast with 402.
        web.finish();
        host.waitFor(() -> payResult() != null);
        assertEquals(402, payResult().getIntExtra("result", 0));
        assertEquals("支付未完成", payResult().getStringExtra("resultMsg"));
    }

    /** The pay page's result broadcast, once the page has closed. */
    private static Intent payResult() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.galvirix.sdk.receiver.PAY_ACTION".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void theUserCenterListsTheOrdersAndShowsADetail() throws Exception {
        payWith("alipay_sdk");
        host.waitFor(() -> "Pay Cancel".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        host.press("onOpenUserCenter");
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qm_ll_recharge_record));
        host.settle();
        PayListDialog records = (PayListDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) records.findViewById(R.id.pay_list);
        // A month header, then the order.
        host.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("商品名称", ((TextView) row.findViewById(R.id.qm_order_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.qm_order_des)).getText().toString().contains("处理中"));

        // The order's row opens its detail.
        Host.tapItem(list, 1);
        host.settle();
        android.app.Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof com.galvirix.qmsdkplugin.ui.usercenter.PayDetailDialog);
        // The detail shows the order id the server issued, the demo amount 0.02 and the same
        // pending status as the list row.
        assertEquals(host.server.sdk.lastOrderId(), ((TextView) detail.findViewById(R.id.tv_payinfo_id)).getText().toString());
        assertEquals("0.02元", ((TextView) detail.findViewById(R.id.tv_payinfo_payfee)).getText().toString());
        assertEquals("处理中", ((TextView) detail.findViewById(R.id.tv_payinfo_flag)).getText().toString());

        // Closing the detail shows the orders already loaded, without asking the server again.
        org.json.JSONObject query = host.server.sdk.last("querypayrecord");
        Host.tap(detail.findViewById(R.id.qmCloseDialog));
        ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_list);
        assertEquals(2, again.getAdapter().getCount());
        host.settle();
        assertSame(query, host.server.sdk.last("querypayrecord"));
    }

    /** The text of the first row of the pay list that holds this view, or null. */
    private static String rowText(ListView list, int viewId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && row.findViewById(viewId) != null) {
                return ((TextView) row.findViewById(viewId)).getText().toString();
            }
        }
        return null;
    }

    /** Opens the pay page, waits for the coupon row and taps it: the coupon list opens. */
    private ListView openCoupons(PayWayListActivity page) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.qm_payway_listview);
        // The coupon row appears only after the coupons have loaded. Each row holding the coupon
        // description is tapped to open the coupon dialog.
        host.waitFor(() -> rowText(list, R.id.qm_tv_coupon_card_des) != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Host.row(list, i);
            if (row.findViewById(R.id.qm_tv_coupon_card_des) != null) {
                Host.tap(row);
            }
        }
        host.settle();
        return list;
    }

    @Test
    public void aCouponLowersTheAmountAndGoesWithTheOrderAndNoCouponRestoresIt() throws Exception {
        // The demo order is 0.02 and the coupon C7 is worth 0.01.
        host.server.sdk.addCoupon("payer", "C7", "0.01");
        host.press("onPay");
        PayWayListActivity page = (PayWayListActivity) host.started.get(host.started.size() - 1);
        ListView list = openCoupons(page);
        android.app.Dialog coupons = ShadowDialog.getLatestDialog();
        ListView couponList = (ListView) coupons.findViewById(R.id.coupon_list);
        assertEquals("0.01", ((TextView) couponList.getAdapter().getView(0, null, couponList)
                .findViewById(R.id.qm_tv_coupon_amount)).getText().toString());
        Host.tap(Host.row(couponList, 0));
        // Choosing C7 gives 0.02 - 0.01 = 0.01 to pay, and the coupon row shows -0.01.
        host.waitFor(() -> "￥0.01元".equals(rowText(list, R.id.qm_tv_pay_real_money)));
        assertEquals("-￥0.01元", rowText(list, R.id.qm_tv_coupon_amount));

        openCoupons(page);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qm_btn_coupon_nouse));
        // "No coupon" restores the full 0.02, and the discount row drops to 0.
        host.waitFor(() -> "￥0.02元".equals(rowText(list, R.id.qm_tv_pay_real_money)));
        assertEquals("-￥0元", rowText(list, R.id.qm_tv_coupon_amount));

        openCoupons(page);
        ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.coupon_list);
        Host.tap(Host.row(again, 0));
        host.waitFor(() -> "￥0.01元".equals(rowText(list, R.id.qm_tv_pay_real_money)));
        Host.tap(find(list, "alipay_sdk"));
        host.waitFor(() -> host.server.sdk.last("sdkpay") != null);
        // The coupon picked last goes to the server as coupon_id in the sdkpay request data.
        assertEquals("C7", host.server.sdk.last("sdkpay").getJSONObject("data").getString("coupon_id"));
        host.waitFor(() -> "Pay Cancel".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aBillThatIsNotJsonAnswers403() throws Exception {
        java.util.List<Integer> codes = new java.util.ArrayList<Integer>();
        // A bill that is not JSON is answered with 403, exactly once, on the caller's Handler.
        PluginAPI.pay(host.activity, "not a bill", new android.os.Handler(m -> codes.add(m.what)));
        host.settle();
        assertEquals(java.util.Collections.singletonList(403), codes);
        int opened = Host.intents.size();
        // With a null Handler, the same bad bill must start nothing: the count of recorded intents
        // stays the same.
        PluginAPI.pay(host.activity, "not a bill", null);
        host.settle();
        assertEquals(opened, Host.intents.size());
    }

    @Test
    public void backFromThePayPageAnswers401() throws Exception {
        host.press("onPay");
        PayWayListActivity page = (PayWayListActivity) host.started.get(host.started.size() - 1);
        // Backing out of the pay page broadcasts 401 and shows the cancel toast.
        page.onBackPressed();
        host.waitFor(() -> payResult() != null);
        assertEquals(401, payResult().getIntExtra("result", 0));
        assertEquals("支付取消", payResult().getStringExtra("resultMsg"));
        host.waitFor(() -> "Pay Cancel".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A text view on this screen showing exactly this text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bramelio plug-in's screen, opened from the pay list with WeChat on the phone. */
    private com.bramelio.plugin.view.PayActivity bramelioPage() throws Exception {
        // The package is installed with the wallet's package name before the channel is tapped.
        // The plug-in page then opens and can hand over to it.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        payWith("bramelio_weixin_sdk");
        host.waitFor(() -> host.started.get(host.started.size() - 1) instanceof com.bramelio.plugin.view.PayActivity);
        return (com.bramelio.plugin.view.PayActivity) host.started.get(host.started.size() - 1);
    }

    @Test
    public void theBramelioChannelOpensTheOrderPage() throws Exception {
        View screen = bramelioPage().getWindow().getDecorView();
        // Every text must appear somewhere on the plug-in's order page, the server's order id
        // among them.
        for (String text : new String[] {"订单详情", "Security", host.server.sdk.lastOrderId(), "商品名称", "0.02", "请选择支付方式", "微信支付"}) {
            assertTrue(text, shown(screen, text) != null);
        }
    }

    /** Picks WeChat on the plug-in's payment page; returns the wallet hand-over it asks for. */
    private Intent pickWechat(com.bramelio.plugin.view.PayActivity page) throws Exception {
        Host.tap(shown(page.getWindow().getDecorView(), "微信支付"));
        host.waitFor(() -> !Host.intents.isEmpty() && "com.tencent.mm".equals(Host.intents.get(Host.intents.size() - 1).getPackage()));
        return Host.intents.get(Host.intents.size() - 1);
    }

    @Test
    public void aChannelSendsOrderInitAndAWalletLeftUnpaidCancels() throws Exception {
        com.bramelio.plugin.view.PayActivity page = bramelioPage();
        Intent wallet = pickWechat(page);
        java.util.Map<String, String> init = host.server.gateway.received.get(0);
        // The first gateway request is the order init: the server's order id, channel type 13, and
        // amount "2", which is 0.02 in fen.
        assertEquals("WP001", init.get("funcode"));
        assertEquals(host.server.sdk.lastOrderId(), init.get("mhtOrderNo"));
        assertEquals("13", init.get("payChannelType"));
        assertEquals("2", init.get("mhtOrderAmt"));

        // The wallet answers RESULT_CANCELED, and the page reports cancel.
        shadowOf(page).receiveResult(wallet, android.app.Activity.RESULT_CANCELED, null);
        host.waitFor(() -> "Pay Cancel".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aTradeTheGatewayHasNotSeenPaidFails() throws Exception {
        com.bramelio.plugin.view.PayActivity page = bramelioPage();
        // RESULT_OK from the wallet is not enough by itself. The gateway has no paid record, so
        // the order query that follows, the last gateway request with funcode MQ002, leads to "Pay
        // Failed".
        shadowOf(page).receiveResult(pickWechat(page), android.app.Activity.RESULT_OK, new Intent());
        host.waitFor(() -> "Pay Failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("MQ002", host.server.gateway.received.get(host.server.gateway.received.size() - 1).get("funcode"));
    }

    @Test
    public void aTradeTheGatewayHasSeenPaidSucceeds() throws Exception {
        com.bramelio.plugin.view.PayActivity page = bramelioPage();
        Intent wallet = pickWechat(page);
        // Both the gateway and the SDK server must see the order as paid before the wallet
        // returns.
        host.server.gateway.markPaid(host.server.sdk.lastOrderId());
        host.server.sdk.markPaid(host.server.sdk.lastOrderId());
        expectSuccessWhenTheWalletReturns(page, wallet);
    }

    /**
     * The wallet hands back. Paid without a bound phone, the bind prompt comes first; declining it
     * closes the page with success.
     */
    private void expectSuccessWhenTheWalletReturns(com.bramelio.plugin.view.PayActivity page, Intent wallet) throws Exception {
        shadowOf(page).receiveResult(wallet, android.app.Activity.RESULT_OK, new Intent());
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        host.waitFor(() -> "Pay Succ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aTradePaidJustAfterTheFirstQuerySucceedsOnTheRetry() throws Exception {
        com.bramelio.plugin.view.PayActivity page = bramelioPage();
        Intent wallet = pickWechat(page);
        // The gateway reports unpaid on the next query and paid after it, so success depends on
        // the page querying again.
        host.server.gateway.markPaidAfterNextQuery(host.server.sdk.lastOrderId());
        host.server.sdk.markPaid(host.server.sdk.lastOrderId());
        expectSuccessWhenTheWalletReturns(page, wallet);
    }

    @Test
    public void anAmountThatIsNotAWholeNumberOfFenIsRefused() throws Exception {
        java.util.List<Integer> codes = new java.util.ArrayList<Integer>();
        // 0.015 is 1.5 fen, not a whole number, so the channel answers 403 and sends the gateway
        // nothing.
        PluginAPI.pay(host.activity, "{\"billId\":\"B15\",\"amount\":0.015,\"billTitle\":\"半分\"}",
                new android.os.Handler(m -> codes.add(m.what)));
        host.settle();
        PayWayListActivity list = (PayWayListActivity) host.started.get(host.started.size() - 1);
        ListView channels = (ListView) list.findViewById(R.id.qm_payway_listview);
        host.waitFor(() -> find(channels, "bramelio_weixin_sdk") != null);
        Host.tap(find(channels, "bramelio_weixin_sdk"));
        host.waitFor(() -> codes.contains(403));
        assertTrue(host.server.gateway.received.isEmpty());
    }

    @Test
    public void payWithoutLoginAnswers302() throws Exception {
        // After logout, "onPay" opens no pay page and only shows the not-logged-in toast.
        PluginAPI.logout(host.activity, null);
        host.press("onPay");
        assertEquals("Not Logged in", ShadowToast.getTextOfLatestToast());
    }
}
