/*
 * Contract for a payment SDK or page: startPay reports through a Bundle whose two keys
 * QueryCallback reads to decide how to poll the server.
 */
package com.galvirix.qmsdkplugin.payment;

import android.os.Bundle;

import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

public interface PayChannel {

	public static final String RESULT_STRING_KEY = "resp_key_result_string";
	public static final String QUERY_TIMES_KEY = "resp_key_query_result_times";

	/**
	 * PayChannel response data type: Bundle
	 */
	public void startPay(PayOrder orderInfo, IPluginResponse<Bundle> callback);
}
