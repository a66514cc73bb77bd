/*
 * Holds a game id with two channel ids and writes them into a caller-supplied JSON object. The SDK
 * channel comes from preferences or, failing that, from the APK's entries and is then cached; the
 * game channel comes from client.json.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.util.LogUtil;
import com.galvirix.qmsdkplugin.util.PrefUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {
	private String gameId;
	/** SDK渠道号（即：PID) */
	private String sdkPid;
	/** 游戏渠道号（即：CNTPID） */
	private String cntPid;

	public GameConfig() {

	}

	public GameConfig(String gameId, Context context) {
		this.gameId = gameId;
		this.sdkPid = readChannel(context);
		this.cntPid = ClientConfig.getClientConfigValue("cntpid");
		// Both null (no client.json) and "" (no cntpid key) become "default".
		if (TextUtils.isEmpty(cntPid)) {
			cntPid = "default";
		}
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getSdkPid() {
		return sdkPid;
	}

	public String getCntPid() {
		return cntPid;
	}

	private String readChannel(Context context) {
		// A cached non-empty value skips the APK scan entirely.
		String channel = PrefUtils.getString(context, "channel", "");
		if (!TextUtils.isEmpty(channel)) {
			LogUtil.log("GameInfo", "channel:" + channel);
			return channel;
		}

		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				// The first entry in enumeration order whose name holds META-INF/channel_ wins;
				// for META-INF/channel_abc the channel becomes abc, while an entry named exactly
				// META-INF/channel_ yields "" and falls through to the fallback.
				if (entryName.contains("META-INF/channel_")) {
					channel = entryName.replace("META-INF/channel_", "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// channel is still "" from the preference default when no entry matched or the zip could
		// not be read.
		if (channel == null || channel.length() <= 0) {
			channel = "quanmin";
		}
		// Caching the result, fallback included, means later calls return it without reopening the
		// APK.
		PrefUtils.putString(context, "channel", channel);

		LogUtil.log("GameInfo", "channel:" + channel);
		return channel;
	}

	// the Game Payload
	public void toJson(JSONObject json) throws JSONException {
		json.put("gameId", getGameId());
		json.put("sdkpid", getSdkPid());
		json.put("cntpid", getCntPid());
	}
}
