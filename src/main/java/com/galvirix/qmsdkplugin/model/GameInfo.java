/*
 * Describes the current game for outgoing data: its id, a channel name read from the installed
 * APK, and a ConfigUtil value, all written to JSON by fillJson. The channel is resolved once and
 * cached in preferences, so later instances skip the APK scan.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.PrefUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo {
    private String gameId;
    private String sdkPid;
    private String cntPid;

    /**
     * Leaves every field null; fillJson then omits those keys, because org.json removes a key when
     * put is given null.
     */
    public GameInfo() {
    }

    public GameInfo(String gameId, Context ctx) {
        this.gameId = gameId;
        sdkPid = readChannel(ctx);
        cntPid = ConfigUtil.get("cntpid");
        // Falls back to the literal default when the config value is null or empty.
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

    // Cached channel first, else the name of a META-INF/channel_* entry in the APK
    private String readChannel(Context ctx) {
        String channel = PrefUtil.get(ctx, "channel", "");
        if (!TextUtils.isEmpty(channel)) {
            LogUtil.log("GameInfo", "channel:"+channel);
            return channel;
        }
        // Scans the installed APK's entries for the first name containing META-INF/channel_ and
        // keeps the rest of the name; for example, META-INF/channel_abc gives abc.
        String apkPath = ctx.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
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
        // An unreadable APK or no matching entry leaves the empty cached value, so the fixed
        // fallback is used instead.
        if (channel == null || channel.length() <= 0) {
            channel = "quanmin";
        }

        // Caching here stops the APK from being rescanned, including when the fallback was chosen.
        PrefUtil.put(ctx, "channel", channel);
        LogUtil.log("GameInfo", "channel:"+channel);
        return channel;
    }

    public void fillJson(JSONObject jo) throws JSONException {
        jo.put("gameId", getGameId());
        jo.put("sdkpid", getSdkPid());
        jo.put("cntpid", getCntPid());
    }
}
