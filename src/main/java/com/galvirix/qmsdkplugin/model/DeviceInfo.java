/*
 * Collects device and version details once at construction and writes them into a caller-supplied
 * JSON object. The IMEI comes from the telephony service, the two SDK versions from SdkHostConfig,
 * and the cpu id, client version, device id and pfile from client.json values read through
 * ClientConfig.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galvirix.qmsdkplugin.util.SdkHostConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	private String imei;
	private String cpuId;
	private String sdkHostVer;
	private String sdkPluginVer;
	private String pcClientVer;
	private String devId;
	private String pFile;

	public DeviceInfo(Context context) {
		imei = readImei(context);
		// Each ClientConfig call rereads the file, so one constructor reads it four times; a
		// missing file gives null and a missing key gives "".
		cpuId = ClientConfig.getClientConfigValue("cpuid");
		sdkPluginVer = SdkHostConfig.getPluginVersion(context);
		sdkHostVer = SdkHostConfig.getHostVersion(context);
		pcClientVer = ClientConfig.getClientConfigValue("pc_client_ver");
		devId = ClientConfig.getClientConfigValue("devid");
		pFile = ClientConfig.getClientConfigValue("pfile");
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

	private static String readImei(Context context) {
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return mgr.getDeviceId();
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

	public void toJson(JSONObject json) throws JSONException {
		// Output keys match the client.json keys the values were read from; null values leave
		// their keys out.
		json.put("imei", getImei());
		json.put("cpuid", getCpuId());
		json.put("sdk_plugin_ver", getSdkPluginVer());
		json.put("sdk_host_ver", getSdkHostVer());
		json.put("pc_client_ver", getPcClientVer());
		json.put("devid", getDevId());
		json.put("pfile", getPFile());
	}
}
