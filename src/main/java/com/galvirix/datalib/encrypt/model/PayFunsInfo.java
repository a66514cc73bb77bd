/*
 * Holds a payment-options response: the available pay channels, the user's coupons, the default
 * coupon's id and amount, and the amount actually to pay. Data flows one way: fromJson fills the
 * lists and values, and toJson produces no JSON. getDefCoupon resolves defCouponId against the
 * parsed coupon list.
 */
package com.galvirix.datalib.encrypt.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayFunsInfo extends JsonModel {
  // 优惠券列表
  private List<CouponItem> couponItems;
  // 默认选用的优惠券总价值
  private double defCouponAmount = 0d;
  // 默认选用的优惠券id
  private String defCouponId;
  // 实际支付金额
  private double realPayFee = 0d;

  /**
   * Filled by fromJson, which gives each element PayChannel's own parsing.
   */
  private List<PayChannel> payFuns;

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

  /**
   * Returns the first coupon whose id equals defCouponId, ignoring case; for example, "AB12"
   * matches a coupon id of "ab12". It returns null when the list is null or empty, when
   * defCouponId is empty, or when nothing matches. fromJson stores "" for a missing "defCouponId",
   * which therefore gives null. Coupons built by fromJson have non-null ids ("" when the key is
   * absent).
   */
  public CouponItem getDefCoupon() {
    CouponItem selectedItem = null;
    if (couponItems != null && !couponItems.isEmpty() && !TextUtils.isEmpty(defCouponId)) {
      for (int i = 0; i < couponItems.size(); i++) {
        if (defCouponId.compareToIgnoreCase(couponItems.get(i).getCouponId()) == 0) {
          selectedItem = couponItems.get(i);
          break;
        }
      }
    }
    return selectedItem;
  }

  public String getDefCouponId() {
    return defCouponId;
  }

  public void setDefCouponId(String defCouponId) {
    this.defCouponId = defCouponId;
  }

  public List<PayChannel> getPayFuns() {
    return payFuns;
  }

  public void setPayFuns(List<PayChannel> payFuns) {
    this.payFuns = payFuns;
  }

  public double getRealPayFee() {
    return realPayFee;
  }

  public void setRealPayFee(double realPayFee) {
    this.realPayFee = realPayFee;
  }

  @Override
  public JSONObject toJson() {
    // Returns null instead of an object, so callers cannot serialize this class and must handle a
    // null result.
    return null;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      if (payFuns == null) {
        payFuns = new ArrayList<>();
      }
      if (couponItems == null) {
        couponItems = new ArrayList<>();
      }
      defCouponId = jsonObject.optString("defCouponId");
      defCouponAmount = jsonObject.optDouble("defCouponAmount", 0d);
      realPayFee = jsonObject.optDouble("realPayFee", 0d);
      JSONArray payFunsJsonArray = jsonObject.optJSONArray("payFuns");
      JSONArray couponItemsJsonArray = jsonObject.optJSONArray("couponItems");
      try {
        if (payFunsJsonArray != null) {
          for (int i = 0; i < payFunsJsonArray.length(); i++) {
            JSONObject payFunJsonObject = payFunsJsonArray.getJSONObject(i);
            if (payFunJsonObject != null) {
              PayChannel payChannel = new PayChannel();
              payChannel.fromJson(payFunJsonObject);
              payFuns.add(payChannel);
            }
          }
        }
        if (couponItemsJsonArray != null) {
          for (int i = 0; i < couponItemsJsonArray.length(); i++) {
            JSONObject couponitemJsonObject = couponItemsJsonArray.getJSONObject(i);
            if (couponitemJsonObject != null) {
              // Coupon fields come from snake_case keys; a missing string key becomes "" and a
              // missing int key becomes 0.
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
