package com.bramelio.plugin.core.net.router.api;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.core.task.result.TransactionResult;

/** Sends a request for a gateway function and gives its result. */
public interface RequestRouter {
    TransactionResult route(Funcode functionType, String... jsonData);
}
