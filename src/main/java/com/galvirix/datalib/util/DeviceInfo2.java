/*
 * Static helpers that read network and device identifiers from Android system services. Each
 * lookup is wrapped in try/catch and logs errors under TAG, so a missing permission or a failed
 * service call leaves a default value rather than throwing. getNetworkInfo collects connection
 * type, operator codes and Wi-Fi names into one JSONObject, with defaults for anything it cannot
 * read.
 */
package com.galvirix.datalib.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.galvirix.datalib.info.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    public static String TAG = "NetWorkHelper";

    /**
     * Returns an empty string when ACCESS_WIFI_STATE is not granted or the lookup throws;
     * otherwise it returns whatever the connection info reports.
     */
    public static String getMacAddress2(Context context) {
        String sReturn = "";
        try {
            if (SystemChecker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE, context)) {
                // wifi mac地址
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String mac = info.getMacAddress();
                sReturn = mac;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "", e);
        }
        return sReturn;
    }

    /**
     * Needs READ_PHONE_STATE; without it, or on any exception, the result stays empty.
     */
    public static String getImsi(Context context) {
        String sReturn = "";
        try {
            if (SystemChecker.hasPermission(Manifest.permission.READ_PHONE_STATE, context)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // IMSI
                sReturn = telephonyManager.getSubscriberId();
            }
        } catch (Exception ex) {
            DebugLog.error(TAG, "", ex);
        }
        return sReturn;
    }

    public static JSONObject getNetworkInfo(Context context) {
        // A null context returns null rather than an empty object, so callers must check for it.
        if (context == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // -1 marks type and subtype as unknown when there is no available active network or the
        // lookup fails.
        int type = -1;
        int subtype = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                type = info.getType();
                subtype = info.getSubtype();
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "", e);
        }
        String mcc = "";
        String mnc = "";
        try {
            // getTelephonyManager returns null without READ_PHONE_STATE. The NullPointerException
            // that follows is caught below, and mcc and mnc stay empty.
            TelephonyManager telephonyManager = getTelephonyManager(context);
            String imsi = telephonyManager.getNetworkOperator();// 获取网络运营商的Mobile
            // Country Code
            // (MCC) and Mobile
            // Network Code
            // (MNC)，前3位
            // 数字是MCC，紧跟着的2
            // 个或3个数字是MNC。。如果长度不够则存在异常。
            if (imsi != null && imsi.length() >= 5) {
                // Example: operator "123456" gives mcc "123" and mnc "45". Only the fourth and
                // fifth characters are taken, so a sixth digit is not included.
                mcc = imsi.substring(0, 3);// 前3位
                mnc = imsi.substring(3, 5);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "", e);
        }
        String Ssid = "";
        String Bssid = "";
        try {
            // Unlike the other lookups this one checks no permission; any exception is caught and
            // leaves both names empty.
            WifiManager wiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wiFiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // WiFi的Ssid
                Ssid = wifiInfo.getSSID();
                // WiFi的地址
                Bssid = wifiInfo.getBSSID();
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "", e);
        }

        try {
            jsonObject.put("type", type);
            jsonObject.put("subtype", subtype);
            // The null guards matter for ssid and bssid, which WifiInfo can return as null.
            // org.json's put with a null value removes the key instead of storing it.
            jsonObject.put("mcc", mcc == null ? "" : mcc);
            jsonObject.put("mnc", mnc == null ? "" : mnc);
            jsonObject.put("ssid", Ssid == null ? "" : Ssid);
            jsonObject.put("bssid", Bssid == null ? "" : Bssid);
        } catch (JSONException e) {
            DebugLog.error(TAG, "", e);
        }

        return jsonObject;
    }

    /**
     * Returns null when READ_PHONE_STATE is missing or the check throws, so callers must handle
     * null.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        try {
            return SystemChecker.hasPermission(Manifest.permission.READ_PHONE_STATE, context) ? (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
