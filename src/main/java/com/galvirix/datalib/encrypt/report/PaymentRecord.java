/*
 * Records a payment made for an action by one qmid: a bill id, a pay way id, a pay fun id and a
 * coupon id, all held as strings. toJson writes them with mixed key styles: actionid and billid in
 * lower case, payWayId and payFunId in camel case, and coupon_id with an underscore. Readers of
 * this JSON must match those exact keys. fromJson restores only qmid, and toString returns the
 * JSON text.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    private String billId = "";
    private String payWayId = "";
    private String payFunId = "";
    private String couponId = "";

    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    public String getQmid() {
        return qmid;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in payWayId and written
     * under the payWayId key.
     */
    public void setPayWayId(String payId) {
        this.payWayId = payId;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayFunId(String payFunId) {
        this.payFunId = payFunId;
    }

    public String getPayFunId() {
        return payFunId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionid", actionId);
            jsonObject.put("qmid", qmid);
            jsonObject.put("billid", billId);
            jsonObject.put("payWayId", payWayId);
            jsonObject.put("payFunId", payFunId);
            jsonObject.put("coupon_id", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // Null input leaves all six fields unchanged; if the input has no qmid key, qmid becomes
        // an empty string.
        if (jsonObject != null) {
            try {
                qmid = jsonObject.optString("qmid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = toJson();
        return jsonObject == null ? "" : jsonObject.toString();
    }
}
