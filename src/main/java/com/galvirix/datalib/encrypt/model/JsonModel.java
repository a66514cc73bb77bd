/*
 * Base type whose toJson returns null and fromJson ignores its input.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONObject;

public class JsonModel {
	/**
	* 根据对象的内容返回一个json对象
	*/
	public JSONObject toJson(){
		return null;
	}
	/**
	* 将一个json对象的内容解析填充到当前对象中
	*/
	public void fromJson(JSONObject obj){}
}
