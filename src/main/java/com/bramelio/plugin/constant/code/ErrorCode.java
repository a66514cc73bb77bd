package com.bramelio.plugin.constant.code;

/** The plug-in's own error codes, with the message shown for each. */
public enum ErrorCode {
    PE002("网络通讯超时"),
    PE004("支付失败"),
    PE006("支付参数错误"),
    PE010("支付结果未知"),
    PE011("报文格式错误");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
