/*
 * Completes a fast registration or login once the server answers. It decrypts the reply's "data"
 * field with the context's secret key, parses it, and builds a UserInfo from the data object plus
 * the optional top-level extData. The owning AccountManager first receives the token from the
 * AccountInfo given at construction, then the new UserInfo. Only after that does the caller's
 * callback run, so code inside it already sees the updated session. The mode field chooses which
 * values come from the server. Any path ending in 1030, or a reply without data, leaves the
 * AccountManager untouched.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.AccountInfo;
import com.galvirix.qmsdkplugin.model.UserInfo;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegFastResponseListener implements Response.Listener<JSONObject> {

    final AccountManager owner;
    final IPluginResponse callback;
    /**
     * Selects how the reply is read: 0 takes qt and the check fields from the server, 1 takes qt
     * from the account.
     */
    final int mode;
    /**
     * Supplies the token stored on the owner in both modes and the qt in mode 1. It is read only
     * after a reply with a data object arrives.
     */
    final AccountInfo account;

    RegFastResponseListener(AccountManager owner, IPluginResponse callback, int mode, AccountInfo account) {
        this.owner = owner;
        this.callback = callback;
        this.mode = mode;
        this.account = account;
    }

    @Override
    public void onResponse(JSONObject resp) {
        if (resp == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            try {
                String ret = resp.optString("data");
                // the payload is encrypted with the app's secret key
                String secretKey = RequestFactory.getSecretKey(owner.context);
                String f = CryptoUtil.decrypt(secretKey.getBytes(), ret
                        .getBytes("UTF8"));

                LogUtil.log("regfast", "decode=" + f);

                if (TextUtils.isEmpty(f)) {
                    callback.onResponse(1030, "报文数据错误", null);
                    return;
                }

                Object parsed = new JSONTokener(f).nextValue();
                // Non-object JSON, such as an array or a bare string, becomes null here and takes
                // the 1030 path without exception text.
                JSONObject datum = parsed instanceof JSONObject ? (JSONObject) parsed : null;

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

                // A reply without data still reports the server code and message, but it sets no
                // token or user, so the AccountManager stays as it was.
                if (data == null) {
                    callback.onResponse(code, msg, null);
                    return;
                }

                // mode 0 takes qt and the check fields from the response, mode 1 keeps the account's qt
                if (mode == 0) {
                    String sId = data.optString("sId");
                    String qt = data.optString("qt");
                    String accountId = data.optString("accountId");
                    String nickName = data.optString("nickName");
                    String tele = data.optString("tele");
                    int checkFlag = data.optInt("checkFlag");
                    String checkUrl = data.optString("checkUrl");

                    UserInfo userInfo = new UserInfo(sId, qt, accountId,
                            nickName, tele, checkFlag, checkUrl);

                    // extData sits beside data at the top level of the reply, not inside it. When
                    // it is absent, dataA to dataC are not set on the UserInfo.
                    JSONObject ext = datum.optJSONObject("extData");
                    if (ext != null) {
                        userInfo.setDataA(ext.optString("dataA"));
                        userInfo.setDataB(ext.optString("dataB"));
                        userInfo.setDataC(ext.optString("dataC"));
                    }

                    // The token comes from the AccountInfo, not from the reply. Storing it and the
                    // user before calling back means the callback observes the new state.
                    owner.setToken(account.getToken());
                    owner.setUserInfo(userInfo);
                    callback.onResponse(code, msg, userInfo);
                } else if (mode == 1) {
                    String sId = data.optString("sId");
                    String accountId = data.optString("accountId");
                    String nickName = data.optString("nickName");
                    String tele = data.optString("tele");

                    // In this mode checkFlag is fixed at 0 and checkUrl at "", whatever the reply
                    // holds.
                    UserInfo userInfo = new UserInfo(sId, account.getQt(), accountId,
                            nickName, tele, 0, "");

                    JSONObject ext = datum.optJSONObject("extData");


                    if (ext != null) {
                        userInfo.setDataA(ext.optString("dataA"));
                        userInfo.setDataB(ext.optString("dataB"));
                        userInfo.setDataC(ext.optString("dataC"));
                    }

                    owner.setToken(account.getToken());
                    owner.setUserInfo(userInfo);
                    callback.onResponse(code, msg, userInfo);

                }

            } catch (JSONException e) {

                callback.onResponse(1030, "报文数据错误" + e.toString(), null);

            } catch (UnsupportedEncodingException e) {
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }


    }
}
