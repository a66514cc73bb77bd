/*
 * Carries the result of a payment (an sId, an order id and an API result string) and writes it as
 * an org.json object. Only toJson is overridden here.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *  支付后响应结果
 * </p>
 */
public class OrderResponse extends JsonModel {

    private String sId;
    private String orderId;
    private String apiRet;

    public OrderResponse() {
    }

    public OrderResponse(String sId, String orderId, String apiRet) {
        this.sId = sId;
        this.orderId = orderId;
        this.apiRet = apiRet;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getApiRet() {
        return apiRet;
    }

    public void setApiRet(String apiRet) {
        this.apiRet = apiRet;
    }

    @Override
    public JSONObject toJson() {
        JSONObject modelJson = new JSONObject();
        try {
            modelJson.put("sId", getSId());
            // orderId goes out under "qmOrderId", the key PayOrder2 and PayParams also use for the
            // order id. A null value is dropped by put.
            modelJson.put("qmOrderId", getOrderId());
            modelJson.put("apiRet", getApiRet());
        } catch (JSONException jsonEx) {
        }
        return modelJson;
    }
}
