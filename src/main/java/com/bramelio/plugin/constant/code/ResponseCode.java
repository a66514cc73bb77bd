package com.bramelio.plugin.constant.code;

/** The gateway's responseCode for a request it carried out. */
public enum ResponseCode {
    SUCCESS("A001");

    private final String code;

    ResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
