/*
 * Holds a payment-options response in which payment functions are grouped. Each "payWays" entry
 * becomes an ItemGroup carrying its own list of PayFunction objects, built from a nested "payFuns"
 * array. Coupons, default coupon id and amount, and the real pay fee are parsed from the same keys
 * PayFunsInfo uses. Only fromJson does any work; toJson returns null.
 */
package com.galvirix.datalib.encrypt.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWaysInfo extends JsonModel {
  private String defCouponId;
  private double defCouponAmount = 0d;
  private double realPayFee = 0d;
  /**
   * Each group owns the functions parsed from its own nested array, so functions are never shared
   * across groups.
   */
  private List<ItemGroup> payWays;
  private List<CouponItem> couponItems;

  public List<CouponItem> getCouponItems() {
    return couponItems;
  }

  public void setCouponItems(List<CouponItem> couponItems) {
    this.couponItems = couponItems;
  }

  public double getDefCouponAmount() {
    return defCouponAmount;
  }

  public void setDefCouponAmount(double defCouponAmount) {
    this.defCouponAmount = defCouponAmount;
  }

  public String getDefCouponId() {
    return defCouponId;
  }

  public void setDefCouponId(String defCouponId) {
    this.defCouponId = defCouponId;
  }

  public List<ItemGroup> getPayWays() {
    return payWays;
  }

  public void setPayWays(List<ItemGroup> payWays) {
    this.payWays = payWays;
  }

  public double getRealPayFee() {
    return realPayFee;
  }

  public void setRealPayFee(double realPayFee) {
    this.realPayFee = realPayFee;
  }

  @Override
  public JSONObject toJson() {
    // Returns null, so this class cannot be serialized back to JSON and callers must handle a null
    // result.
    return null;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      if (payWays == null) {
        payWays = new ArrayList<>();
      }
      if (couponItems == null) {
        couponItems = new ArrayList<>();
      }
      defCouponId = jsonObject.optString("defCouponId");
      defCouponAmount = jsonObject.optDouble("defCouponAmount", 0d);
      realPayFee = jsonObject.optDouble("realPayFee", 0d);
      JSONArray payWaysJsonArray = jsonObject.optJSONArray("payWays");
      JSONArray couponItemsJsonArray = jsonObject.optJSONArray("couponItems");
      // One catch covers every loop, including the nested one. A non-object element anywhere in
      // "payWays" or its inner "payFuns" throws. The group being built is then dropped, and coupon
      // parsing is skipped entirely.
      try {
        if (payWaysJsonArray != null) {
          for (int i = 0; i < payWaysJsonArray.length(); i++) {
            JSONObject payWayJsonObject = payWaysJsonArray.getJSONObject(i);
            if (payWayJsonObject != null) {
              // A group without a "payFuns" array still gets added, with an empty function list.
              List<PayFunction> funs = new ArrayList<>();
              JSONArray payFunsJsonArray = payWayJsonObject.optJSONArray("payFuns");
              for (int ii = 0; payFunsJsonArray != null && ii < payFunsJsonArray.length(); ii++) {
                JSONObject funJsonObject = payFunsJsonArray.getJSONObject(ii);
                // The PayFunction arguments are positional: id, name, memo, icon, default flag,
                // pay type. Changing their order silently swaps fields. Missing strings become ""
                // and missing ints become 0.
                funs.add(new PayFunction(funJsonObject.optString("payFunId"),
                                         funJsonObject.optString("name"),
                                         funJsonObject.optString("memo"),
                                         funJsonObject.optString("ico"),
                                         funJsonObject.optInt("defFlag"),
                                         funJsonObject.optInt("payType")));
              }
              // The ItemGroup arguments are positional as well: way id, name, memo, icon, default
              // flag, then the function list built above.
              payWays.add(new ItemGroup(payWayJsonObject.optString("payWayId"),
                                        payWayJsonObject.optString("name"),
                                        payWayJsonObject.optString("memo"),
                                        payWayJsonObject.optString("ico"),
                                        payWayJsonObject.optInt("defFlag"), funs));
            }
          }
        }
        if (couponItemsJsonArray != null) {
          for (int i = 0; i < couponItemsJsonArray.length(); i++) {
            JSONObject couponitemJsonObject = couponItemsJsonArray.getJSONObject(i);
            if (couponitemJsonObject != null) {
              // Same snake_case mapping as PayFunsInfo; a missing string gives "" and a missing
              // int gives 0.
              CouponItem couponItem = new CouponItem();
              couponItem.setCouponId(couponitemJsonObject.optString("coupon_id"));
              couponItem.setCouponGroupId(couponitemJsonObject.optString("coupon_group_id"));
              couponItem.setCouponGroupName(couponitemJsonObject.optString("coupon_group_name"));
              couponItem.setCouponComment(couponitemJsonObject.optString("coupon_comment"));
              couponItem.setCouponType(couponitemJsonObject.optString("coupon_type"));
              couponItem.setAmountText(couponitemJsonObject.optString("amount_text"));
              couponItem.setAmountSmallText(couponitemJsonObject.optString("amount_small_text"));
              couponItem.setPayLimitText(couponitemJsonObject.optString("pay_limit_text"));
              couponItem.setGameNameText(couponitemJsonObject.optString("gamename_text"));
              couponItem.setTimeLimitText(couponitemJsonObject.optString("time_limit_text"));
              couponItem.setTotalCount(couponitemJsonObject.optInt("total_count"));
              couponItem.setSurplusCount(couponitemJsonObject.optInt("surplus_count"));
              couponItem.setCouponPageUrl(couponitemJsonObject.optString("coupon_page_url"));
              couponItem.setShareNum(couponitemJsonObject.optString("share_num"));
              couponItem.setOrderId(couponitemJsonObject.optInt("order_id"));
              couponItem.setPayFlag(couponitemJsonObject.optInt("pay_flag"));
              couponItem.setPayTime(couponitemJsonObject.optString("pay_time"));
              couponItem.setPayBillId(couponitemJsonObject.optString("pay_bill_id"));
              couponItem.setPayGameId(couponitemJsonObject.optString("pay_game_id"));
              couponItem.setPayGameName(couponitemJsonObject.optString("pay_game_name"));
              couponItems.add(couponItem);
            }
          }
        }
      } catch (JSONException e) {
      }
    }
  }
}
