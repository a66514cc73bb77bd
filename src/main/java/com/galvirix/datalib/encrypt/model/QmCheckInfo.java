/*
 * Holds a check result made of an id, an integer flag and a URL. fromJson reads these from "qmId",
 * "checkFlag" and "checkUrl". toJson returns null, and the class does not extend JsonModel.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONObject;

public class QmCheckInfo {
  private String qmId;
  private int checkFlag;
  private String checkUrl;

  public QmCheckInfo() {

  }

  /**
   * The other fields are set to 0 and "", so only the id carries data.
   */
  public QmCheckInfo(String qmId) {
    this.qmId = qmId;
    this.checkFlag = 0;
    this.checkUrl = "";
  }

  /**
   * The id is set to "" rather than left null.
   */
  public QmCheckInfo(int checkFlag, String checkUrl) {
    this.qmId = "";
    this.checkFlag = checkFlag;
    this.checkUrl = checkUrl;
  }

  public String getQmId() {
    return qmId;
  }

  public void setQmId(String qmId) {
    this.qmId = qmId;
  }

  public int getCheckFlag() {
    return checkFlag;
  }

  public void setCheckFlag(int checkFlag) {
    this.checkFlag = checkFlag;
  }

  public String getCheckUrl() {
    return checkUrl;
  }

  public void setCheckUrl(String checkUrl) {
    this.checkUrl = checkUrl;
  }

  public JSONObject toJson() {
    return null;
  }

  /**
   * A null argument leaves the fields unchanged; missing keys become "" or 0.
   */
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      qmId = jsonObject.optString("qmId");
      checkFlag = jsonObject.optInt("checkFlag");
      checkUrl = jsonObject.optString("checkUrl");
    }
  }
}
