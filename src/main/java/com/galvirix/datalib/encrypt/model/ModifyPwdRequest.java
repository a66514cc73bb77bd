package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvirix.datalib.encrypt.RsaUtil;
import com.galvirix.datalib.encrypt.SignUtil;

/**
 *修改密码传输数据
 */
public class ModifyPwdRequest  extends JsonModel {
			
	
	private static final String TAG = "ModifyPwdInfo";

	/**
	 * 用户登录验证编号
	 */
	private String sId;
	/**
	 * 原密码
	 */
	private String oldPwd;
	/**
	 * 新密码
	 */
	private String newPwd;
	
	/**
	 * This is used only to fetch the RSA public key, and only when a password is non-empty.
	 */
	private Context context;

	public ModifyPwdRequest(Context context) {
		super();
		this.context = context;
	}
		
	public ModifyPwdRequest(Context context, String sId, String oldPwd,
			String newPwd) {
		super();
		this.context = context;
		this.sId = sId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getOldPwd() {
		return oldPwd;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	
	/**
	 * Each non-empty password is sent as RSA of its lowercase MD5 hex, and an empty one is left
	 * out. If hashing or encrypting a password fails, an IllegalStateException is thrown rather
	 * than returning an incomplete request.
	 */
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("sId", sId);
			if(!TextUtils.isEmpty(oldPwd)){
				// 计算MD5
				String passMd5 = SignUtil.md5Hex(getOldPwd()).toLowerCase();
				// RSA加密
				String passRsa = RsaUtil.encryptByPublicKeyText(passMd5, GameConfig.getPublicKey(context));
				response.put("oldpwd", passRsa);
			}
			if(!TextUtils.isEmpty(newPwd)){
				// 计算MD5
				String passMd5 = SignUtil.md5Hex(getNewPwd()).toLowerCase();
				// RSA加密
				String passRsa = RsaUtil.encryptByPublicKeyText(passMd5, GameConfig.getPublicKey(context));
				response.put("newpwd", passRsa);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return response;
	}

	/**
	 * oldpwd and newpwd are stored exactly as found, so values parsed from toJson output are the
	 * encrypted forms, not the plain passwords.
	 */
	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			sId = obj.optString("sId");
			oldPwd = obj.optString("oldpwd");
			newPwd = obj.optString("newpwd");
		}
	}
}
