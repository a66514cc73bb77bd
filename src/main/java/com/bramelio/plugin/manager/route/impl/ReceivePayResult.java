package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

/**
 * Receives the outcome of a payment made through the plug-in.
 */
public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
