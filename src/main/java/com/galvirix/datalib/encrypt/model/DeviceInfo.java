/*
 * Gathers device and environment details when constructed and flattens them into one JSON object.
 * The constructor reads most values from client.json through ConfigFiles, at one file read per
 * key, and takes plugin versions from PluginVersion. When the static switch is on, it also takes
 * the device id from DeviceIdUtil. The static sdkFlag and imeiEnabled settings must be set before
 * an instance is built, because they are used only at construction.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.os.Build;

import com.galvirix.datalib.info.DeviceIdUtil;
import com.galvirix.datalib.info.PluginVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:设备信息类 model
 */
public class DeviceInfo extends JsonModel {

    /**
     * Public and mutable. Each new instance copies its current value into osType, so changing it
     * later does not affect instances that already exist.
     */
    public static String sdkFlag = "0";


    // imei使能
    private static boolean imeiEnabled = false;

    // 设备识别号
    private String imei = "";
    // CPU识别号
    private String cpuId = "";

    // sdk插件版本的版本号
    private String sdkPluginVersion = "";
    // 宿主的版本号
    private String sdkHostVersion = "";

    // PC客户端的版本号
    private String pcClientVersion = "";

    // 设备id
    private String deviceId = "";
    // pfile
    private String pfile = "";
    // 模拟器id
    private int emuId;
    // 模拟器类型
    private int emuType;
    // 模拟器版本号
    private String emuVersion = "";


    // 操作系统类型
    private String osType = sdkFlag;
    // 操作系统的版本
    private String osVersion = Build.VERSION.RELEASE;

    /**
     * A value missing from client.json comes back from ConfigFiles as null or "" and replaces the
     * field's empty-string default.
     */
    public DeviceInfo(Context ctx) {

        imei = loadImei(ctx);
        cpuId = ConfigFiles.readClientValue("cpuid");
        sdkPluginVersion = PluginVersion.loadPluginVersion(ctx);
        sdkHostVersion = PluginVersion.getPluginVersion(ctx);
        pcClientVersion = ConfigFiles.readClientValue("pc_client_ver");
        deviceId = ConfigFiles.readClientValue("devid");
        pfile = ConfigFiles.readClientValue("pfile");

        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. In that
            // case emuId keeps 0 and emu_type is never read, so emuType also stays 0. Example:
            // emu_id missing and emu_type "3" gives 0 for both.
            emuId = Integer.parseInt(ConfigFiles.readClientValue("emu_id"));
            emuType = Integer.parseInt(ConfigFiles.readClientValue("emu_type"));
        } catch (NumberFormatException e) {
        }

        // Read outside the try, so it is set even when a numeric parse failed.
        emuVersion = ConfigFiles.readClientValue("emu_ver");
    }

    public String getImei() {
        return imei;
    }

    public String getSdkPluginVersion() {
        return sdkPluginVersion;
    }

    public String getSdkHostVersion() {
        return sdkHostVersion;
    }

    /**
     * Affects only instances constructed afterwards, because loadImei runs in the constructor.
     */
    public static void setImeiEnabled(boolean enabled) {
        imeiEnabled = enabled;
    }

    private static String loadImei(Context ctx) {
        return imeiEnabled ? DeviceIdUtil.getDeviceId(ctx) : "";
    }

    public String getCpuId() {
        return cpuId;
    }

    public String getPcClientVersion() {
        return pcClientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPfile() {
        return pfile;
    }

    public int getEmuId() {
        return emuId;
    }

    public int getEmuType() {
        return emuType;
    }

    public String getEmuVersion() {
        return emuVersion;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // imei falls back to "" when null. The other strings are written as read, and a null
            // one makes put drop its key.
            jo.put("imei", getImei() == null ? "" : getImei());
            jo.put("cpuid", getCpuId());
            jo.put("sdk_plugin_ver", getSdkPluginVersion());
            jo.put("sdk_host_ver", getSdkHostVersion());
            jo.put("pc_client_ver", getPcClientVersion());
            jo.put("devid", getDeviceId());
            jo.put("pfile", getPfile());
            jo.put("emu_id", getEmuId());
            jo.put("emu_type", getEmuType());
            jo.put("emu_ver", getEmuVersion());
            jo.put("os_type", getOsType());
            jo.put("os_ver", getOsVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

}
