package com.bramelio.plugin.request.api;

import com.bramelio.plugin.core.net.result.PayResult;

/**
 * 请求统一接口
 */
public interface ApiRequest {
	/**
	 * Callers pass the request form text in params[0]. The implementations shown read only that
	 * element.
	 */
	public PayResult execute(String... params);
}
