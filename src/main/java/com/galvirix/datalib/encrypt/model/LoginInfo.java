/*
 * Builds the login request body, either from an account id, password and check code, or from a
 * quick-login ticket qt alone. toJson sends the password only as RSA over its lowercase MD5 hex,
 * using the public key from GameConfig and the stored Context.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvirix.datalib.encrypt.RsaUtil;
import com.galvirix.datalib.encrypt.SignUtil;

/**
 * 登录传输数据
 */
public class LoginInfo extends JsonModel {
	/**
	 * 用户名
	 */
	private String qmId;
	/**
	 * 密码
	 */
	private String pwd;
	/**
	 * 是否需要校验
	 */
	private int checkFlag;
	/**
	 * 校验码
	 */
	private String checkCode;
	/**
	 * 快速登陆的qt
	 */
	private String qt;
	
	private Context context;

	public LoginInfo(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 构建登录数据
	 */
	public LoginInfo(Context context,String qmId, String pwd, int checkFlag,
			String checkCode) {
		super();
		this.context = context;
		this.qmId = qmId;
		this.pwd = pwd;
		this.checkFlag = checkFlag;
		this.checkCode = checkCode;
		this.qt = "";
	}
	
	/**
	 * 构造快速登录通行票登录信息，该信息没有加密敏感信息
	 */
	public LoginInfo(String qt) {
		super();
		this.qmId = "";
		this.pwd = "";
		this.checkFlag = 0;
		this.checkCode = "";
		this.qt = qt;
	}

	public String getQmId() {
		return qmId;
	}

	public void setQmId(String qmId) {
		this.qmId = qmId;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getQt() {
		return qt;
	}

	public void setQt(String qt) {
		this.qt = qt;
	}

	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("qmId", getQmId());
			// A null or empty password leaves the pwd key out. Any failure in hashing, encrypting
			// or putting is rethrown as IllegalStateException, so a caller never gets a body
			// missing its password.
			if(!TextUtils.isEmpty(pwd)){
				// 计算MD5
				String passMd5 = SignUtil.md5Hex(getPwd()).toLowerCase();
				// RSA加密
				String passRsa = RsaUtil.encryptByPublicKeyText(passMd5, GameConfig.getPublicKey(context));
				response.put("pwd", passRsa);
			}
			response.put("checkFlag", getCheckFlag());
			response.put("checkCode", getCheckCode());
			response.put("qt", getQt());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return response;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			qmId = obj.optString("qmId");
			pwd = obj.optString("pwd");
			checkFlag = obj.optInt("checkFlag");
			checkCode = obj.optString("checkCode");
			qt = obj.optString("qt");
		}
	}
}
