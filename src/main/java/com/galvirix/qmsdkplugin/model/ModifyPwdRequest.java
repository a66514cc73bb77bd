/*
 * Holds an sId with an old and a new password string, set together by the full constructor or one
 * at a time by setters; the empty constructor leaves all three null.
 */
package com.galvirix.qmsdkplugin.model;

public class ModifyPwdRequest {
	private static final String TYPE = "ModifyPwdInfo";
	private String sId;
	private String oldPwd;
	private String newPwd;

	public ModifyPwdRequest() {

	}

	public ModifyPwdRequest(String sId, String oldPwd, String newPwd) {
		super();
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
}
