/*
 * Queries a trade's result with one POST per attempt and fills a single TransactionResult held by
 * the instance. execute calls itself again when the POST yields null or when transStatus is A003
 * or A004. Those repeats share retryCount, so at most two extra queries run over the instance's
 * lifetime. Only responseCode A002 counts as an error; any other code is treated as success, with
 * a copy of the parsed map in params. Each repeat sends only params[0].
 */
package com.bramelio.plugin.request;

import com.bramelio.plugin.constant.code.HandleStatus;
import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.request.api.ApiRequest;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.manager.config.ConfigManager;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 查询交易结果请求
 */
public final class QueryTradeResultRequest implements ApiRequest {

    /**
     * Counts repeats used by this instance and is never reset, so later execute calls on the same
     * object get fewer or no repeats.
     */
    private int retryCount;
    private PayClient client = null;
    private TransactionResult result = null;
    private ConfigManager manager = null;

    public QueryTradeResultRequest(PayClient client) {
        this.client = client;
        this.result = new TransactionResult();
        this.manager = ConfigManager.getInstance();
    }

    /**
     * Marks the shared result as a success, leaving errorCode and errorMsg unchanged.
     */
    private TransactionResult buildSuccessResult(HashMap params) {
        String respCode = (String) params.get("responseCode");
        result.status = HandleStatus.HANDLE_SUCCESS;
        result.responseCode = respCode;
        result.params = params;
        return result;
    }

    /**
     * Makes a single attempt. Unlike the base class's version, a marker reply is returned as is
     * and goes on to parsing.
     */
    private static String postWithRetry(String url, String form) {
        int postCnt;
        String postRetMsg = null;
        // The condition postCnt <= 0 allows exactly one pass through the loop.
        for (postCnt = 0; postCnt <= 0; ++postCnt) {
            postRetMsg = HttpUtils.post(url, form);
            if (postRetMsg != null && !postRetMsg.equals("中小开发者HTTPS服务通讯失败")) {
                new StringBuilder("接收到原报文: ").append(postRetMsg);
                break;
            }
            new StringBuilder("重发消息次数:1");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // 忽略中断
            }
        }
        return postRetMsg;
    }

    @Override
    public final TransactionResult execute(String... params) {
        this.client.showProgress("查询交易结果...");
        String tradeData = params[0];
        String streamData = postWithRetry("https://api.payment-gateway.example", tradeData);
        if (streamData == null) {
            // 请求失败时最多重试两次
            if (retryCount < 2) {
                // The delay grows with each repeat: 100 ms before the first and 200 ms before the
                // second.
                int timer = 100 * (++retryCount);

                try {
                    Thread.sleep(timer);
                } catch (InterruptedException e) {
                    // 忽略中断
                }

                // Re-queries with params[0] only. The returned object is the same TransactionResult this
                // instance holds.
                this.result = this.execute(tradeData);
            } else {
                // Reached once retryCount is 2, for example after three null replies in a row.
                result.status = HandleStatus.HANDLE_NET_TIME_OUT;
                result.responseCode = HandleStatus.HANDLE_NET_TIME_OUT.getCode();
                result.errorCode = "PE002";
                result.errorMsg = "网络通讯超时";
            }

        } else {
            ConfigManager manager = this.manager;
            HashMap respMap = StringUtils.parseFormString(streamData, true);
            // Only A002 takes the error branch, and its responseMsg is expected in code#message
            // form.
            if (((String) respMap.get("responseCode")).equals("A002")) {
                String respCode = (String) respMap.get("responseCode");
                String[] paramErrors = null;
                if (respCode.equals("A002")) {
                    if (respMap.containsKey("responseMsg")) {
                        paramErrors = ((String) respMap.get("responseMsg")).split("#");
                    } else {
                        paramErrors = new String[2];
                        paramErrors[0] = "A002";
                        paramErrors[1] = "未知错误";
                    }
                } else {
                    if (respMap.containsKey("responseMsg")) {
                        paramErrors = ((String) respMap.get("responseMsg")).split("#");
                    } else {
                        paramErrors = new String[2];
                        paramErrors[0] = "A002";
                        paramErrors[1] = "未知错误";
                    }
                }
                result.status = HandleStatus.HANDLE_ERROR;
                result.responseCode = respCode;
                result.errorCode = paramErrors[0];
                result.errorMsg = paramErrors[1];
                result.params = respMap;
            } else {
                // On success, params holds this copy of the parsed map.
                HashMap queryTradeMap = new HashMap();
                queryTradeMap.putAll(respMap);
                // transStatus must be present in every response that is not A002.
                String tradeStatus = (String) respMap.get("transStatus");
                // 交易状态为 A003/A004 时重新查询
                if (tradeStatus.equals("A003") || tradeStatus.equals("A004")) {

                    // Pending statuses use the same retryCount as network failures; after a 200 ms
                    // pause the query is repeated.
                    if (retryCount < 2) {

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // 忽略中断
                        }

                        ++retryCount;
                        this.result = this.execute(tradeData);
                        return this.result;
                    } else {
                        // When no repeats are left, a pending status is still returned as
                        // HANDLE_SUCCESS, with transStatus kept in params.
                        return buildSuccessResult(queryTradeMap);
                    }

                }
                this.result = buildSuccessResult(queryTradeMap);
            }
        }
        return this.result;
    }

}
