/*
 * Holds a registration id and its check code under the JSON keys "regId" and "chkCode". A null
 * field is omitted by toJson and comes back as "" from fromJson.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegCheckInfo extends JsonModel {
  private String regId;
  private String chkCode;

  public RegCheckInfo() {

  }

  public RegCheckInfo(String regId, String chkCode) {
    this.regId = regId;
    this.chkCode = chkCode;
  }

  public String getRegId() {
    return regId;
  }

  public void setRegId(String regId) {
    this.regId = regId;
  }

  public String getChkCode() {
    return chkCode;
  }

  public void setChkCode(String chkCode) {
    this.chkCode = chkCode;
  }

  @Override
  public JSONObject toJson() {
    // A JSONException is swallowed, and whatever was put before it is returned.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("regId", getRegId());
      jsonObject.put("chkCode", getChkCode());
    } catch (JSONException e) {
    }
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      regId = jsonObject.optString("regId");
      chkCode = jsonObject.optString("chkCode");
    }
  }
}
