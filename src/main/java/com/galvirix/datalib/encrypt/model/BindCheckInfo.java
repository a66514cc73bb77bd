/*
 * Carries the account id, password and phone number for a bind check and serializes them to JSON.
 * The password is sent only in encrypted form, using the public key that GameConfig returns for
 * the stored Context. fromJson reads the three keys back as plain strings without reversing the
 * encryption, so a value written by toJson comes back as the encrypted text, not the original
 * password.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.RsaUtil;
import com.galvirix.datalib.encrypt.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:绑定检测信息类
 */
public class BindCheckInfo extends JsonModel {

    private static final String BIND_CHK_INFO = "BindChkInfo";

    private String sId; // SDK账号 id
    private String pwd; // SDK密码
    private String tele; // 绑定手机号
    /**
     * Kept only so toJson can pass it to GameConfig.getPublicKey.
     */
    private Context ctx;

    public BindCheckInfo(Context ctx) {
        this.ctx = ctx;
    }

    public BindCheckInfo(Context ctx, String sId, String pwd, String tele) {
        this.ctx = ctx;
        this.sId = sId;
        this.pwd = pwd;
        this.tele = tele;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // sId and tele are written even when empty; a null value makes put leave its key out.
            jo.put("sId", sId);
            // pwd is sent only when non-empty, as its lowercase MD5 hex encrypted with the public
            // key; the plain value is never written. A failure throws IllegalStateException rather
            // than returning part of the keys.
            if (!TextUtils.isEmpty(pwd)) {
                // 对登录密码md5加密然后转为小写
                String md5pwd = SignUtil.md5Hex(getPwd()).toLowerCase();
                jo.put("pwd", RsaUtil.encryptByPublicKeyText(md5pwd, GameConfig.getPublicKey(ctx)));
            }
            jo.put("tele", tele);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A null argument leaves all fields unchanged; otherwise a missing key sets its field to
        // an empty string.
        if (jo != null) {
            sId = jo.optString("sId");
            pwd = jo.optString("pwd");
            tele = jo.optString("tele");
        }
    }

}
