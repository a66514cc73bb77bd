/*
 * Handles the reply to AccountManager.registerByParams, using the type given there to choose which
 * fields of the decrypted data object go into the RegisterResult. The reply's data string is
 * decrypted with the key for the manager's context and parsed as JSON. The state object's code and
 * message go to the callback. Empty plaintext, a missing state object and JSON errors give code
 * 1030.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.RegisterResult;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterWithTypeListener implements Response.Listener<JSONObject> {
    final AccountManager manager;
    final IPluginResponse response;
    /**
     * The type passed to registerByParams, compared below with AccountManager.TYPE_REG_QMID and
     * TYPE_REG_CHECK.
     */
    final int type;

    RegisterWithTypeListener(AccountManager manager, IPluginResponse response, int type) {
        this.manager = manager;
        this.response = response;
        this.type = type;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.response.onResponse(1030, "报文数据错误", null);
        } else {
            try {
                String data = jsonObject.optString("data");
                // A missing data field yields an empty string that is still decrypted; an empty
                // result is rejected in the next step.
                String plainText = CryptoUtil.decrypt(RequestFactory.getSecretKey(manager.context).getBytes(), data.getBytes("UTF8"));
                LogUtil.log("regfast", "decode=" + plainText);

                if (TextUtils.isEmpty(plainText)) {
                    this.response.onResponse(1030, "报文数据错误", null);
                } else {
                    JSONTokener jsonTokener = new JSONTokener(plainText);

                    // Plaintext that is not valid JSON throws JSONException, reported below as
                    // 1030 with the exception text.
                    JSONObject root = (JSONObject) jsonTokener.nextValue();
                    if (root == null) {
                        this.response.onResponse(1030, "报文数据错误", null);
                    } else {
                        JSONObject info = root.optJSONObject("state");
                        if (info == null) {
                            this.response.onResponse(1030, "报文数据错误", null);
                        } else {
                            int code = info.optInt("code");
                            String msg = info.optString("msg");

                            JSONObject dataObj = root.optJSONObject("data");
                            // A reply without a data object passes code and message through with
                            // no result, whatever the type.
                            if (dataObj == null) {
                                this.response.onResponse(code, msg, null);
                            } else if (type == AccountManager.TYPE_REG_QMID) {
                                String qmId = dataObj.optString("qmId");
                                RegisterResult result = new RegisterResult(qmId);
                                this.response.onResponse(code, msg, result);
                            } else if (type == AccountManager.TYPE_REG_CHECK) {
                                int checkFlag = dataObj.optInt("checkFlag");
                                String checkUrl = dataObj.optString("checkUrl");
                                RegisterResult result = new RegisterResult(checkFlag, checkUrl);
                                response.onResponse(code, msg, result);
                            }

                        }
                    }
                }

            } catch (JSONException e) {
                this.response.onResponse(1030, "报文数据错误" + e.toString(), null);
            } catch (UnsupportedEncodingException e1) {
                this.response.onResponse(1030, "报文数据错误" + e1.toString(), null);
            }
        }
    }
}
