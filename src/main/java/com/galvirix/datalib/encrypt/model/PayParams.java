/*
 * Holds the parameters of one payment (way and function ids, order id, payment URL, SDK parameter
 * string and query URL) and converts them to and from org.json, using the same key for each field
 * in both directions. payWayId and payFunId have no setters, so they change only through the
 * constructor or fromJson.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *  支付参数
 * </p>
 */
public class PayParams {
    private String payWayId;
    private String payFunId;
    private String qmOrderId;
    private String payUrl;
    private String sdkPara;
    private String queryUrl;

    public PayParams() {
    }

    public PayParams(String payWayId, String payFunId, String qmOrderId,
                     String payUrl, String sdkPara, String queryUrl) {
        this.payWayId = payWayId;
        this.payFunId = payFunId;
        this.qmOrderId = qmOrderId;
        this.payUrl = payUrl;
        this.sdkPara = sdkPara;
        this.queryUrl = queryUrl;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public String getPayFunId() {
        return payFunId;
    }

    public String getQmOrderId() {
        return qmOrderId;
    }

    public void setQmOrderId(String qmOrderId) {
        this.qmOrderId = qmOrderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getSdkPara() {
        return sdkPara;
    }

    public void setSdkPara(String sdkPara) {
        this.sdkPara = sdkPara;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }


    public JSONObject toJson() {
        // Null fields are dropped by put, so a PayParams built with the no-argument constructor
        // yields an empty object.
        JSONObject modelJson = new JSONObject();
        try {
            modelJson.put("payWayId", getPayWayId());
            modelJson.put("payFunId", getPayFunId());
            modelJson.put("qmOrderId", getQmOrderId());
            modelJson.put("payUrl", getPayUrl());
            modelJson.put("sdkPara", getSdkPara());
            modelJson.put("queryUrl", getQueryUrl());
        } catch (JSONException jsonEx) {
        }
        return modelJson;
    }

    public void fromJson(JSONObject modelJson) {
        // Null input leaves the fields unchanged. Missing keys become "", so a field that was null
        // before a toJson/fromJson round trip comes back as "".
        if (modelJson != null) {
            this.payWayId = modelJson.optString("payWayId");
            this.payFunId = modelJson.optString("payFunId");
            this.qmOrderId = modelJson.optString("qmOrderId");
            this.payUrl = modelJson.optString("payUrl");
            this.sdkPara = modelJson.optString("sdkPara");
            this.queryUrl = modelJson.optString("queryUrl");
        }
    }
}
