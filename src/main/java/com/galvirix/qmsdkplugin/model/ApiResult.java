/*
 * Carries a numeric code and a text message together as one result value; the empty constructor
 * leaves them at 0 and null.
 */
package com.galvirix.qmsdkplugin.model;

public class ApiResult {
	private String message;
	private int code;

	public ApiResult() {

	}

	public ApiResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
