/*
 * Chooses the request class for a function code, runs it with the given string parameters and
 * returns its TransactionResult. A new request object is made on each call. Each request is built
 * with the TransactionTask that ChannelTask holds as manager.
 */
package com.bramelio.plugin.task.dispatch;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.task.TransactionTask;
import com.bramelio.plugin.core.task.dispatch.base.ChannelTask;
import com.bramelio.plugin.request.OrderInitRequest;
import com.bramelio.plugin.request.QueryTradeResultRequest;
import com.bramelio.plugin.request.VoucherGetRequest;
import com.bramelio.plugin.request.api.ApiRequest;
import com.bramelio.plugin.core.task.result.TransactionResult;

public final class DispatchTask extends ChannelTask {


    public DispatchTask(TransactionTask manager) {
        super(manager);
    }

    @Override
    public final TransactionResult dispatch(Funcode functionCode, String... params) {
        ApiRequest dispatchTask = null;
        switch (functionCode) {
            case ORDER_INIT:
                dispatchTask = new OrderInitRequest(manager);
                break;
            case VOUCHER_GET:
                dispatchTask = new VoucherGetRequest(manager);
                break;
            case QUERY_TRADE_RESULT:
                dispatchTask = new QueryTradeResultRequest(manager);
                break;
            // Function codes other than the three listed return null without making any request.
            default:
                return null;
        }
        return dispatchTask.execute(params);
    }
}
