/*
 * Converts the reply to UserCenter.queryPayRecords into a list of PayRecord. The encrypted "data"
 * field is decrypted with the context's secret key and parsed as JSON, and each element of
 * data.orderinfos is mapped to one record. The list goes to the callback with the server's code
 * and message. Decoding or parsing failures give code 1030 with a null list.
 */
package com.galvirix.qmsdkplugin;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.PayRecord;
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

class PayRecordListener implements Response.Listener<JSONObject> {

    final UserCenter owner;
    final IPluginResponse callback;

    PayRecordListener(UserCenter owner, IPluginResponse callback) {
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

                // No emptiness check comes first, so an empty decrypted string reaches nextValue
                // and is reported through the JSONException catch with the exception text
                // appended.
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

                // A missing data object or missing orderinfos array gives a null list. An empty
                // orderinfos array gives an empty list.
                List<PayRecord> payRecords = new ArrayList<>();

                JSONArray arr = data.optJSONArray("orderinfos");

                if (arr == null) {
                    callback.onResponse(code, msg, null);
                    return;
                }

                for (int i = 0; i < arr.length(); i++) {
                    // A non-object entry throws JSONException and the whole reply is reported as
                    // 1030; records already built are dropped.
                    JSONObject record = arr.getJSONObject(i);

                    // Each opt call falls back when a field is absent: strings to "", successFlag
                    // to 0 and payFee to NaN. So an entry holding only orderId still yields a
                    // PayRecord.
                    PayRecord payRecord = new PayRecord(
                            record.optString("orderId"),
                            record.optInt("successFlag"),
                            record.optString("payTime"),
                            record.optDouble("payFee"),
                            record.optString("payTitle"),
                            record.optString("payMsg"),
                            record.optString("gameId"),
                            record.optString("gameName")
                    );
                    payRecords.add(payRecord);
                }
                // Unlike the icon list, these records are not kept on the UserCenter; the callback
                // is the only place they go.
                callback.onResponse(code, msg, payRecords);

            } catch (JSONException e) {

                callback.onResponse(1030, "报文数据错误" + e.toString(), null);

            } catch (UnsupportedEncodingException e) {
                callback.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }
    }
}
