/*
 * Collects device and version identifiers once, at construction, from the telephony service,
 * ConfigUtil keys and HostVersionStore, and copies them into a JSON object through fillJson.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galvirix.qmsdkplugin.a.HostVersionStore;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    private String imei;
    private String cpuId;
    private String sdkPluginVer;
    private String sdkHostVer;
    private String pcClientVer;
    private String devId;
    private String pFile;

    public DeviceInfo2(Context ctx) {
        imei = readImei(ctx);
        cpuId = ConfigUtil.get("cpuid");
        sdkPluginVer = HostVersionStore.getPluginVer(ctx);
        sdkHostVer = HostVersionStore.getHostVer(ctx);
        pcClientVer = ConfigUtil.get("pc_client_ver");
        devId = ConfigUtil.get("devid");
        pFile = ConfigUtil.get("pfile");
    }

    public String getImei() {
        return imei;
    }

    public String getSdkPluginVer() {
        return sdkPluginVer;
    }

    public String getSdkHostVer() {
        return sdkHostVer;
    }

    public String getCpuId() {
        return cpuId;
    }

    /**
     * getDeviceId needs the phone-state permission and throws SecurityException without it, which
     * would make the constructor fail.
     */
    private static String readImei(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public String getPcClientVer() {
        return pcClientVer;
    }

    public String getDevId() {
        return devId;
    }

    public String getPFile() {
        return pFile;
    }

    /**
     * Keys mirror the ConfigUtil names; org.json removes a key when put is given null, so missing
     * values are omitted rather than written as null.
     */
    public void fillJson(JSONObject jo) throws JSONException {
        jo.put("imei", getImei());
        jo.put("cpuid", getCpuId());
        jo.put("sdk_plugin_ver", getSdkPluginVer());
        jo.put("sdk_host_ver", getSdkHostVer());
        jo.put("pc_client_ver", getPcClientVer());
        jo.put("devid", getDevId());
        jo.put("pfile", getPFile());
    }
}
