/*
 * Voucher-info request: posts params[0] as the form body to the gateway through the base class's
 * retrying POST, and leaves parsing to BaseRequest.
 */
package com.bramelio.plugin.request;

import com.bramelio.plugin.core.net.PayClient;

/**
 * 代金券信息获取请求
 */
public final class VoucherGetRequest extends BaseRequest {

    public VoucherGetRequest(PayClient client) {
        super(client);
    }

    @Override
    protected final String fetchResponse(String... params) {
        return postWithRetry("https://api.payment-gateway.example", params[0]);
    }

}
