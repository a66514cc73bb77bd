package com.galvirix.datalib.util;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mobile network the device is on (country and operator), for the visit record; null without
 * the phone-state permission or a SIM.
 */
public class LocationInfo {

    public static JSONObject getCellInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || !SystemChecker.hasPermission(Manifest.permission.READ_PHONE_STATE, context)) {
            return null;
        }
        try {
            return new JSONObject().put("country", manager.getNetworkCountryIso())
                    .put("operator", manager.getNetworkOperator());
        } catch (JSONException e) {
            return null;
        }
    }
}
