/*
 * Holds the outcome of an order (id, success flag, time, fee and a raw notice object), filled from
 * org.json by parseJson. It does not extend JsonModel, and writing it back to JSON is not
 * supported.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONObject;

/**
 * <p>
 *  订单结果参数
 * </p>
 */
public class PayOrder2 {

    private String orderId;
    private int successFlag;
    private String payTime;
    private double payFee;
    private JSONObject payNotice;

    public PayOrder2() {
    }

    /**
     * payNotice is left null here; only parseJson or setPayNotice sets it.
     */
    public PayOrder2(String orderId, int successFlag, String payTime, double payFee) {
        this.orderId = orderId;
        this.successFlag = successFlag;
        this.payTime = payTime;
        this.payFee = payFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public JSONObject getPayNotice() {
        return payNotice;
    }

    public void setPayNotice(JSONObject payNotice) {
        this.payNotice = payNotice;
    }

    /**
     * 不支持序列化，始终返回 null
     */
    public JSONObject toJson() {
        return null;
    }

    public void parseJson(JSONObject modelJson) {
        if (modelJson != null) {
            // The order id is read from "qmOrderId". Missing strings become "" and successFlag 0.
            // optDouble gives NaN for a missing payFee, so a test such as payFee == 0 is then
            // false. payNotice stays null when absent or not an object.
            setOrderId(modelJson.optString("qmOrderId"));
            setSuccessFlag(modelJson.optInt("successFlag"));
            setPayTime(modelJson.optString("payTime"));
            setPayFee(modelJson.optDouble("payFee"));
            setPayNotice(modelJson.optJSONObject("payNotice"));
        }
    }
}
