/*
 * Common entry point for request types: execute takes string parameters and returns a
 * TransactionResult.
 */
package com.bramelio.plugin.request.api;

import com.bramelio.plugin.core.task.result.TransactionResult;

/**
 * 请求统一接口
 */
public interface ApiRequest {
	public TransactionResult execute(String... params);
}
