/*
 * Wraps a list of PayOrder records. The list is written to and read from a JSON array under
 * "orderinfos", with each element handled by PayOrder's own toJson or fromJson.
 */
package com.galvirix.datalib.encrypt.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordList extends JsonModel {
  private static final String TAG = "QueryOrderRecordServerInfo";
  private List<PayOrder> orderInfos;

  public List<PayOrder> getOrderInfos() {
    return orderInfos;
  }

  public void setOrderInfos(List<PayOrder> orderInfos) {
    this.orderInfos = orderInfos;
  }

  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONArray orderInfoJsonArray = new JSONArray();
      // A null list yields an empty "orderinfos" array instead of an absent key.
      for (int i = 0; orderInfos != null && i < orderInfos.size(); i++) {
        orderInfoJsonArray.put(orderInfos.get(i).toJson());
      }
      jsonObject.put("orderinfos", orderInfoJsonArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    // Parsed orders are appended to the existing list, which is created only if null, so calling
    // this twice on one instance duplicates entries. A non-object array element makes
    // getJSONObject throw; the exception is caught silently, and orders parsed before it stay in
    // the list.
    if (jsonObject != null) {
      if (orderInfos == null) {
        orderInfos = new ArrayList<>();
      }
      JSONArray orderInfosJsonArray = jsonObject.optJSONArray("orderinfos");
      if (orderInfosJsonArray != null) {
        try {
          for (int i = 0; i < orderInfosJsonArray.length(); i++) {
            JSONObject orderInfosJsonObject = orderInfosJsonArray.getJSONObject(i);
            if (orderInfosJsonObject != null) {
              PayOrder payOrder = new PayOrder();
              payOrder.fromJson(orderInfosJsonObject);
              orderInfos.add(payOrder);
            }
          }
        } catch (JSONException ex) {}
      }
    }
  }
}
