package com.bramelio.plugin.core.task.result;

import com.bramelio.plugin.constant.code.HandleStatus;
import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.constants.request.Funcode;

import java.util.HashMap;

/**
 * The outcome of one gateway request: how it ended, the gateway's codes and every pair of its
 * reply. The task that ran it tags it with its channel and function.
 */
public class TransactionResult {
    public Funcode funcode = Funcode.UNKNOWN_FUNCODE;
    public ChannelType channelType;
    public HandleStatus status;
    public String responseCode;
    public String errorCode;
    public String errorMsg;
    public HashMap params = new HashMap();
}
