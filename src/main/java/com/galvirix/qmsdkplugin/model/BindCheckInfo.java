/*
 * Groups an sId with a check code and a check time as plain strings; the full constructor sets all
 * three, the empty one leaves them null, and no JSON conversion is done here.
 */
package com.galvirix.qmsdkplugin.model;

public class BindCheckInfo {
	private static final String TYPE = "BindChkInfo";
	private String sId;
	private String chkCode;
	private String chkTime;

	public BindCheckInfo() {

	}

	public BindCheckInfo(String sId, String chkCode, String chkTime) {
		super();
		this.sId = sId;
		this.chkCode = chkCode;
		this.chkTime = chkTime;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getChkCode() {
		return chkCode;
	}

	public void setChkCode(String chkCode) {
		this.chkCode = chkCode;
	}

	public String getChkTime() {
		return chkTime;
	}

	public void setChkTime(String chkTime) {
		this.chkTime = chkTime;
	}
}
