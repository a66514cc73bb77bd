/*
 * Builds a registration request. The password is MD5-hex encoded, lowercased, then RSA-encrypted
 * with the public key from GameConfig before it goes under "regPwd". The public key needs the
 * Context given to the single-argument constructor, unless an override was set in GameConfig.
 * fromJson reads "regPwd" back as raw text, so it does not recover the original password.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;

import com.galvirix.datalib.encrypt.RsaUtil;
import com.galvirix.datalib.encrypt.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfo extends JsonModel {
  private Context context;
  private String regId;
  private String regPwd;
  private int checkFlag;
  private String checkCode;

  /**
   * Only this constructor stores a Context; the four-argument one leaves it null.
   */
  public RegisterInfo(Context context) {
    this.context = context;
  }

  /**
   * With a null context, toJson works only if GameConfig.setPublicKey was called. Otherwise
   * getPublicKey throws on the null context, and toJson wraps that in an IllegalStateException.
   */
  public RegisterInfo(String regId, String regPwd, int checkFlag, String checkCode) {
    this.regId = regId;
    this.regPwd = regPwd;
    this.checkFlag = checkFlag;
    this.checkCode = checkCode;
  }

  public String getRegId() {
    return regId;
  }

  public void setRegId(String regId) {
    this.regId = regId;
  }

  public String getRegPwd() {
    return regPwd;
  }

  public void setRegPwd(String regPwd) {
    this.regPwd = regPwd;
  }

  public int getCheckFlag() {
    return checkFlag;
  }

  public void setCheckFlag(int checkFlag) {
    this.checkFlag = checkFlag;
  }

  public String getCheckCode() {
    return checkCode;
  }

  public void setCheckCode(String checkCode) {
    this.checkCode = checkCode;
  }

  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    // This digest runs before the try block, so anything md5Hex throws reaches the caller
    // unwrapped.
    String pwd = SignUtil.md5Hex(this.getRegPwd()).toLowerCase();
    // If encryption fails, an IllegalStateException is thrown rather than returning a partial
    // object.
    try {
      jsonObject.put("regId", getRegId());
      // Any exception from the key lookup or the RSA call is caught below and rethrown as an
      // IllegalStateException.
      jsonObject.put("regPwd", RsaUtil.encryptByPublicKeyText(pwd, GameConfig.getPublicKey(context)));
      jsonObject.put("checkFlag", getCheckFlag());
      jsonObject.put("checkCode", getCheckCode());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) {
    // A null argument changes nothing; missing string keys become "" and a missing checkFlag
    // becomes 0.
    if (jsonObject != null) {
      regId = jsonObject.optString("regId");
      regPwd = jsonObject.optString("regPwd");
      checkFlag = jsonObject.optInt("checkFlag");
      checkCode = jsonObject.optString("checkCode");
    }
  }
}
