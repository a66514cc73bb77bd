/*
 * Returns the telephony device identifier, or "" when no telephony service is available.
 */
package com.galvirix.datalib.info;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null ? tm.getDeviceId() : "";
	}
	
}
