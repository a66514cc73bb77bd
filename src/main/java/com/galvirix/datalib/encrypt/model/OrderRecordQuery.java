/*
 * Request parameters for a paged order-record lookup: session id, game id, start offset and count.
 * They are sent under the JSON keys "sId", "gameId", "start" and "count".
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordQuery extends JsonModel {
  private static final String TAG = "QueryOrderRecordInfo";
  private String sessionId;
  private String gameId;
  private int start;
  private int count;

  public OrderRecordQuery() {

  }

  public OrderRecordQuery(String sessionId, String gameId, int start, int count) {
    this.sessionId = sessionId;
    this.gameId = gameId;
    this.start = start;
    this.count = count;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getGameId() {
    return gameId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public int getStart() {
    return start;
  }

  public void setStart(int start) {
    this.start = start;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("sId", getSessionId());
      jsonObject.put("gameId", getGameId());
      jsonObject.put("start", getStart());
      jsonObject.put("count", getCount());
    } catch (JSONException e) {
    }
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      sessionId = jsonObject.optString("sId");
      gameId = jsonObject.optString("gameId");
      start = jsonObject.optInt("start");
      count = jsonObject.optInt("count");
    }
  }
}
