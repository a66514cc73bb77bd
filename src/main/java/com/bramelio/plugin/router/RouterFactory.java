/*
 * Builds a RequestRouter for a channel type. Only REMOTE_SERVICE gets a router, a
 * RequestDispatcher; every other type gets null.
 */
package com.bramelio.plugin.router;

import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.core.net.router.api.RequestRouter;

/**
 * 服务类型简单工厂
 */
public final class RouterFactory {

	public static RequestRouter create(PayClient client, ChannelType serviceType) {
        RequestRouter router = null;
		// A null serviceType throws NullPointerException here, because Java cannot switch on a
		// null enum.
		switch (serviceType) {
		case REMOTE_SERVICE:
			router = new RequestDispatcher(client);
			break;
		default:
			break;
		}
		return router;
	}

}
