/*
 * Routes a finished TransactionResult to one of three abstract callbacks based on its status,
 * after first calling onBefore. A status other than network time-out, error or success reaches
 * only onBefore.
 */
package com.bramelio.plugin.callback;

import com.bramelio.plugin.constant.code.HandleStatus;
import com.bramelio.plugin.callback.listener.ResultListener;
import com.bramelio.plugin.core.task.result.TransactionResult;

/**
 * 处理结果基类
 */
public abstract class BaseResultHandler implements ResultListener {

    /**
     * Empty hook that runs before any status callback; subclasses may override it.
     */
    public void onBefore(TransactionResult result) {}

	public abstract void onError(TransactionResult result);

	public abstract void onTimeout(TransactionResult result);

	public abstract void onSuccess(TransactionResult result);

	@Override
	public void dispatch(TransactionResult result) {
		onBefore(result);
		if (result.status == HandleStatus.HANDLE_NET_TIME_OUT) {
			onTimeout(result);
		} else if (result.status == HandleStatus.HANDLE_ERROR) {
			onError(result);
		} else if (result.status == HandleStatus.HANDLE_SUCCESS) {
			onSuccess(result);
		}
	}
}
