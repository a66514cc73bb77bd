/*
 * Handles the server reply to a bind confirmation sent by UserCenter.checkBind. It decrypts the
 * reply's "data" field with the key RequestFactory looks up for the owner's context, parses the
 * plain text as JSON, and forwards the "state" code and message to the caller's callback. A null
 * reply, a missing state and a parse or encoding exception are each reported as code 1030 with a
 * null result.
 */
package com.galvirix.qmsdkplugin;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class BindCheckListener implements Response.Listener<JSONObject> {
    final UserCenter owner;
    final IPluginResponse callback;

    BindCheckListener(UserCenter owner, IPluginResponse callback) {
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
                // The key bytes use the platform default charset, while the cipher text is taken
                // as UTF-8. "UTF8" is a Java alias, and the checked UnsupportedEncodingException
                // it declares is caught below.
                String f = CryptoUtil.decrypt(secretKey.getBytes(), ret
                        .getBytes("UTF8"));

                LogUtil.log("bindChk", "decode=" + f);

                // There is no empty-text check here, so an empty decrypted string makes nextValue
                // throw JSONException, and the catch turns that into code 1030 with the exception
                // text.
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
                // On this path the result is the empty string, not null. A state without "code"
                // reads as 0 through optInt.
                callback.onResponse(code, msg, "");
            } catch (JSONException e) {

                callback.onResponse(1030, "报文数据错误" + e.toString(), null);

            } catch (UnsupportedEncodingException e) {
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }
    }
}
