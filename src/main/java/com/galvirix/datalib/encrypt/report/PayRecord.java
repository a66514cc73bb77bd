/*
 * Payment report for one qmid, carrying action id, bill id, pay way id, pay function id, coupon
 * id, state, error code and time. These are written under actionid, qmid, billid, payWayId,
 * payFunId, coupon_id, state, errcode and time. Callers set the fields and then call toJson or
 * toString. fromJson restores only qmid.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    /**
     * Unlike the other string fields this one starts as null, so billId reads null until setBillId
     * is called.
     */
    private String billId;
    private String payWayId = "";
    private String payFunId = "";
    private String couponId = "";
    private String state = "";
    private int errCode = 0;
    private int time = 0;

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 行为 id
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    // 计费 id
    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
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

    // 优惠券的 id
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    // 状态
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    // 错误码
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    // 时间戳
    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            // While billId is null, put removes the key, so the output simply has no billid entry.
            // The puts after it still run, since removing a key does not throw.
            json.put("billid", billId);
            // Key names mix styles: payWayId and payFunId are camel case and coupon_id uses an
            // underscore. A consumer must match each spelling exactly.
            json.put("payWayId", payWayId);
            json.put("payFunId", payFunId);
            json.put("coupon_id", couponId);
            json.put("state", state);
            json.put("errcode", errCode);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // Only qmid is taken from the input; the bill, payment, coupon, state, errcode and
            // time fields keep their current values.
            qmid = json.optString("qmid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject js = toJson();
        if (js == null) {
            return "";
        }
        return js.toString();
    }
}
