package com.galvirix.datalib.encrypt.model;

/**
 * A coupon of the pay-way reply. The pay pages read coupons as SessionProfile: the id is the
 * session token, the type the user agent, and the amount, small amount, pay limit, game name and
 * time limit texts are the app key, channel, region, language and screen size.
 */
public class CouponItem extends SessionProfile {
  private String couponGroupId;
  private String couponGroupName;
  private String couponComment;
  private int totalCount;
  private int surplusCount;
  private String couponPageUrl;
  private String shareNum;
  private int orderId;
  private int payFlag;
  private String payTime;
  private String payBillId;
  private String payGameId;
  private String payGameName;

  public String getCouponId() {
    return getSessionToken();
  }

  public void setCouponId(String value) {
    setSessionToken(value);
  }

  public void setCouponType(String value) {
    setUserAgent(value);
  }

  public void setAmountText(String value) {
    setAppKey(value);
  }

  public void setAmountSmallText(String value) {
    setChannel(value);
  }

  public void setPayLimitText(String value) {
    setRegion(value);
  }

  public void setGameNameText(String value) {
    setLanguage(value);
  }

  public void setTimeLimitText(String value) {
    setScreenSize(value);
  }

  public void setCouponGroupId(String couponGroupId) {
    this.couponGroupId = couponGroupId;
  }

  public void setCouponGroupName(String couponGroupName) {
    this.couponGroupName = couponGroupName;
  }

  public void setCouponComment(String couponComment) {
    this.couponComment = couponComment;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setSurplusCount(int surplusCount) {
    this.surplusCount = surplusCount;
  }

  public void setCouponPageUrl(String couponPageUrl) {
    this.couponPageUrl = couponPageUrl;
  }

  public void setShareNum(String shareNum) {
    this.shareNum = shareNum;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  public void setPayFlag(int payFlag) {
    this.payFlag = payFlag;
  }

  public void setPayTime(String payTime) {
    this.payTime = payTime;
  }

  public void setPayBillId(String payBillId) {
    this.payBillId = payBillId;
  }

  public void setPayGameId(String payGameId) {
    this.payGameId = payGameId;
  }

  public void setPayGameName(String payGameName) {
    this.payGameName = payGameName;
  }
}
