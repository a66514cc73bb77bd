/*
 * Translates raw status codes from a payment call into maps keyed "respCode", "errorCode" and
 * "respMsg", filled from RespCode codes and from ErrorCode names and messages. The static parser
 * reads a semicolon-separated result string, while mapStatusCode takes an integer code. In both
 * methods, success and cancel maps carry only respCode. Results arriving through onResult go
 * straight to the presenter.
 */
package com.bramelio.plugin.handler;

import android.app.ProgressDialog;

import com.bramelio.plugin.constant.code.ErrorCode;
import com.bramelio.plugin.constants.response.RespCode;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.presenter.base.Presenter;

import java.util.HashMap;

public class ResultCodeHandler extends BaseRequestHandler {

    public ResultCodeHandler(Presenter presenter, ProgressDialog progressDialog) {
        super(presenter, progressDialog);
    }

    // Reads the quoted status value of the first "key=value" pair in the result string
    public static HashMap parseResultCode(String orgResultCode) {
        HashMap hashMap = new HashMap();
        // For "a={6001};b=x", the first pair is "a={6001}", and its value "{6001}" loses its first
        // and last characters to give 6001. A pair without "=" throws
        // ArrayIndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
        int i = Integer.parseInt(orgResultCode.split(";")[0].split("=")[1].substring(1, orgResultCode.split(";")[0].split("=")[1].length() - 1));
        if (i == 9000) {
            hashMap.put("respCode", RespCode.CALL_MHT_SUCCESS.getCode());
            return hashMap;
        } else if (i == 6001) {
            hashMap.put("respCode", RespCode.CALL_MHT_CANCEL.getCode());
            return hashMap;
        } else if (i == 4000) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE004.name());
            hashMap.put("respMsg", ErrorCode.PE004.getMessage());
            return hashMap;
        } else if (i == 8000) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE004.name());
            hashMap.put("respMsg", ErrorCode.PE004.getMessage());
            return hashMap;
        } else if (i == 6002) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE002.name());
            hashMap.put("respMsg", ErrorCode.PE002.getMessage());
            return hashMap;
        } else {
            hashMap.put("respCode", RespCode.CALL_MHT_UNKNOWN.getCode());
            hashMap.put("errorCode", ErrorCode.PE010.name());
            hashMap.put("respMsg", ErrorCode.PE010.getMessage());
            return hashMap;
        }
    }

    /**
     * Codes 2 and 7 both map to cancel, and codes 1, 3 and 4 map to fail with PE004, PE006 and
     * PE010.
     */
    public HashMap mapStatusCode(int CODE, String errorMsg) {
        HashMap hashMap = new HashMap();
        if (CODE == 0) {
            hashMap.put("respCode", RespCode.CALL_MHT_SUCCESS.getCode());
        } else if (CODE == 2) {
            hashMap.put("respCode", RespCode.CALL_MHT_CANCEL.getCode());
        } else if (CODE == 1) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE004.name());
            hashMap.put("respMsg", ErrorCode.PE004.getMessage());
        } else if (CODE == 3) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE006.name());
            hashMap.put("respMsg", ErrorCode.PE006.getMessage());
        } else if (CODE == 4) {
            hashMap.put("respCode", RespCode.CALL_MHT_FAIL.getCode());
            hashMap.put("errorCode", ErrorCode.PE010.name());
            hashMap.put("respMsg", ErrorCode.PE010.getMessage());
        } else if (CODE == 7) {
            hashMap.put("respCode", RespCode.CALL_MHT_CANCEL.getCode());
        } else {
            hashMap.put("respCode", RespCode.CALL_MHT_UNKNOWN.getCode());
            hashMap.put("errorCode", ErrorCode.PE010.name());
            hashMap.put("respMsg", ErrorCode.PE010.getMessage());
        }
        return hashMap;
    }

    @Override
    public void onResult(TransactionResult transactionResult) {
        this.presenter.handleResult(transactionResult);
    }
}
