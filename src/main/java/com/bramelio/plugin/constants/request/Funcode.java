package com.bramelio.plugin.constants.request;

/** The gateway functions, with the funcode the gateway knows each by. */
public enum Funcode {
    ORDER_INIT("WP001"),
    VOUCHER_GET("WP003"),
    QUERY_TRADE_RESULT("MQ002"),
    UNKNOWN_FUNCODE("");

    private final String code;

    Funcode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
