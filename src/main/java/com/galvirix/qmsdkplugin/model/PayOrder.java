/*
 * Payment order record converted to and from JSON under keys that match its field names; fromJson
 * works as a partial update over the current values.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
    private String qmOrderId;
    private String payTime;
    private double payFee;
    private String payWayId;
    private String payWayName;
    private String extraData;

    public PayOrder() {

    }

    /**
     * extraData is not a constructor argument and stays null until it is set.
     */
    public PayOrder(String qmOrderId, String payTime, double payFee, String payWayId, String payWayName) {
        this.qmOrderId = qmOrderId;
        this.payTime = payTime;
        this.payFee = payFee;
        this.payWayId = payWayId;
        this.payWayName = payWayName;
    }

    public String getQmOrderId() {
        return qmOrderId;
    }

    public void setQmOrderId(String qmOrderId) {
        this.qmOrderId = qmOrderId;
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

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * 转换成JSONObject
     */
    public JSONObject toJson()
    {
        // put throws JSONException only for a non-finite payFee such as NaN; the error is then
        // printed and the object is returned with the keys added before payFee.
        JSONObject obj = new JSONObject();
        try {
            // A null field value makes put remove the key, so unset strings are left out of the
            // result instead of being written as null.
            obj.put("qmOrderId", this.getQmOrderId());
            obj.put("payTime", this.getPayTime());
            obj.put("payFee", this.getPayFee());
            obj.put("payWayId", this.getPayWayId());
            obj.put("payWayName", this.getPayWayName());
            obj.put("extraData", this.getExtraData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * obj must not be null. Each missing key keeps the current field value; for example,
     * {"payFee": 6.0} applied to an existing order changes only the fee.
     */
    public void fromJson(JSONObject obj) {
        this.qmOrderId = obj.optString("qmOrderId", this.getQmOrderId());
        this.payTime = obj.optString("payTime", this.getPayTime());
        this.payFee = obj.optDouble("payFee", this.getPayFee());
        this.payWayId = obj.optString("payWayId", this.getPayWayId());
        this.payWayName = obj.optString("payWayName", this.getPayWayName());
        this.extraData = obj.optString("extraData", this.getExtraData());
    }
}
