/*
 * Tags how a gateway request ended; PayActivity treats a timeout as an unknown outcome, not a
 * failure.
 */
package com.bramelio.plugin.constant.code;

/** How a gateway request ended. */
public enum HandleStatus {
    HANDLE_SUCCESS("A001"),
    HANDLE_ERROR("A002"),
    HANDLE_NET_TIME_OUT("A005");

    private final String code;

    HandleStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
