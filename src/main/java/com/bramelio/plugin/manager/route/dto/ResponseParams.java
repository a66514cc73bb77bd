package com.bramelio.plugin.manager.route.dto;

/**
 * A payment's outcome: respCode "00" success, "01" failure, "02" cancelled, "03" unknown, with
 * the error code and message.
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;

    public ResponseParams(String respCode, String errorCode, String respMsg) {
        this.respCode = respCode;
        this.errorCode = errorCode;
        this.respMsg = respMsg;
    }
}
