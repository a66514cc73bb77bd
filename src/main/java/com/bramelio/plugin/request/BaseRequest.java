/*
 * Shared request flow: execute shows a progress message, gets a raw response body from the
 * subclass's fetchResponse, parses it as a form string and fills the instance's TransactionResult
 * as success, error or time-out. postWithRetry gives subclasses an HTTP POST that makes up to two
 * tries with a one-second pause after each failed try, and turns the HTTPS-failure marker string
 * into null. The result object is created once per instance, so repeated execute calls overwrite
 * and return the same object.
 */
package com.bramelio.plugin.request;

import com.bramelio.plugin.constant.code.ErrorCode;
import com.bramelio.plugin.constant.code.HandleStatus;
import com.bramelio.plugin.constant.code.ResponseCode;
import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.request.api.ApiRequest;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.manager.config.ConfigManager;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 网络请求基类
 */
public abstract class BaseRequest implements ApiRequest {
    private PayClient client = null;
    private TransactionResult result = null;
    private ConfigManager manager = null;

    public BaseRequest(PayClient client) {
        this.client = client;
        this.result = new TransactionResult();
        this.manager = ConfigManager.getInstance();
    }

    /**
     * The loop stops at the first body that is neither null nor the failure marker. For example, a
     * null reply followed by a body returns that second body after one 1 s sleep.
     */
    protected static String postWithRetry(String url, String form) {
        int postCnt;
        String postRetMsg = null;
        for (postCnt = 0; postCnt < 2; ++postCnt) {
            postRetMsg = HttpUtils.post(url, form);
            if (postRetMsg != null && !postRetMsg.equals("中小开发者HTTPS服务通讯失败")) {
                new StringBuilder("接收到原报文: ").append(postRetMsg);
                break;
            }
            /*-------发送数据失败，等待后重发--------*/
            new StringBuilder("重发消息次数:").append(postCnt + 1);
            // The sleep also runs after the second failed try, so two failures take about 2 s
            // before returning.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // 忽略中断
            }
        }
        // A final marker reply is returned as null, which execute then reports as a network
        // time-out.
        if ("中小开发者HTTPS服务通讯失败".equals(postRetMsg)) {
            postRetMsg = null;
        }
        return postRetMsg;
    }

    /**
     * Expects "code#message". Any other number of parts, such as "bad" or "a#b#c", gives PE011
     * with the whole text as the message.
     */
    private static String[] parseErrorInfo(String responseMsg) {
        String[] msgParts = responseMsg.split("#");
        if (msgParts.length != 2) {
            msgParts = new String[2];
            msgParts[0] = ErrorCode.PE011.name();
            msgParts[1] = responseMsg;
        }
        return msgParts;
    }

    /**
     * Subclasses only supply fetchResponse. Every call writes into the one TransactionResult made in the
     * constructor. A null body is reported as HANDLE_NET_TIME_OUT with PE002.
     */
    @Override
    public final TransactionResult execute(String... params) {
        this.client.showProgress("处理中...");
        String streamData = this.fetchResponse(params);
        HashMap respMap;
        String respCode, errCode;
        String[] paramErrors;
        if (streamData == null) {
            result.status = HandleStatus.HANDLE_NET_TIME_OUT;
            result.responseCode = HandleStatus.HANDLE_NET_TIME_OUT.getCode();
            result.errorCode = "PE002";
            result.errorMsg = "网络通讯超时";
        } else {
            ConfigManager manager = this.manager;
            respMap = StringUtils.parseFormString(streamData, true);
            // Every parsed body must contain responseCode. Any value other than the success code
            // takes the error branch.
            if (!((String) respMap.get("responseCode")).equals(ResponseCode.SUCCESS.getCode())) {
                errCode = (String) respMap.get("responseCode");
                paramErrors = null;
                // In both branches, responseMsg is split by parseErrorInfo when present; otherwise
                // the response code is used with a generic unknown-error message.
                if (errCode.equals("A002")) {
                    if (respMap.containsKey("responseMsg")) {
                        paramErrors = parseErrorInfo(((String) respMap.get("responseMsg")));
                    } else {
                        paramErrors = new String[2];
                        paramErrors[0] = errCode;
                        paramErrors[1] = "未知错误";
                    }
                } else {
                    if (respMap.containsKey("responseMsg")) {
                        paramErrors = parseErrorInfo(((String) respMap.get("responseMsg")));
                    } else {
                        paramErrors = new String[2];
                        paramErrors[0] = errCode;
                        paramErrors[1] = "未知错误";
                    }
                }

                result.status = HandleStatus.HANDLE_ERROR;
                result.responseCode = errCode;
                result.errorCode = paramErrors[0];
                result.errorMsg = paramErrors[1];
                result.params = respMap;

            } else {
                respCode = (String) respMap.get("responseCode");
                result.status = HandleStatus.HANDLE_SUCCESS;
                result.responseCode = respCode;
                // Success leaves errorCode and errorMsg as they were, so values from an earlier
                // call on this instance remain.
                result.params = respMap;
            }
        }

        return result;
    }

    /**
     * Returns the raw response body, or null, which execute reports as a network time-out.
     */
    protected abstract String fetchResponse(String... params);
}
