/*
 * Lazily created singleton that sends payment requests to the billing endpoint. Each method drops
 * the call when the callback is null. It then builds an ActionRequest from the stored context, an
 * action name and the request objects, and reports code 1030 if building fails. Otherwise it posts
 * the request encrypted and hands the reply to a handler that decodes one model type. Every
 * handler reads PayManager.context when the reply arrives, so setContext must be called before any
 * request and the context should not be cleared while replies are pending.
 */
package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.CouponPayInfo;
import com.galvirix.datalib.encrypt.model.OrderResponse;
import com.galvirix.datalib.encrypt.model.PayFunsInfo;
import com.galvirix.datalib.encrypt.model.PayInfo;
import com.galvirix.datalib.encrypt.model.PayOrder2;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.datalib.encrypt.model.PayWaysInfo;
import com.galvirix.datalib.encrypt.model.SessionInfo;
import com.galvirix.datalib.http.HttpHelper;

/**
 * Package com.galvirix.datalib.callback
 */
public class PayManager
{
	public static final int CODE_ZERO = 0;
	public static final int CODE_ONE_HUNDRED = 100;
	public static final int CODE_TWO_HUNDRED = 200;
	private static PayManager instance;
	/**
	 * Package-private so the callback classes in this package can read it for decoding.
	 */
	Context context;

	/**
	 * The instance is created on first use without locking.
	 */
	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	private PayManager() {
	}

	/**
	 *
	 * @param context   Context
	 */
	public void setContext(Context context) {
		// A null argument is accepted and clears the context. Later packet building then receives
		// null.
		this.context = context == null ? null : context.getApplicationContext();
	}

	/**
	 * 获取支付参数，支付类型为3时使用sdkpay，否则使用webpay
	 */
	public void pay(CouponPayInfo payInfo, BillInfo user, IDataResponse<PayParams> callback) {
		if (callback == null)
			return;
		ActionRequest request = null;
		// Pay type 3 is sent as "sdkpay" and every other value as "webpay". Both use the same bill
		// packet, URL and handler. payInfo must not be null, since getPayType is called on it
		// before any check.
		if (payInfo.getPayType() == 3) {
			request = ProtocolHelper.buildBillPacket(context, "sdkpay", user, payInfo);
		} else {
			request = ProtocolHelper.buildBillPacket(context, "webpay", user, payInfo);
		}
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new PayResultCallback(this, callback));
	}

	/**
	 * 查询支付方式
	 */
	public void queryPayWay(String sessionId, BillInfo user, IDataResponse<PayWaysInfo> callback) {
		if (callback == null)
			return;
		// The session id is wrapped in a SessionInfo so it can be passed as the packet's request
		// object.
		SessionInfo payInfo = new SessionInfo();
		payInfo.setSessionId(sessionId);
		ActionRequest request = ProtocolHelper.buildBillPacket(context, "querypayway", user, payInfo);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new PayWayCallback(this, callback));

	}

	/**
	 * 查询支付方式（querypaywayflat）
	 */
	public void queryPayWayFlat(String sessionId, BillInfo user, IDataResponse<PayFunsInfo> callback){
		if (callback == null)
			return;
		SessionInfo payInfo = new SessionInfo();
		payInfo.setSessionId(sessionId);
		// Same request shape as queryPayWay, but the action "querypaywayflat" is answered by
		// FlatPayWayCallback with a PayFunsInfo.
		ActionRequest request = ProtocolHelper.buildBillPacket(context, "querypaywayflat", user, payInfo);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new FlatPayWayCallback(this, callback));
	}

	/**
	 * 通知支付服务器开始支付
	 *
	 * @param orderResponse  OrderResponse
	 * @param user  BillInfo
	 * @param callback  IDataResponse
	 */
	public void notifyPay(OrderResponse orderResponse, BillInfo user, IDataResponse<PayOrder2> callback) {
		if (callback == null)
			return;
		// The OrderResponse itself is the request object, together with the user's BillInfo.
		ActionRequest request = ProtocolHelper.buildBillPacket(context, "notifypay", user, orderResponse);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new NotifyPayCallback(this, callback));
	}

	/**
	 * 通过订单查询支付结果
	 *
	 * @param orderInfo   OrderResponse
	 * @param callback   IDataResponse
	 */
	public void queryPayResult(OrderResponse orderInfo, IDataResponse<PayOrder2> callback) {
		if (callback == null)
			return;
		// Unlike the other payment calls, this one has no BillInfo and builds a game packet from
		// the order alone.
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "querypayret", orderInfo);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new PayRetCallback(this, callback));
	}

	/**
	 * 提交账单
	 *
	 * @param payInfo   CouponPayInfo
	 * @param user  BillInfo
	 * @param callback  IDataResponse
	 */
	public void submitBill(CouponPayInfo payInfo, BillInfo user, IDataResponse<PayInfo> callback) {
		if (callback == null)
			return;
		// The bill is submitted under the action "compbill", and BillCallback decodes the reply
		// into a PayInfo.
		ActionRequest request = ProtocolHelper.buildBillPacket(context, "compbill", user, payInfo);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://billing.example/sdk/cnt.htm", new BillCallback(this, callback));
	}

}
