/*
 * Billing report tying a bill id and an amount to an action id and qmid. It is written under
 * actionid, qmid, billid and billammount. Setters fill it before toJson or toString is called.
 * fromJson only reads qmid back, so the bill fields keep their values after a read.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BillRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    private String billId = "";
    /**
     * This field has no initializer, so a new record reports an amount of 0.0 until setBillAmount
     * is called.
     */
    private double billAmount;

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取qmid
    public String getQmid() {
        return qmid;
    }

    // 设置计费 act_id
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

    // 该笔消费的金额
    public void setBillAmount(double amount) {
        this.billAmount = amount;
    }

    public double getBillAmount() {
        return billAmount;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("billid", billId);
            // A NaN or infinite amount makes put throw JSONException. Because this put runs last,
            // the catch returns an object holding the other three keys.
            json.put("billammount", billAmount);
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
            // Only qmid is restored; billId and billAmount keep what the setters gave them.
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
