/*
 * Holds six free data strings and writes them into a JSON object the caller supplies, so they can
 * share one object with other writers such as DeviceInfo and GameConfig, whose keys differ.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPayload {
	private String dataA;
	private String dataB;
	private String dataC;
	private String dataD;
	private String dataE;
	private String dataF;

	public DataPayload() {

	}

	public DataPayload(String dataA, String dataB, String dataC, String dataD, String dataE, String dataF) {
		super();
		this.dataA = dataA;
		this.dataB = dataB;
		this.dataC = dataC;
		this.dataD = dataD;
		this.dataE = dataE;
		this.dataF = dataF;
	}

	public String getDataA() {
		return dataA;
	}

	public void setDataA(String dataA) {
		this.dataA = dataA;
	}

	public String getDataB() {
		return dataB;
	}

	public void setDataB(String dataB) {
		this.dataB = dataB;
	}

	public String getDataC() {
		return dataC;
	}

	public void setDataC(String dataC) {
		this.dataC = dataC;
	}

	public String getDataD() {
		return dataD;
	}

	public void setDataD(String dataD) {
		this.dataD = dataD;
	}

	public String getDataE() {
		return dataE;
	}

	public void setDataE(String dataE) {
		this.dataE = dataE;
	}

	public String getDataF() {
		return dataF;
	}

	public void setDataF(String dataF) {
		this.dataF = dataF;
	}

	public void toJson(JSONObject json) throws JSONException {
		// put replaces any existing value under the same key and drops the key when the value is
		// null; a JSONException goes to the caller, and keys put before it stay in json.
		json.put("dataA", getDataA());
		json.put("dataB", getDataB());
		json.put("dataC", getDataC());
		json.put("dataD", getDataD());
		json.put("dataE", getDataE());
		json.put("dataF", getDataF());
	}
}
