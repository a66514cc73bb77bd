package com.bramelio.plugin.constants.response;

/** The respCode a payment ends with for the merchant: success, failure, cancel, unknown. */
public enum RespCode {
    CALL_MHT_SUCCESS("00"),
    CALL_MHT_FAIL("01"),
    CALL_MHT_CANCEL("02"),
    CALL_MHT_UNKNOWN("03");

    private final String code;

    RespCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
