/*
 * Carries only a session id, stored under "sId". toJson omits the key when the id is null, and
 * fromJson sets "" when it is absent.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo extends JsonModel {
  private String sessionId;

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("sId", getSessionId());
    } catch (JSONException e) {
    }
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      sessionId = jsonObject.optString("sId");
    }
  }
}
