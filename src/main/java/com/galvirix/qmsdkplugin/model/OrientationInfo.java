/*
 * Holds one orientation flag, false by default, and converts it to and from JSON under the key
 * Orientation.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationInfo {

	private Boolean orientation = false;

	public OrientationInfo() {

	}

	// 转json对象（发送）
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("Orientation", orientation);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// json对象转屏幕方向对象(接受时候)
	public void fromJson(JSONObject data) {
		// The current value is unboxed as the fallback, so the field must be non-null here; a
		// missing key keeps it.
		this.orientation = data.optBoolean("Orientation", getOrientation());
	}

	public Boolean getOrientation() {
		return orientation;
	}

	public void setOrientation(Boolean orientation) {
		this.orientation = orientation;
	}
}
