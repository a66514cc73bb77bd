/*
 * Fixed endpoint strings; the private constructor keeps the class from being instantiated, so the
 * constants are only read statically.
 */
package com.galvirix.qmsdkplugin.util;

public class UrlConstants {

	private UrlConstants() {
	}
	
	public static final String cntUrl = "http://203.0.113.11:8110/sdk/cnt.htm";
	public static final String tradeUrl = "http://app.gamestore.example/app/trade.htm";
	public static final String forgotPasswordUrl = "http://web.gameportal.example/pages/sdk/forgotpassword.html";
	public static final String myCouponUrl = "http://web.gameportal.example/sdk/pages/coupon/mycoupon.html";
}
