/*
 * Maps a Funcode to a new request object bound to the router's PayClient and runs it at once with
 * the given data. A fresh request is built on every call, so per-instance state such as
 * QueryTradeResultRequest's retry count starts at zero each time.
 */
package com.bramelio.plugin.router;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.request.OrderInitRequest;
import com.bramelio.plugin.request.QueryTradeResultRequest;
import com.bramelio.plugin.request.VoucherGetRequest;
import com.bramelio.plugin.request.api.ApiRequest;
import com.bramelio.plugin.core.task.result.TransactionResult;

/**
 * 远程服务请求分发
 */
public final class RequestDispatcher extends BaseRouter {

    public RequestDispatcher(PayClient client) {
		super(client);
	}

	@Override
	public final TransactionResult route(Funcode functionType, String... jsonData) {
		ApiRequest request = null;
		switch (functionType) {
		case ORDER_INIT:
			request = new OrderInitRequest(this.client);
			break;
		case VOUCHER_GET:
			request = new VoucherGetRequest(this.client);
			break;
		case QUERY_TRADE_RESULT:
			request = new QueryTradeResultRequest(this.client);
			break;
		default:
			break;
		}
		// Function codes without a case give null instead of a result.
		return request == null ? null : request.execute(jsonData);
	}

}
