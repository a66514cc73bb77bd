package com.galvirix.qmsdkplugin;

/**
 *	插件类返回码的定义，
 * 
 */
public class QMCode {

	// 当前无可用网络
	public final static int CODE_NO_NETWORK = 100;

	// 初始化成功
	public final static int CODE_INIT_SUCCESS = 200;
	// 初始化失败
	public final static int CODE_INIT_FAILED = 201;
	// 未初始化
	public final static int CODE_UNINIT = 202;

	// SDK登录成功
	public final static int CODE_LOGIN_SUCCESS = 300;
	// SDK登录失败
	public final static int CODE_LOGIN_FAILED = 301;
	// 当前SDK尚未登录
	public final static int CODE_UNLOGIN = 302;

	// 支付成功
	public final static int CODE_PAY_SUCCESS = 400;
	// 支付取消
	public final static int CODE_PAY_CANCEL = 401;
	// 该订单支付正在进行中
	public final static int CODE_PAY_IN_PROGRESS = 402;
	// 支付失败
	public final static int CODE_PAY_FAILED = 403;
	// 网络异常导致支付失败
	public final static int CODE_PAY_NET_ERR = 404;
	// 不支持直接支付接口
	public final static int CODE_PAY_UNSUPPORTED = 405;
	
	// 游戏界面销毁成功
	public final static int CODE_DESTROY_SUCCESS = 500;
	// 用户取消游戏界面销毁操作
	public final static int CODE_DESTROY_CANCEL = 501;
	// 游戏界面销毁失败
	public final static int CODE_DESTROY_FAILED = 502;
	
	

}
