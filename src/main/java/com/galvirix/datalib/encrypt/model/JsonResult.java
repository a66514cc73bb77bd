/*
 * Plain holder for a result: an integer code, a message and two JSON payloads. Nothing here parses
 * or validates; values come only from the constructors or the setters.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONObject;

public class JsonResult {
  // 返回码
  private int code;
  // 结果描述
  private String message;
  // 返回数据
  private JSONObject data;
  // 附加数据
  private JSONObject extra;

  public JsonResult() {

  }

  /**
   * This constructor leaves extra null; only setExtra assigns it.
   */
  public JsonResult(int code, String message, JSONObject data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public JSONObject getData() {
    return data;
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  public JSONObject getExtra() {
    return extra;
  }

  public void setExtra(JSONObject extra) {
    this.extra = extra;
  }
}
