/*
 * Builds one visit record of header fields plus an ordered event track, and writes it as a JSON
 * object. collectDeviceInfo fills the header from the Android context and appends dev, net, sw,
 * uids and geo info events. The add methods append account and payment events, each as an object
 * with e_c, e_a and e_n keys. toJson emits the header keys and an event_track array in insertion
 * order. fromJson overwrites the header and appends to the existing track.
 */
package com.galvirix.datalib.encrypt.report;

import android.content.Context;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.info.AppVersions;
import com.galvirix.datalib.util.DeviceInfo;
import com.galvirix.datalib.util.DeviceInfo2;
import com.galvirix.datalib.util.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitRecord extends JsonModel {

    /**
     * Default sent as idsite until fromJson replaces it. A missing idsite key in fromJson turns it
     * into an empty string.
     */
    private String siteId = "90002";       // 站点 id
    private String recordFlag = "1";
    private String url = "";               // app://[包名]:10000
    private String channel = "0";          // 渠道号
    private String actionName = "1";       // activity 名
    private String visitorId = "";         // 唯一码
    private String timestamp = "";         // 时间戳
    private String random = "";            // 随机码
    private String apiVersion = "1";       // 版本号
    // 事件轨迹
    private List<JSONObject> eventTrack = new ArrayList<JSONObject>();

    public String getSiteId() {
        return siteId;
    }

    public String getRecordFlag() {
        return recordFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setHost(String host) {
        url = "app://[" + host + "]:10000";
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String an) {
        actionName = an;
    }

    // 唯一码
    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String id) {
        visitorId = id;
    }

    // 时间戳
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String ts) {
        timestamp = ts;
    }

    // 随机码
    public String getRandom() {
        return random;
    }

    public void setRandom(String r) {
        random = r;
    }

    // 接口协议版本
    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiv) {
        apiVersion = apiv;
    }

    // 渠道号
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    // 事件轨迹
    public List<JSONObject> getEventTrack() {
        // Returns the live list rather than a copy, so callers that add or remove entries change
        // what toJson writes.
        return eventTrack;
    }

    private void addEvent(String eventCategory, String eventAction, JSONObject eventName) {
        // Returns without adding when eventCategory is empty or eventName is null. This is how a
        // helper in collectDeviceInfo that returns null is skipped.
        if (TextUtils.isEmpty(eventCategory) || TextUtils.isEmpty(eventCategory) || eventName == null) {
            return;
        }
        try {
            JSONObject jsEvent = new JSONObject();
            jsEvent.put("e_c", eventCategory);
            jsEvent.put("e_a", eventAction);
            // eventName is nested as a JSON object under e_n, not flattened into the event.
            jsEvent.put("e_n", eventName);
            if (eventTrack != null) {
                eventTrack.add(jsEvent);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    // 添加扫描信息
    public void addScanInfo(JSONObject info) {
        addEvent("info", "scan", info);
    }

    // 添加设备信息
    public void addDevInfo(JSONObject info) {
        addEvent("info", "dev", info);
    }

    // 添加网络信息
    public void addNetInfo(JSONObject info) {
        addEvent("info", "net", info);
    }

    // 添加位置信息
    public void addGeoInfo(JSONObject info) {
        addEvent("info", "geo", info);
    }

    // 添加ID信息
    public void addUidsInfo(JSONObject info) {
        addEvent("info", "uids", info);
    }

    // 添加安装信息
    public void addSwInfo(JSONObject info) {
        addEvent("info", "sw", info);
    }

    // 添加登录数据
    public void addLogin(String pkg, String account) {
        // Both pkg and account must be non-empty, otherwise no login event is added.
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(account)) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("packagename", pkg);           // 包名
            info.put("account", account);           // 登录账号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent("ltv", "login", info);
    }

    // 添加登出数据
    public void addLogout(String pkg, String account) {
        // Unlike addLogin there is no emptiness check. A null pkg or account just leaves that key
        // out, and the event is still added because info is never null.
        JSONObject info = new JSONObject();
        try {
            info.put("packagename", pkg);           // 包名
            info.put("account", account);           // 登录账号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent("ltv", "logout", info);
    }

    // 添加注册数据
    public void addRegister(String pkg, String account) {
        // Like addLogout, no input check is made, so a register event is added even with null or
        // empty arguments.
        JSONObject info = new JSONObject();
        try {
            info.put("packagename", pkg);           // 包名
            info.put("account", account);           // 注册账号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent("ltv", "reg", info);
    }

    // 添加激活数据
    public void addActive(String pkg) {
        JSONObject info = new JSONObject();
        try {
            info.put("packagename", pkg);           // 包名
            // Writes the fixed channel string shown here, not the record's channel field.
            info.put("channel", "p201");  // 渠道号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent("ltv", "active", info);
    }

    // 添加充值数据
    public void addCharge(String pkg, String account, String amount, String currency) {
        // Amount and currency are kept as the caller's strings with no parsing. A null argument
        // drops its key, and the event is still added.
        JSONObject info = new JSONObject();
        try {
            info.put("packagename", pkg);           // 包名
            info.put("account", account);           // 账户
            info.put("amount", amount);             // 金额
            info.put("currency", currency);         // 货币符号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent("ltv", "charge", info);
    }

    public void collectDeviceInfo(Context ctx) {
        // The header setters run first, then five info events are appended in the order dev, net,
        // sw, uids, geo. Calling this twice appends a second set of events.
        setVisitorId(DeviceInfo.getAndroidId(ctx));
        // Math.random() is in [0, 1), so the value ranges from 1 to 100000. For example, 0.5 gives
        // 1 + 50000 = 50001.
        setRandom("" + ((int) (1 + Math.random() * (100000))));
        setActionName(AppVersions.getContextClassName(ctx));
        // The timestamp is the current time in milliseconds, kept as a decimal string.
        setTimestamp("" + System.currentTimeMillis());
        setHost(ctx.getPackageName());
        setChannel(ProtocolHelper.getGameInfo(ctx).getSdkPid());
        // 添加设备信息
        addDevInfo(DeviceInfo.getBuildInfo(ctx));
        // 添加流量数据
        addNetInfo(DeviceInfo2.getNetworkInfo(ctx));
        // 添加安装信息
        addSwInfo(DeviceInfo.getPackageVersion(ctx));
        // 添加ID信息
        addUidsInfo(DeviceInfo.getDeviceIds(ctx, 1));
        // 添加位置信息
        addGeoInfo(LocationInfo.getCellInfo(ctx));
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Header values are read through the getters, so the keys idsite, rec, url,
            // action_name, _id, _ts, rand, apiv and channel carry the current field values.
            json.put("idsite", getSiteId());
            json.put("rec", getRecordFlag());
            json.put("url", getUrl());
            json.put("action_name", getActionName());
            json.put("_id", getVisitorId());
            json.put("_ts", getTimestamp());
            json.put("rand", getRandom());
            json.put("apiv", getApiVersion());
            json.put("channel", getChannel());

            if (eventTrack != null) {
                // Events are copied into a new array in list order, so event_track keeps the order
                // in which the add methods ran.
                JSONArray jsEventTrack = new JSONArray();
                for (int i = 0; i < eventTrack.size(); i++) {
                    jsEventTrack.put(eventTrack.get(i));
                }
                json.put("event_track", jsEventTrack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // Each header field is overwritten even when its key is absent, since optString returns an
        // empty string for a missing key.
        siteId = json.optString("idsite");
        recordFlag = json.optString("rec");
        url = json.optString("url");
        actionName = json.optString("action_name");
        visitorId = json.optString("_id");
        timestamp = json.optString("_ts");
        random = json.optString("rand");
        apiVersion = json.optString("apiv");
        channel = json.optString("channel");

        // Events from the input are appended to the current list without clearing it. Reading into
        // a record that already holds events therefore merges both sets.
        JSONArray jsEventTrack = json.optJSONArray("event_track");
        if (jsEventTrack != null) {
            try {
                for (int i = 0; i < jsEventTrack.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch then ends the
                    // loop, keeping only the events before it: for [{}, 5, {}] just the first is
                    // added.
                    JSONObject evt = jsEventTrack.getJSONObject(i);
                    if (evt != null) {
                        eventTrack.add(evt);
                    }
                }
            } catch (JSONException e) {
                // ignored
            }
        }
    }

    @Override
    public String toString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }
}
