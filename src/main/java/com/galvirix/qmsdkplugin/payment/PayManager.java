/*
 * Drives a payment from start to final result and holds the state that the payment callbacks
 * share. loadOrderList fills payGroups, which pay2 and OrderInfoCallback then search. pay2 asks
 * the server for an order, OrderInfoCallback picks a plugin and calls payWithChannel, and
 * QueryCallback handles the plugin's answer. pollPayResult then queries the server until
 * PollCallback reaches a final status. pay2 sets the paying flag, and whichever callback ends the
 * flow clears it.
 */
package com.galvirix.qmsdkplugin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.galvirix.qmsdkplugin.GameApiManager;
import com.galvirix.qmsdkplugin.PayEngine;
import com.galvirix.qmsdkplugin.util.DialogUtil;
import com.galvirix.qmsdkplugin.model.BillInfo;
import com.galvirix.qmsdkplugin.model.DataPayload;
import com.galvirix.qmsdkplugin.model.OrderRequest;
import com.galvirix.qmsdkplugin.model.PayChannelInfo;
import com.galvirix.qmsdkplugin.model.PayGroup;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.model.PayRequest;
import com.galvirix.qmsdkplugin.model.PayResult2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.util.ArrayList;

public class PayManager {

	Activity activity;
	/**
	 * Created with no Looper argument, so it posts poll retries to the thread that built this
	 * manager; that thread needs a Looper.
	 */
	Handler handler = new Handler();
	/**
	 * Number of poll retries made so far. QueryCallback resets it to 0 before each poll run, and
	 * PollCallback raises it.
	 */
	int retryCount;
	/**
	 * Null until a successful loadOrderList. findChannel, getPayGroup and getChannel all
	 * dereference it.
	 */
	ArrayList<PayGroup> payGroups;
	boolean paying = false;
	private BillInfo config;

	public PayManager(Activity activity, BillInfo config) {
		super();
		this.config = config;
		this.activity = activity;
		this.retryCount = 0;
		PayEngine.getInstance().init(activity);
	}

	public BillInfo getConfig() {
		return config;
	}

	public void loadOrderList(IPluginResponse<Void> callback) {
		if (callback != null) {
			PayEngine.getInstance().fetchPayGroups(GameApiManager.getInstance().getGameConfig().getAppId(), config,
					new DataPayload(), new OrderListCallback(this, callback));
		}
	}

	public ArrayList<PayGroup> getPayGroups() {
		return payGroups;
	}

	public PayGroup getPayGroup(int groupIndex) {
		return payGroups.get(groupIndex);
	}

	public PayChannelInfo getChannel(int groupIndex, int channelIndex) {
		return (PayChannelInfo) payGroups.get(groupIndex).getChannels().get(
				channelIndex);
	}

	/**
	 * Returns the first channel whose group type and channel name both match, or null. A null type
	 * or name in the loaded data throws.
	 */
	public PayChannelInfo findChannel(String groupType, String channelName) {
		for (PayGroup group : payGroups) {
			if (group.getType().equals(groupType)) {
				for (PayChannelInfo channel : group.getChannels()) {
					if (channel.getName().equals(channelName))
						return channel;
				}
			}
		}
		return null;
	}

	public void queryOrder(String orderId, String channelName,
			IPluginResponse<PayResult2> callback) {
		OrderRequest request = new OrderRequest(GameApiManager.getInstance().getGameConfig()
				.getAppId(), orderId, channelName);
		// A non-empty channel name selects the channel-specific query with the billing config; a
		// null or empty name uses the plain order query.
		if (channelName != null && channelName.length() > 0) {
			PayEngine.getInstance().queryChannelOrder(request, config, callback);
		} else {
			PayEngine.getInstance().queryOrder(request, callback);
		}
	}

	public boolean isPaying() {
		return paying;
	}

	public void pay2(String groupName, String channelName,
			IPluginResponse<PayResult2> callback) {
		if (callback != null) {
			this.paying = true;

			ProgressDialog dialog = DialogUtil
					.createProgressDialog((Context) activity, (CharSequence) "正在生成支付订单...");
			dialog.setCancelable(false);
			dialog.show();

			// channel may be null here if nothing matches, and the request is still sent.
			PayChannelInfo channel = findChannel(groupName, channelName);
			PayRequest request = new PayRequest(GameApiManager.getInstance().getGameConfig()
					.getAppId(), groupName, channel);
			PayEngine.getInstance().pay(request, config, new OrderInfoCallback(this, dialog, callback));
		}

	}

	void payWithChannel(PayChannel plugin, PayOrder orderInfo,
			IPluginResponse<PayResult2> callback) {
		if (plugin == null || orderInfo == null) {
			this.paying = false;
			callback.onResponse(403, "支付信息不全", null);
		} else {
			plugin.startPay(orderInfo, new QueryCallback(this, orderInfo, callback));
		}
	}

	final void pollPayResult(final String orderId, final String channelName, final int maxRetries,
			final IPluginResponse<PayResult2> callback) {
		queryOrder(orderId, channelName, new PollCallback(this, callback, maxRetries, orderId, channelName));
	}
}
