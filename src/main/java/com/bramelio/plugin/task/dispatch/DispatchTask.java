package com.bramelio.plugin.task.dispatch;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.task.TransactionTask;
import com.bramelio.plugin.core.task.dispatch.base.ChannelTask;
import com.bramelio.plugin.core.task.request.OrderInitTask;
import com.bramelio.plugin.core.task.request.QueryTradeTask;
import com.bramelio.plugin.core.task.request.VoucherGetTask;
import com.bramelio.plugin.core.task.request.base.BaseTask;
import com.bramelio.plugin.core.task.result.TransactionResult;

/**
 * Picks the request task for a function code and runs it on the calling thread, which is the
 * AsyncTask worker.
 */
public final class DispatchTask extends ChannelTask {


    public DispatchTask(TransactionTask manager) {
        super(manager);
    }

    @Override
    public final TransactionResult dispatch(Funcode functionCode, String... params) {
        BaseTask dispatchTask = null;
        switch (functionCode) {
            case ORDER_INIT:
                dispatchTask = new OrderInitTask(manager);
                break;
            case VOUCHER_GET:
                dispatchTask = new VoucherGetTask(manager);
                break;
            case QUERY_TRADE_RESULT:
                dispatchTask = new QueryTradeTask(manager);
                break;
            // Other function codes return null without sending anything.
            default:
                return null;
        }
        return dispatchTask.execute(params);
    }
}
