/*
 * Builds the signed, encrypted request objects the SDK sends for registration, login, logout,
 * payment, profile edits, phone binding, record and icon queries, and version updates. Each
 * builder first gets the shared game and device descriptions. It then fills a RequestParams2 with
 * the protocol version, developer code, a millisecond timestamp id and one of the action ids. Next
 * it serializes a JSON payload and encrypts it with the secret key, and finally it signs the five
 * envelope fields with the MD5 key. Keys and identifiers come from the static fields set by
 * configure, or from the app's manifest meta-data when those fields are empty.
 */
package com.galvirix.qmsdkplugin.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.model.ActionRequestL;
import com.galvirix.qmsdkplugin.model.ActionRequestM;
import com.galvirix.qmsdkplugin.model.ActionRequestN;
import com.galvirix.qmsdkplugin.model.BindConfirmParams;
import com.galvirix.qmsdkplugin.model.BindParams;
import com.galvirix.qmsdkplugin.model.DeviceInfo2;
import com.galvirix.qmsdkplugin.model.ExtDataParams;
import com.galvirix.qmsdkplugin.model.GameInfo;
import com.galvirix.qmsdkplugin.model.LoginRequest;
import com.galvirix.qmsdkplugin.model.PayBillParams;
import com.galvirix.qmsdkplugin.model.PayNotifyParams;
import com.galvirix.qmsdkplugin.model.PayParams;
import com.galvirix.qmsdkplugin.model.PayRecordParams;
import com.galvirix.qmsdkplugin.model.PhoneCodeRequest;
import com.galvirix.qmsdkplugin.model.RegParams;
import com.galvirix.qmsdkplugin.model.RequestParams2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class works as a shared holder of configuration and caches and is
 * used without creating an instance.
 */
public class RequestFactory {

	/**
	 * Built by getGameInfo on the first call that finds a non-empty game id and reused afterwards.
	 * A game id changed later through configure therefore does not reach the cached object.
	 */
	private static GameInfo cachedGameInfo;
	/**
	 * Created on the first getDevInfo call and then shared by every builder in the class.
	 */
	private static DeviceInfo2 cachedDevInfo;

	/**
	 * Override values written by configure. Each matching getter returns its field when it is
	 * non-empty and otherwise reads manifest meta-data, so a null or empty field means "use the
	 * manifest".
	 */
	public static String devCode;
	public static String gameId;
	public static String protocolArg;
	public static String md5Key;
	public static String secretKey;
    public static String publicKey;

	/**
	 * Action ids placed in RequestParams2.actionId. Each builder picks exactly one of them, and
	 * the chosen id is also one of the five signed fields.
	 */
	public static final String ACTION_REG_FAST = "regfast";// 快速注册
	public static final String ACTION_REG_TEL = "regtel";
	public static final String ACTION_REG_TEL_CHK = "regtelchk";
	public static final String ACTION_PWD_LOGIN = "pwdlogin";
	public static final String ACTION_AUTO_LOGIN = "autologin";
	public static final String ACTION_LOGOUT = "logout";
	public static final String ACTION_CHANGE_CHK = "changeChk";
	public static final String ACTION_QUERY_PAY_WAY = "querypayway";// 查询可用支付方式
	public static final String ACTION_WEB_PAY = "webpay";// 网页支付
	public static final String ACTION_SDK_PAY = "sdkpay";// SDK支付
	public static final String ACTION_NOTIFY_PAY = "notifypay";// 通知支付完成
	public static final String ACTION_QUERY_PAY_RET = "querypayret";// 查询支付结果
	public static final String ACTION_MODIFY_NICKNAME = "modifynickname";// 修改昵称
	public static final String ACTION_MODIFY_HEAD = "modifyhead";// 修改头像
	public static final String ACTION_MODIFY_PWD = "modifypwd";// 修改密码
	public static final String ACTION_BIND_CHK = "bindChk";// 绑定验证
	public static final String ACTION_BIND_CONFIRM = "bindconfirm";// 绑定确认
	public static final String ACTION_QUERY_PAY_RECORD = "querypayrecord";// 查询充值记录
	public static final String ACTION_QUERY_FLOAT_ICO = "queryfloatico";// 查询浮标
	public static final String ACTION_UPDATE_SDK = "updatesdk"; // 更新版本
	public static final String ACTION_UPDATE_GAME = "updategame";// 更新版本号
	/**
	 * Manifest <meta-data> names the getters look up when the matching static field is empty, one
	 * name per override field.
	 */
	public static final String DEVCODE_META_NAME = "QMGAME_DEVCODE";
	public static final String GAMEID_META_NAME = "QMGAME_GAMEID";
	public static final String PROTOCOL_ARG_META_NAME = "QMGAME_PROTOCOL_ARG";
	public static final String MD5KEY_META_NAME = "QMGAME_MD5KEY";
	public static final String SECRET_KEY_META_NAME = "QMGAME_SECRET_KEY";
    public static final String PUBLIC_KEY_META_NAME = "QMGAME_PUBLIC_KEY";

