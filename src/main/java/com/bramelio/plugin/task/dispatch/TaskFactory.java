/*
 * Maps a channel type to the ChannelTask that serves it: REMOTE_SERVICE gets a new DispatchTask
 * bound to the given TransactionTask, and every other channel type yields null.
 */
package com.bramelio.plugin.task.dispatch;

import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.task.TransactionTask;
import com.bramelio.plugin.core.task.dispatch.base.ChannelTask;

public final class TaskFactory {
    public static ChannelTask create(TransactionTask transactionTask, ChannelType channelType) {
        ChannelTask channelTask = null;
        switch (channelType) {
            case REMOTE_SERVICE:
                channelTask = new DispatchTask(transactionTask);
                break;
            default:
                break;
        }
        return channelTask;
    }
}
