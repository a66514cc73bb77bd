/*
 * Integer status codes, grouped by hundreds: 1xx network, 2xx initialisation, 3xx login and
 * logout, 4xx payment, 5xx SDK teardown, 6xx screenshot. Within each group the x00 value is
 * success and higher values are failure or other states.
 */
package com.galvirix.datalib.encrypt;

public class QMCode {

	/**
	 * 无网络。
	 */
	public static final int CODE_NO_NETWORK 		= 100;
	
	/**
	 * 初始化成功。
	 */
	public static final int CODE_INIT_SUCCESS 		= 200;
	
	/**
	 * 初始化失败。
	 */
	public static final int CODE_INIT_FAILED 		= 201;
	
	/**
	 * 未初始化。
	 */
	public static final int CODE_UNINIT 			= 202;
	
	/**
	 * 登录成功。
	 */
	public static final int CODE_LOGIN_SUCCESS 		= 300;
	
	/**
	 * 登录失败。
	 */
	public static final int CODE_LOGIN_FAILED 		= 301;
	
	/**
	 * 未登录。
	 */
	public static final int CODE_UNLOGIN 			= 302;
	
	/**
	 * 退出成功。
	 */
	public static final int CODE_LOGOUT_SUCCESS 	= 303;
	
	/**
	 * 退出失败。
	 */
	public static final int CODE_LOGOUT_FAILED 		= 304;
	
	/**
	 * 支付成功。
	 */
	public static final int CODE_PAY_SUCCESS		= 400;
	
	/**
	 * 用户取消支付。
	 */
	public static final int CODE_PAY_CANCEL			= 401;
	
	/**
	 * 支付进行中。
	 */
	public static final int CODE_PAY_IN_PROGRESS	= 402;
	
	/**
	 * 支付失败。
	 */
	public static final int CODE_PAY_FAILED			= 403;
	
	/**
	 * 网络请求错误。
	 */
	public static final int CODE_PAY_NET_ERR		= 404;
	
	/**
	 * 不支持的支付类型。
	 */
	public static final int CODE_PAY_UNSUPPORTED	= 405;
	
	/**
	 * 解散SDK成功。
	 */
	public static final int CODE_DESTROY_SUCCESS	= 500;
	
	/**
	 * 用户之前已取消解散SDK操作。
	 */
	public static final int CODE_DESTROY_CANCEL		= 501;
	
	/**
	 * 解散SDK失败。
	 */
	public static final int CODE_DESTROY_FAILED		= 502;
	
	/**
	 * 截图成功
	 */
	public static final int CODE_SCREENSHOT_SUCCESS	= 600;
	
	/**
	 * 截图失败
	 */
	public static final int CODE_SCREENSHOT_FAILED	= 601;
	
}
