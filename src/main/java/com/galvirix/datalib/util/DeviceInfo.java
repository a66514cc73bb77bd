/*
 * Static helpers that collect device facts as JSON objects. Each returns null instead of throwing
 * when the JSON cannot be built, and getPackageVersion also returns null when the package is
 * unknown.
 */
package com.galvirix.datalib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.galvirix.datalib.info.DeviceIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts of the visit record: ids, build and the host package's version.
 */
public class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static JSONObject getBuildInfo(Context context) {
        try {
            // The context is not used; the values come from Build alone.
            return new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                    .put("os_ver", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getPackageVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details; only the name, version name and version
            // code are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new JSONObject().put("pkg", info.packageName).put("ver_name", info.versionName)
                    .put("ver_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return null;
        }
    }

    /**
     * type 1 adds the subscriber id where the phone-state permission allows it.
     */
    public static JSONObject getDeviceIds(Context context, int type) {
        try {
            // JSONObject.put with a null value removes the key, so a missing id leaves its key out
            // instead of storing null.
            JSONObject ids = new JSONObject().put("android_id", getAndroidId(context))
                    .put("devid", DeviceIdUtil.getDeviceId(context));
            // Types other than 1, 0 included, skip DeviceInfo2 altogether.
            if (type == 1) {
                ids.put("imsi", DeviceInfo2.getImsi(context));
            }
            return ids;
        } catch (JSONException e) {
            return null;
        }
    }
}
