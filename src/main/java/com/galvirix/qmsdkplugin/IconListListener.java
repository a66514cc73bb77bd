/*
 * Turns the reply to UserCenter.queryIcons into a list of IconInfo. The encrypted "data" field is
 * decrypted with the context's secret key and parsed as JSON, and each entry of data.icoInfos
 * becomes one IconInfo. The finished list is stored on the owning UserCenter, where getIcons
 * returns it, and is then handed to the callback with the server's code and message. Decoding and
 * parsing failures yield code 1030 with a null list.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.IconInfo;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class IconListListener implements Response.Listener<JSONObject> {

    final UserCenter owner;
    final IPluginResponse callback;

    IconListListener(UserCenter owner, IPluginResponse callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject resp) {
        if (resp == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            try {
                String ret = resp.optString("data");
                String secretKey = RequestFactory.getSecretKey(owner.context);

                String f = CryptoUtil.decrypt(secretKey.getBytes(), ret
                        .getBytes("UTF8"));

                LogUtil.log("querypayrecord", "decode=" + f);

                if (TextUtils.isEmpty(f)) {
                    callback.onResponse(1030, "报文数据错误", null);
                } else {
                    JSONTokener tokener = new JSONTokener(f);

                    if (tokener == null) {
                        callback.onResponse(1030, "报文数据错误", null);
                        return;
                    }

                    Object value = tokener.nextValue();
                    // A reply that parses to something other than an object, such as an array or a
                    // bare number, becomes null here and is reported as 1030 without exception
                    // text.
                    JSONObject datum = value instanceof JSONObject ? (JSONObject) value : null;

                    if (datum == null) {
                        callback.onResponse(1030, "报文数据错误", null);
                        return;
                    }

                    JSONObject state = datum.optJSONObject("state");

                    if (state == null) {
                        callback.onResponse(1030, "报文数据错误", null);
                        return;
                    }

                    int code = state.optInt("code");
                    String msg = state.optString("msg");
                    JSONObject data = datum.optJSONObject("data");

                    // A missing "data" object, and below a missing "icoInfos" array, pass the
                    // server code and message with a null list, not an empty one. In both cases
                    // owner.icons keeps its previous value.
                    if (data == null) {
                        callback.onResponse(code, msg, null);
                        return;
                    }

                    List<IconInfo> icons = new ArrayList<>();

                    JSONArray arr = data.optJSONArray("icoInfos");

                    if (arr == null) {
                        callback.onResponse(code, msg, null);
                        return;
                    }

                    for (int i = 0; i < arr.length(); i++) {
                        // getJSONObject throws when an entry is not an object. For example,
                        // [{...}, 5] fails at index 1, the whole reply goes to the 1030 catch, and
                        // no partial list is stored.
                        JSONObject record = arr.getJSONObject(i);

                        IconInfo icon = new IconInfo(
                                record.optString("icoId"),
                                record.optString("name"),
                                record.optInt("type"),
                                record.optString("url")
                        );
                        icons.add(icon);
                    }

                    // This is assigned only after every entry has parsed, so getIcons sees either
                    // the old list or the complete new one. An empty icoInfos array stores and
                    // returns an empty list.
                    owner.icons = icons;
                    
                    callback.onResponse(code, msg, icons);
                }
            } catch (JSONException e) {

                callback.onResponse(1030, "报文数据错误" + e.toString(), null);

            } catch (UnsupportedEncodingException e) {
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }
    }
}
