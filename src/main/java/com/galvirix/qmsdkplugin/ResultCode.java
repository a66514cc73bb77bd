/*
 * Pairs numeric result codes with the Chinese messages shown to users. Error codes are multiples
 * of five from 1000 to 1100, success is 2000 and unknown is 0. GameApiManager and
 * UpdateResponseListener report PACKET_DATA_ERROR when request data can't be built or a reply
 * can't be read. UpdateResponseListener also passes the server's own state code straight to
 * callers, so values outside this list can arrive.
 */
package com.galvirix.qmsdkplugin;

/**
 * 错误码
 * 
 */
public class ResultCode {

	public static final int USERNAME_EMPTY_CODE = 1065; // 帐号为空
	public static final String USERNAME_EMPTY_MESSAGE = "用户名不能为空";
	
	public static final int PASSWORD_EMPTY_CODE = 1070; // 密码为空
	public static final String PASSWORD_EMPTY_MESSAGE = "口令不能为空";
	
	public static final int USER_NOT_REGISTERED_CODE = 1075; // 用户未注册
	public static final String USER_NOT_REGISTERED_MESSAGE = "用户未注册";
	
	public static final int PASSWORD_WRONG_CODE = 1080; // 密码错误
	public static final String PASSWORD_WRONG_MESSAGE = "口令错误";
	
	public static final int CHECKSUM_MISMATCH_CODE = 1085; // 校验码不符
	public static final String CHECKSUM_MISMATCH_MESSAGE = "校验码不符";
	
	/**
	 * The three session codes share one message asking the user to log in again, so only the code
	 * tells them apart.
	 */
	public static final int SESSION_EXPIRED_CODE = 1090;
	public static final String SESSION_EXPIRED_MESSAGE = "请重新登录";
	
	public static final int SESSION_INVALID_CODE = 1095;
	public static final String SESSION_INVALID_MESSAGE = "请重新登录";
	
	public static final int SESSION_RESET_CODE = 1100;
	public static final String SESSION_RESET_MESSAGE = "请重新登录";
	
	// 成功(操作成功)
	public static final int OK_CODE = 2000;
	public static final String OK_MESSAGE = "成功";

	// 其他错误
	public static final int UNKNOWN_CODE = 0;
	public static final String UNKNOWN_MESSAGE = "未知错误";

	// 系统错误
	public static final int SYSTEM_ERROR_CODE = 1000;
	public static final String SYSTEM_ERROR_MESSAGE = "系统错误";

	// 访问标识错误
	public static final int ACCESS_ID_ERROR_CODE = 1015;
	public static final String ACCESS_ID_ERROR_MESSAGE = "访问标识错误";

	// 解密失败
	public static final int DECRYPT_FAILED_CODE = 1020;
	public static final String DECRYPT_FAILED_MESSAGE = "解密失败";

	// 验证签名失败
	public static final int SIGN_VERIFY_FAILED_CODE = 1025;
	public static final String SIGN_VERIFY_FAILED_MESSAGE = "验证签名失败";

	// 报文数据错误
	public static final int PACKET_DATA_ERROR_CODE = 1030;
	/**
	 * Parse failures in UpdateResponseListener append the exception text to this message, so
	 * callers should match on the code rather than the exact string.
	 */
	public static final String PACKET_DATA_ERROR_MESSAGE = "报文数据错误";

	// 生成验证码失败
	public static final int VERIFY_CODE_GEN_FAILED_CODE = 1035;
	public static final String VERIFY_CODE_GEN_FAILED_MESSAGE = "生成验证码失败";
	
	// 电话号码未注册
	public static final int PHONE_NOT_REGISTERED_CODE = 1040; 
	public static final String PHONE_NOT_REGISTERED_MESSAGE = "电话号码未注册";
	
	// 验证状态错误
	public static final int VERIFY_STATE_ERROR_CODE = 1045;
	public static final String VERIFY_STATE_ERROR_MESSAGE = "验证状态错误";
	
	// 找不到验证码
	public static final int VERIFY_CODE_NOT_FOUND_CODE = 1050;
	public static final String VERIFY_CODE_NOT_FOUND_MESSAGE = "找不到验证码";
	
	// 验证码不匹配
	public static final int VERIFY_CODE_MISMATCH_CODE = 1055;
	public static final String VERIFY_CODE_MISMATCH_MESSAGE = "验证码不匹配";

	// 解密失败
	public static final int DECRYPT_FAILED_ALT_CODE = 1060;
	/**
	 * Carries the same message as DECRYPT_FAILED_CODE, so callers must compare codes, not text, to
	 * tell the two apart.
	 */
	public static final String DECRYPT_FAILED_ALT_MESSAGE = "解密失败";
	
}
