/*
 * Drives one payment session against PayManager. fetchOrderInfo loads pay ways and products into
 * the fields, and pay2 submits a payment for a chosen pay way. A chain of package callbacks then
 * runs a platform query handler and polls the payment result. Those callbacks read and write the
 * package-private fields paying, retryCount and handler directly. Calls must come in order,
 * because findProduct, createOrder and pay2 rely on state filled by a successful fetchOrderInfo.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.galvirix.datalib.callback.PayManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.CouponPayInfo;
import com.galvirix.datalib.encrypt.model.OrderResponse;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.PayFunction;
import com.galvirix.datalib.encrypt.model.PayFunsInfo;
import com.galvirix.datalib.encrypt.model.PayInfo;
import com.galvirix.datalib.encrypt.model.PayOrder2;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.datalib.encrypt.model.SessionProfile;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.ArrayList;

public class PaymentFlow {
    /**
     * 支付方式查询到的产品列表
     */
    ArrayList<PayChannel> productList;
    /**
     * 支付方式
     */
    ArrayList<SessionProfile> payMethods;
    /**
     * 订单信息查询到的对象
     */
    PayFunsInfo orderInfo;
    /**
     * 订单号
     */
    String orderNo;
    /**
     * 支付配置
     */
    private BillInfo payConfig;
    /**
     * Used to show dialogs and toasts and to build the payment query handlers.
     */
    Activity activity;
    /**
     * 已轮询支付结果的次数
     */
    int retryCount;
    /**
     * 是否正在支付
     */
    boolean paying = false;
    /**
     * 延迟执行
     */
    Handler handler = new Handler();

    /**
     * Registers the activity with PayManager before any request is sent. retryCount starts at zero
     * and is reset again by QueryStartCallback for each query run.
     */
    public PaymentFlow(Activity act, BillInfo config) {
        payConfig = config;
        activity = act;
        retryCount = 0;
        PayManager.getInstance().setContext(act);
    }

    public BillInfo getPayConfig() {
        return payConfig;
    }

    /**
     * 获取订单信息
     * @param response 获取订单信息接口回调
     */
    public void fetchOrderInfo(IDataResponse<Void> response) {
        // A null response makes the call do nothing, and no request is sent. Without a session the
        // caller gets code 1100 after a toast.
        if (null != response) {
            if (null == UserMgr.getInstance().getSession()) {
                ToastUtil.showToast(activity, "尚未登录，无法获取支付信息！");
                response.onResponse(1100, "请重新登录", null);
                return;
            }

            // The result lands in OrderInfoCallback, which fills orderInfo, orderNo, productList
            // and payMethods on success before calling response.
            PayManager.getInstance().queryPayWayFlat(UserMgr.getInstance().getSession().getSId(), payConfig, new OrderInfoCallback(this, response));
        }
    }

    /**
     * 提交订单
     */
    public void createOrder(String prefix, IDataResponse<PayInfo> response) {
        // Requires a prior successful fetchOrderInfo, since orderInfo is written here. The prefix
        // becomes both the local order number and the default coupon id, and it is sent as the
        // bill's coupon id.
        setOrderNo(prefix);
        orderInfo.setDefCouponId(prefix);

        CouponPayInfo vcpBill = new CouponPayInfo();
        vcpBill.setSId(UserMgr.getInstance().getSession().getSId());
        vcpBill.setCouponId(getOrderNo());

        PayManager.getInstance().submitBill(vcpBill, getPayConfig(), new OrderCreateCallback(this, response));
    }

    /**
     * 获取订单编号
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置订单编号
     */
    public void setOrderNo(String no) {
        orderNo = no;
    }

    /**
     * 获取完整的订单信息
     */
    public PayFunsInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * 获取产品列表
     */
    public ArrayList<PayChannel> getProductList() {
        return productList;
    }

    /**
     * 获取支付方式列表
     */
    public ArrayList<SessionProfile> getPayMethods() {
        return payMethods;
    }

    /**
     * 获取指定支付方式详情
     */
    public PayFunction findProduct(String payWayId, String payFunId) {
        // Requires productList to be filled. Both ids are matched case-insensitively and the first
        // match wins; the result keeps the caller's payFunId spelling. For example, payFunId
        // "ALIPAY_SDK" matches an item listed as "alipay_sdk", and the returned PayFunction
        // carries "ALIPAY_SDK".
        PayFunction payFunction = new PayFunction();
        for (int i = 0; i < productList.size(); i++) {
            PayChannel item = productList.get(i);
            if (payFunId.compareToIgnoreCase(item.getPayFunId()) == 0 &&
                payWayId.compareToIgnoreCase(item.getPayWayId()) == 0) {
                payFunction = new PayFunction(payFunId, item.getName(), item.getMemo(), item.getIco(), item.getDefFlag(), item.getPayType());
                break;
            }
        }
        return payFunction;
    }

    /**
     * 查询支付结果
     * @param qmOrderId 充值返回的订单号ID
     * @param result 结果字符串
     */
    public void queryPayStatus(String qmOrderId, String result, IDataResponse<PayOrder2> response) {
        // Requires a logged-in session. The session id, the returned order id and the result
        // string together form the query, and the reply goes straight to response.
        OrderResponse order = new OrderResponse(UserMgr.getInstance().getSession().getSId(), qmOrderId, result);
        PayManager.getInstance().queryPayResult(order, response);
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * 发起支付
     */
    public void pay2(String payWayId, String payFunId, IDataResponse<PayOrder2> response) {
        // A null response skips the whole call. From here paying stays true until a terminal
        // callback or failure branch clears it. The no-session branch below undoes both the flag
        // and the dialog itself.
        if (response != null) {
            paying = true;
            ProgressDialog progressDialog = DialogUtils.createProgressDialog(activity, "正在生成支付订单...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (null == UserMgr.getInstance().getSession()) {
                progressDialog.dismiss();
                paying = false;
                ToastUtil.showToast(activity, "尚未登录，无法支付！");
                response.onResponse(302, "尚未登录", null);
                return;
            }

            // Product details come from findProduct, so productList must already be filled. The
            // current orderNo is sent as the coupon id.
            CouponPayInfo cpLgBill = new CouponPayInfo(UserMgr.getInstance().getSession().getSId(), payWayId, findProduct(payWayId, payFunId));
            cpLgBill.setCouponId(orderNo);
            // PayResultCallback dismisses the dialog passed here and continues to runQuery.
            PayManager.getInstance().pay(cpLgBill, payConfig, new PayResultCallback(this, progressDialog, response));
        }
    }

    /**
     * 启动查询任务
     * @param queryHandler 查询处理器
     * @param payData      支付数据
     * @param response     回调
     */
    void runQuery(PaymentQueryHandler queryHandler, PayParams payData, IDataResponse<PayOrder2> response) {
        // A missing handler or missing data ends the payment with 403 and clears paying.
        if (queryHandler == null || payData == null) {
            paying = false;
            response.onResponse(403, "支付信息不全", null);
            return;
        }
        // The handler's reply goes to QueryStartCallback, which starts polling only on code 400.
        queryHandler.queryPayment(payData, new QueryStartCallback(this, payData, response));
    }

    /**
     * 轮询查询支付结果
     *
     * @param qmOrderId   充值返回的订单号ID
     * @param resultStr   结果字符串
     * @param maxRetries  最大重试次数
     * @param response    回调
     */
    final void pollPayResult(String qmOrderId, String resultStr, int maxRetries, IDataResponse<PayOrder2> response) {
        // Each poll is one queryPayStatus call. PollResultCallback then decides whether to stop or
        // to schedule another call through PollRetryTask, using the retryCount kept on this flow.
        queryPayStatus(qmOrderId, resultStr, new PollResultCallback(this, response, maxRetries, qmOrderId, resultStr));
    }
}