	/**
	 * Replaces all six overrides in one call. The parameter order differs from the field order:
	 * the protocol argument comes last, after the public key. Passing null or "" for any value
	 * makes that getter fall back to the manifest.
	 */
	public static void configure(String devCode0, String gameId0,
			String md5Key0, String secretKey0, String publicKey0, String protocol0) {
		devCode = devCode0;
		gameId = gameId0;
        protocolArg = protocol0;
		md5Key = md5Key0;
		secretKey = secretKey0;
		publicKey = publicKey0;
	}

	/**
	 * 提交sdk升级
	 * 
	 * @param act
	 * @return
	 */
	public static RequestParams2 buildUpdateSdkRequest(Context act) {
		// Stays null unless both descriptions exist. getGameInfo yields null while no non-empty
		// game id is configured or present in the manifest, so callers must check for a null
		// result.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			// The id is the wall-clock time in milliseconds and is signed together with the other
			// envelope fields.
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_UPDATE_SDK);
			try {
				// The payload for this action carries only "gameInfo" and "devInfo", with no
				// "data" member.
				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject Data = new JSONObject();
				Data.put("gameInfo", gameInfo);
				Data.put("devInfo", devInfo0);
				// The JSON text is encoded as UTF-8 and passed with the secret key's bytes to
				// CryptoUtil.encrypt. Those key bytes come from String.getBytes() in the platform
				// default charset. The encrypted string becomes the request's data field.
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), Data
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			// The signature covers id, ver, devCode, actionId and the already encrypted data.
			// setData must therefore run before this map is filled, or the signed value would not
			// match what is sent.
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			// The five fields are signed with the MD5 key from getMd5Key, and the result is stored
			// as the request's sign.
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 更新版本号
	 * 
	 * @param act
	 * @return
	 */
	public static RequestParams2 buildUpdateGameRequest(Context act) {
		// Produces the same payload shape as buildUpdateSdkRequest; only the action id differs.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			// This action id is the only difference between this request and the SDK update
			// request.
			ret.setActionId(ACTION_UPDATE_GAME);
			try {
				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject Data = new JSONObject();
				Data.put("gameInfo", gameInfo);
				Data.put("devInfo", devInfo0);
				// The same game-and-device payload is encrypted with the secret key exactly as in
				// the other builders.
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), Data
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 注册(action参数确定是快速注册还是手机注册，两种注册可以共享该方法)
	 * 
	 * @param act
	 * @param action
	 * @param param
	 * @return
	 */
	public static RequestParams2 buildRegRequest(Context act, int action,
			RegParams param) {
		// Requires param as well as the game and device descriptions; any of them being null gives
		// a null result.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (param != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			// The caller passes 0 for fast registration and 1 for phone registration. These are
			// the only two values mapped to an action id.
			if (action == 0) {
				ret.setActionId(ACTION_REG_FAST);
			} else if (action == 1) {
				ret.setActionId(ACTION_REG_TEL);
			}
			try {
				// The password goes through RequestSigner.md5, is lower-cased, and is then
				// encrypted with the public key. The lower-casing keeps the text sent the same
				// whatever case md5 returns.
				String pwd0 = RequestSigner.md5(param.getPassword());
				pwd0 = pwd0.toLowerCase();
				JSONObject regData = new JSONObject();
				regData.put("regId", param.getRegId());
				String encryptPwd = PasswordHasher.encrypt(pwd0 , getPublicKey(act));
				regData.put("regPwd", encryptPwd);
				// Only phone registration (action 1) adds checkFlag and checkCode to the user
				// fields.
				if (action == 1) {
					regData.put("checkFlag", param.getCheckFlag());
					regData.put("checkCode", param.getCheckCode());
				}
				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				// User fields are nested under "data", beside "gameInfo" and "devInfo", at the top
				// level of the encrypted payload.
				JSONObject Data = new JSONObject();
				Data.put("data", regData);
				Data.put("gameInfo", gameInfo);
				Data.put("devInfo", devInfo0);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), Data
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				// Any failure while hashing, encrypting or building the JSON is logged and returns
				// null. For this method, a null result means either missing inputs or a failed
				// step.
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			} catch (Exception e) {
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 手机注册验证
	 * 
	 * @param act
	 * @param prmObj
	 * @return
	 */
	public static RequestParams2 buildRegTelChkRequest(Context act,
			PhoneCodeRequest prmObj) {
		// Sends the phone verification code for a registration id and needs prmObj plus the game
		// and device descriptions.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (prmObj != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_REG_TEL_CHK);
			try {
				JSONObject Data = new JSONObject();
				// The code is sent under "chkCode", a different key from the "checkCode" used by
				// registration and login.
				Data.put("regId", prmObj.getRegId());
				Data.put("chkCode", prmObj.getChkCode());

				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfo);
				allData.put("devInfo", devInfo0);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 登录接口
	 * 
	 * @param act
	 * @param action
	 * @param param
	 * @return
	 */
	public static RequestParams2 buildLoginRequest(Context act, int action,
			LoginRequest param) {
		// Requires param; the action argument picks which fields of param are read.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (param != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			// 0 selects password login and 1 selects automatic login.
			if (action == 0) {
				ret.setActionId(ACTION_PWD_LOGIN);
			} else if (action == 1) {
				ret.setActionId(ACTION_AUTO_LOGIN);
			}
			try {
				JSONObject loginData = new JSONObject();
				// Password login sends qmId, the transformed password and the check fields.
				// Automatic login sends only the qt value from param.
				if (action == 0) {
					loginData.put("qmId", param.getQmId());
					// The password gets the same md5, lower-case and public-key encryption as in
					// registration, so both actions send it the same way.
					String pwd0 = RequestSigner.md5(param.getPassword());
					pwd0 = pwd0.toLowerCase();
					String encryptPwd = PasswordHasher.encrypt(pwd0 , getPublicKey(act));
					loginData.put("pwd", encryptPwd);
					loginData.put("checkFlag", param.getCheckFlag());
					loginData.put("checkCode", param.getCheckCode());
				} else if (action == 1) {
					loginData.put("qt", param.getQt());
				}
				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject Data = new JSONObject();
				Data.put("data", loginData);
				Data.put("gameInfo", gameInfo);
				Data.put("devInfo", devInfo0);
		
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), Data
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				// Failures return null here, as in registration. The log entries use the
				// registration action as their tag.
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			} catch (Exception e) {
				LogUtil.e(ACTION_REG_FAST, e.toString());
				return null;
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 登出
	 * 
	 * @param act
	 * @param sId
	 * @return
	 */
	public static RequestParams2 buildLogoutRequest(Context act, String sId) {
		// Unlike most builders, sId is not checked for null; only the game and device descriptions
		// gate the result.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_LOGOUT);
			try {
				JSONObject Data = new JSONObject();
				// With org.json, putting a null value removes the key, so a null sId leaves "sId"
				// out of the data object rather than sending null.
				Data.put("sId", sId);

				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfo);
				allData.put("devInfo", devInfo0);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * changeChk 校验请求
	 * 
	 * @param act
	 * @param sessionId
	 * @return
	 */
	public static RequestParams2 buildChangeChkRequest(Context act,
			String sessionId) {
		// Same payload shape as the logout request: the session id goes under "sId" inside "data".
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_CHANGE_CHK);
			try {
				JSONObject Data = new JSONObject();
				// As with logout, a null sessionId simply omits the "sId" key.
				Data.put("sId", sessionId);

				JSONObject gameInfo = new JSONObject();
				gi.writeTo(gameInfo);
				JSONObject devInfo0 = new JSONObject();
				devInfo.writeTo(devInfo0);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfo);
				allData.put("devInfo", devInfo0);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 查询可用支付方式
	 * 
	 * @param act
	 * @param sId
	 * @param payBillPrm
	 * @param extDataPrm
	 * @return
	 */
	public static RequestParams2 buildQueryPayWayRequest(Context act,
			String sId, PayBillParams payBillPrm, ExtDataParams extDataPrm) {
		// Only payBillPrm must be non-null; sId and extDataPrm may be null.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (payBillPrm != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_QUERY_PAY_WAY);
			try {
				JSONObject Data = new JSONObject();
				Data.put("sId", sId);
				// The bill from PayBillParams.toJson is placed at the top level as "gameBill",
				// beside "data" rather than inside it.
				JSONObject gameBillData = payBillPrm.toJson();

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				// "extData" appears in the payload only when extDataPrm is given; otherwise the
				// key is absent.
				if (null != extDataPrm) {
					JSONObject extData = new JSONObject();
					extDataPrm.writeTo(extData);
					allData.put("extData", extData);
				}
				allData.put("data", Data);
				allData.put("gameBill", gameBillData);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 请求支付下单
	 * 
	 * @param act
	 * @param payPrm
	 * @param payBillPrm
	 * @return
	 */
	public static RequestParams2 buildPayRequest(Context act,
			PayParams payPrm, PayBillParams payBillPrm) {
		// Needs both the pay parameters and the bill, along with the game and device descriptions.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (payPrm != null && payBillPrm != null && gi != null
				&& devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			// A payType of 3 selects the SDK payment action. Any other value, for example 1 or 2,
			// selects web payment.
			if (payPrm.getPayType() == 3) {
				ret.setActionId(ACTION_SDK_PAY);
			} else {
				ret.setActionId(ACTION_WEB_PAY);
			}
			try {
				JSONObject Data = new JSONObject();
				// PayParams writes its own fields directly into the "data" object.
				payPrm.writeTo(Data);
				JSONObject gameBillData = payBillPrm.toJson();
				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				// The bill travels at the top level as "gameBill", the same layout as in the
				// payment-way query.
				allData.put("gameBill", gameBillData);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 通知支付结果
	 * 
	 * @param act
	 * @param notifyPrm
	 * @param payBillPrm
	 * @return
	 */
	public static RequestParams2 buildNotifyPayRequest(Context act,
			PayNotifyParams notifyPrm, PayBillParams payBillPrm) {
		// Needs both the notification parameters and the bill; either being null yields null.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (notifyPrm != null && payBillPrm != null && gi != null
				&& devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_NOTIFY_PAY);
			try {
				JSONObject Data = new JSONObject();
				// The notification fields fill "data", and the bill again goes to the top-level
				// "gameBill".
				notifyPrm.writeTo(Data);
				JSONObject gameBillData = payBillPrm.toJson();

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameBill", gameBillData);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 查询订单支付结果
	 * 
	 * @param act
	 * @param requestOrderPrm
	 * @return
	 */
	public static RequestParams2 buildQueryPayRetRequest(Context act,
			PayNotifyParams requestOrderPrm) {
		// Reuses PayNotifyParams as the order description. Unlike the notify request, the payload
		// has no "gameBill".
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (requestOrderPrm != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_QUERY_PAY_RET);
			try {
				JSONObject Data = new JSONObject();
				// Only the fields PayNotifyParams writes go into "data".
				requestOrderPrm.writeTo(Data);

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();

				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 设置昵称
	 * 
	 * @param act
	 * @param actionRequestM
	 * @return
	 */
	public static RequestParams2 buildModifyNicknameRequest(Context act,
			ActionRequestM actionRequestM) {
		// Requires actionRequestM; its toJson output is used as the "data" object unchanged.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (actionRequestM != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_MODIFY_NICKNAME);
			try {
				// No session id or other fields are added here, so whatever ActionRequestM.toJson
				// emits is what the server receives.
				JSONObject Data = actionRequestM.toJson();

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 更换头像
	 * 
	 * @param act
	 * @param actionRequestL
	 * @return
	 */
	public static RequestParams2 buildModifyHeadRequest(Context act,
			ActionRequestL actionRequestL) {
		// Same shape as the nickname request, with ActionRequestL supplying the "data" object.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (actionRequestL != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_MODIFY_HEAD);
			try {
				// The object returned by ActionRequestL.toJson is embedded as "data" without
				// changes.
				JSONObject Data = actionRequestL.toJson();

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 修改密码
	 * 
	 * @param act
	 * @param actionRequestN
	 * @return
	 */
	public static RequestParams2 buildModifyPwdRequest(Context act,
			ActionRequestN actionRequestN) {
		// Requires actionRequestN; the session id and both passwords come from it.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (actionRequestN != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_MODIFY_PWD);
			try {
				JSONObject Data = new JSONObject();
				Data.put("sId", actionRequestN.getSessionId());
                // The old and new passwords each get the md5, lower-case and public-key encryption
                // used by login. The public key is looked up separately for each of them.
                String pwd0 = RequestSigner.md5(actionRequestN.getOldPassword());
				pwd0 = pwd0.toLowerCase();
				String pwd1 = RequestSigner.md5(actionRequestN.getNewPassword());
				pwd1 = pwd1.toLowerCase();
				Data.put("oldpwd", PasswordHasher.encrypt(pwd0 , getPublicKey(act)));
				Data.put("newpwd", PasswordHasher.encrypt(pwd1 , getPublicKey(act)));

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				// Any failure in this method, including password encryption, returns null instead
				// of a partly built request.
				e.printStackTrace();
				return null;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 绑定手机验证
	 * 
	 * @param act
	 * @param bindPrm
	 * @return
	 */
	public static RequestParams2 buildBindChkRequest(Context act,
			BindParams bindPrm) {
		// Requires bindPrm. The phone number is sent as given, while the password is transformed.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (bindPrm != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_BIND_CHK);
			try {
				JSONObject Data = new JSONObject();
				Data.put("sId", bindPrm.getSessionId());
				String pwd0 = RequestSigner.md5(bindPrm.getPassword());
				pwd0 = pwd0.toLowerCase();
				// The password uses the same md5, lower-case and public-key encryption as
				// registration and login.
				Data.put("pwd", PasswordHasher.encrypt(pwd0 , getPublicKey(act)));
				Data.put("tele", bindPrm.getTele());

				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);

				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 绑定手机确认
	 * 
	 * @param act
	 * @param bindConfirmPrm
	 * @return
	 */
	public static RequestParams2 buildBindConfirmRequest(Context act,
			BindConfirmParams bindConfirmPrm) {
		// The "data" object is whatever BindConfirmParams.toJson returns.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (bindConfirmPrm != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_BIND_CONFIRM);
			try {
				// The confirmation fields come entirely from BindConfirmParams, with nothing added
				// here.
				JSONObject Data = bindConfirmPrm.toJson();
				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 查找充值记录
	 * 
	 * @param act
	 * @param payRecord
	 * @return
	 */
	public static RequestParams2 buildQueryPayRecordRequest(Context act,
			PayRecordParams payRecord) {
		// The query filters come from PayRecordParams.toJson and are sent as "data".
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (payRecord != null && gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_QUERY_PAY_RECORD);
			try {
				// No session id is added here, so any session field must come from
				// PayRecordParams.
				JSONObject Data = payRecord.toJson();
				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				JSONObject allData = new JSONObject();
				allData.put("data", Data);
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * 查询浮标
	 * 
	 * @param act
	 * @return
	 */
	public static RequestParams2 buildQueryFloatIcoRequest(Context act) {
		// Takes no caller input. The payload holds only the game and device descriptions.
		RequestParams2 ret = null;
		DeviceInfo2 devInfo = getDevInfo(act);
		GameInfo gi = getGameInfo(act);
		if (gi != null && devInfo != null) {
			ret = new RequestParams2();
			ret.setVer(getProtocolArg(act));
			ret.setDevCode(getDevCode(act));
			ret.setId(currentTimestamp());
			ret.setActionId(ACTION_QUERY_FLOAT_ICO);
			try {
				JSONObject gameInfoData = new JSONObject();
				gi.writeTo(gameInfoData);
				JSONObject devInfoData = new JSONObject();
				devInfo.writeTo(devInfoData);
				// There is no "data" member, as in the version-update requests.
				JSONObject allData = new JSONObject();
				allData.put("gameInfo", gameInfoData);
				allData.put("devInfo", devInfoData);
				ret.setData(CryptoUtil.encrypt(getSecretKey(act).getBytes(), allData
						.toString().getBytes("UTF8")));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 数据签名
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(ret.getId()));
			map.put("ver", ret.getVer());
			map.put("devCode", ret.getDevCode());
			map.put("actionId", ret.getActionId());
			map.put("data", ret.getData());
			ret.setSign(RequestSigner.sign(map, getMd5Key(act)));
		}
		return ret;
	}

	/**
	 * Lazily creates the shared GameInfo. For example, a game id of "" or null leaves the cache
	 * empty, returns null and retries on the next call. Once a GameInfo is created, the same
	 * object is returned for the life of the process.
	 */
	public static GameInfo getGameInfo(Context act) {
		if (null == cachedGameInfo) {
			String gameId0 = getGameId(act);
			if (null != gameId0 && gameId0.length() > 0) {
				cachedGameInfo = new GameInfo(gameId0, act);
			}
		}
		return cachedGameInfo;
	}

	/**
	 * Lazily creates the shared DeviceInfo2 on first use and returns the same instance afterwards.
	 */
	public static DeviceInfo2 getDevInfo(Context act) {
		if (null == cachedDevInfo) {
			cachedDevInfo = new DeviceInfo2(act);
		}
		return cachedDevInfo;
	}

	/**
	 * 获取当前时间戳（毫秒），不是字符串，是数字
	 * 
	 * @return
	 */
	public static long currentTimestamp() {
		// Milliseconds since the epoch; two requests built within the same millisecond receive the
		// same id.
		long id = System.currentTimeMillis();
		return id;
	}

	/**
	 * Returns the devCode field when it is non-empty, otherwise the manifest value. The manifest
	 * is read again on every call because the value found there is never stored into the field.
	 */
	public static String getDevCode(Context act) {
		String devCode0;
		if (!TextUtils.isEmpty(devCode)) {
			devCode0 = devCode;
		} else {
			try {
				ApplicationInfo info = act.getPackageManager()
						.getApplicationInfo(act.getPackageName(),
								PackageManager.GET_META_DATA);
				// Returns "" when the app declares no meta-data at all.
				if (info == null || info.metaData == null) {
					return "";
				}
				// Bundle.getString returns null when the key is absent, so callers can receive
				// null as well as "".
				return info.metaData.getString(DEVCODE_META_NAME);
			} catch (PackageManager.NameNotFoundException e) {
				// The package-lookup failure is logged under the meta-data name and turned into
				// "".
				LogUtil.e(DEVCODE_META_NAME, e.toString());
				return "";
			}
		}
		return devCode0;
	}

	/**
	 * Same lookup order as getDevCode. getGameInfo treats both null and "" from here as "no game
	 * id" and creates nothing.
	 */
	public static String getGameId(Context act) {
		String gameId0;
		if (!TextUtils.isEmpty(gameId)) {
			gameId0 = gameId;
		} else {
			try {
				ApplicationInfo info = act.getPackageManager()
						.getApplicationInfo(act.getPackageName(),
								PackageManager.GET_META_DATA);
				if (info == null || info.metaData == null) {
					return "";
				}
				// A missing manifest entry yields null, which keeps every builder returning null.
				return info.metaData.getString(GAMEID_META_NAME);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(GAMEID_META_NAME, e.toString());
				return "";
			}
		}
		return gameId0;
	}

	/**
	 * Same lookup order, except the manifest value is read as a float and converted to text.
	 */
	public static String getProtocolArg(Context act) {
		String protocolArg0;
		if (!TextUtils.isEmpty(protocolArg)) {
			protocolArg0 = protocolArg;
		} else {
			try {
				ApplicationInfo info = act.getPackageManager()
						.getApplicationInfo(act.getPackageName(),
								PackageManager.GET_META_DATA);
				if (info == null || info.metaData == null) {
					return "";
				}
				// A float entry of 1.5 becomes "1.5". When the key is absent, Bundle.getFloat
				// returns 0.0f, so the result is "0.0" rather than "".
				return String.valueOf(info.metaData.getFloat(PROTOCOL_ARG_META_NAME));
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(PROTOCOL_ARG_META_NAME, e.toString());
				return "";
			}
		}
		return protocolArg0;
	}

	/**
	 * Supplies the key RequestSigner.sign uses in every builder, with the same field-then-manifest
	 * order.
	 */
	public static String getMd5Key(Context act) {
		String md5Key0;
		if (!TextUtils.isEmpty(md5Key)) {
			md5Key0 = md5Key;
		} else {
			try {
				ApplicationInfo info = act.getPackageManager()
						.getApplicationInfo(act.getPackageName(),
								PackageManager.GET_META_DATA);
				if (info == null || info.metaData == null) {
					return "";
				}
				// Read as a string; an absent key gives null.
				return info.metaData.getString(MD5KEY_META_NAME);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(MD5KEY_META_NAME, e.toString());
				return "";
			}
		}
		return md5Key0;
	}

	/**
	 * Supplies the key whose bytes every builder passes to CryptoUtil.encrypt, looked up the same
	 * way as the other values.
	 */
	public static String getSecretKey(Context act) {
		String secretKey0;
		if (!TextUtils.isEmpty(secretKey)) {
			secretKey0 = secretKey;
		} else {
			try {
				ApplicationInfo info = act.getPackageManager()
						.getApplicationInfo(act.getPackageName(),
								PackageManager.GET_META_DATA);
				if (info == null || info.metaData == null) {
					return "";
				}
				// Read as a string; an absent key gives null.
				return info.metaData.getString(SECRET_KEY_META_NAME);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(SECRET_KEY_META_NAME, e.toString());
				return "";
			}
		}
		return secretKey0;
	}

    /**
     * Supplies the key PasswordHasher.encrypt uses for every password the builders send.
     */
    public static String getPublicKey(Context act) {
        String publicKey0;
        if (!TextUtils.isEmpty(publicKey)) {
            publicKey0 = publicKey;
        } else {
            try {
                ApplicationInfo info = act.getPackageManager()
                        .getApplicationInfo(act.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (info == null || info.metaData == null) {
                    return "";
                }
                // Read as a string; an absent key gives null.
                return info.metaData.getString(PUBLIC_KEY_META_NAME);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(PUBLIC_KEY_META_NAME, e.toString());
                return "";
            }
        }
        return publicKey0;
    }

	/**
	 * Looks up the application label through the application context's package manager. Flags of 0
	 * are used because no meta-data is needed for the label.
	 */
	public static String getAppName(Context act) {
		ApplicationInfo aInfo = null;
		PackageManager pm = null;
		try {
			pm = act.getApplicationContext().getPackageManager();
			aInfo = pm.getApplicationInfo(act.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The label is returned cast to String, as PackageManager.getApplicationLabel returns a
		// CharSequence.
		return (String) pm.getApplicationLabel(aInfo);
	}

}
