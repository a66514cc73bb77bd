/*
 * Handles the server's reply to PluginUpdater.checkUpdate. It decrypts the reply's data string and
 * reads the state code and message. It stores the offered version code and download URL in the
 * updater's shared UpdateInfo. A download starts when the offered version is newer than the local
 * plugin APK and HostVersionStore allows plugins. Empty plaintext, a missing state object and JSON
 * parse errors are reported through the callback as code 1030.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.HostVersionStore;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class CheckUpdateListener implements Response.Listener<JSONObject> {
    /**
     * Supplies the context for the key and the updateInfo object that is filled in and returned.
     */
    final PluginUpdater updater;
    final IPluginResponse response;

    CheckUpdateListener(PluginUpdater updater, IPluginResponse response) {
        this.updater = updater;
        this.response = response;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null) {
            this.response.onResponse(1030, "报文数据错误", null);
        }
        else {
            try {
                String data = response.optString("data");

                // The key comes from RequestFactory for the updater's context. A missing data
                // field becomes an empty string and reaches the decryptor as zero bytes.
                String plainText = CryptoUtil.decrypt(RequestFactory.getSecretKey(updater.context).getBytes(), data.getBytes("UTF8"));
                LogUtil.log("updatesdk", "decode=" + plainText);

                // An empty or null plaintext is treated as a malformed reply.
                if (TextUtils.isEmpty(plainText)) {
                    this.response.onResponse(1030, "报文数据错误", null);
                }
                else {
                    JSONTokener jsonTokener = new JSONTokener(plainText);
                    if (jsonTokener == null) {
                        this.response.onResponse(1030, "报文数据错误", null);
                    }
                    else {
                        // Plaintext that is not valid JSON throws JSONException here; the catch
                        // below reports it as 1030 with the exception text appended.
                        JSONObject root = (JSONObject) jsonTokener.nextValue();
                        if (root == null) {
                            this.response.onResponse(1030, "报文数据错误", null);
                        }
                        else {
                            JSONObject info = root.optJSONObject("state");
                            if (info == null) {
                                this.response.onResponse(1030, "报文数据错误", null);
                            }
                            else {
                                // A missing code reads as 0 and a missing msg as an empty string.
                                int code = info.optInt("code");
                                String msg = info.optString("msg");

                                JSONObject dataObj = root.optJSONObject("data");
                                // A reply with state but no data still passes the server's code
                                // and message through, with a null result.
                                if (dataObj == null) {
                                    this.response.onResponse(code, msg, null);
                                }
                                else {
                                    int versionCode = dataObj.optInt("versionCode");
                                    String downloadUrl = dataObj.optString("downloadUrl");

                                    // 存储一些信息
                                    updater.updateInfo.setVersionCode(versionCode);
                                    updater.updateInfo.setDownloadUrl(downloadUrl);

                                    // 如果不是最新，就下载
                                    if (versionCode > PluginUpdater.getPluginVersionCode(updater.context)
                                            // 判断一下是否支持plugin
                                            && HostVersionStore.isPluginSupported(updater.context)) {
                                        // A download starts only when the offered version is
                                        // higher than the installed APK's and the host supports
                                        // plugins. Offered 33 against local 32 downloads, and so
                                        // does 33 against 0 when no APK is present; 32 against 32
                                        // does not.
                                        UpdateDownloader downloader = new UpdateDownloader(updater);
                                        downloader.start();
                                    }

                                    // The callback gets the updater's own UpdateInfo object, which
                                    // stays on the updater the downloader was given.
                                    this.response.onResponse(code, msg, updater.updateInfo);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                this.response.onResponse(1030, "报文数据错误" + e.toString(), null);
            } catch (UnsupportedEncodingException e) {
                this.response.onResponse(1030, "报文数据错误" + e.toString(), null);
            }
        }
    }
}
