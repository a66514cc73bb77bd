/*
 * Parses the reply to a check-flag request issued through AccountManager. The "data" field is
 * decrypted with the context's secret key and parsed as JSON. Its "state" code and message are
 * then passed on with a UserInfo that carries only checkFlag and checkUrl. Empty or malformed
 * replies give code 1030 with a null result. A reply whose "data" object is missing still passes
 * the server code and message, but with a null UserInfo.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.UserInfo;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class CheckFlagListener implements Response.Listener<JSONObject> {

    final AccountManager owner;
    final IPluginResponse callback;

    CheckFlagListener(AccountManager owner, IPluginResponse callback) {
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

                LogUtil.log("regfast", "decode=" + f);

                // TextUtils.isEmpty is true for both null and "", so parsing starts only on
                // non-empty text, and such replies get the plain message without exception text.
                if (TextUtils.isEmpty(f)) {
                    callback.onResponse(1030, "报文数据错误", null);
                    return;
                }

                JSONObject datum = (JSONObject) new JSONTokener(f).nextValue();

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

                if (data == null) {
                    callback.onResponse(code, msg, null);
                    return;
                }

                // Absent fields fall back to 0 and "", so a reply without checkFlag reads as 0.
                int checkFlag = data.optInt("checkFlag");
                String checkUrl = data.optString("checkUrl");

                // The five identity fields are left empty; this listener only delivers the check
                // data, and no owner state is changed.
                UserInfo userInfo = new UserInfo("", "",
                        "", "", "", checkFlag, checkUrl);

                callback.onResponse(code, msg, userInfo);
            } catch (JSONException e) {

                // The exception text is appended to the fixed message so the caller can tell which
                // parse step failed.
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);

            } catch (UnsupportedEncodingException e) {
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }
    }

}
