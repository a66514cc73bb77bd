/*
 * Holds a payment amount and a coupon amount as doubles and maps them to the JSON keys "payAmount"
 * and "couponAmount".
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 支付信息类model
 */
public class PayInfo extends JsonModel {

    private double payAmount;
    private double couponAmount;

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // put rejects NaN and infinite doubles with a JSONException, which is caught here, so
            // such a value drops its own key and every key after it. Example: a NaN payAmount
            // yields an object with neither key.
            jo.put("payAmount", getPayAmount());
            jo.put("couponAmount", getCouponAmount());
        } catch (JSONException e) {

        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {

        // Null input keeps the current amounts.
        if (jo != null) {
            // A missing key reads as 0 rather than NaN, so a later toJson can write it.
            payAmount = jo.optDouble("payAmount", 0d);
            couponAmount = jo.optDouble("couponAmount", 0d);
        }

    }

}
