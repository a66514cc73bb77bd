/*
 * Builds signed request packets for server actions and unpacks the server's replies into
 * JsonResult objects. Each build method takes the cached game and device descriptions from
 * getGameInfo and getDeviceInfo and wraps them, with an optional payload, into one JSON object.
 * That object becomes the request's data: encrypted with DesEdeCipher in buildGamePacket and
 * buildBillPacket, plain text in buildPlainPacket. The method then signs id, ver, devCode,
 * actionId and data through SignUtil with the MD5 key. The keys, game id and protocol version come
 * from GameConfig, which configureSdk fills through its setters. parseResponse and
 * parsePlainResponse do the reverse and give null when the reply is missing or malformed.
 */
package com.galvirix.datalib.encrypt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.DeviceInfo;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.encrypt.model.GameInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.JsonResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The action names below are plain strings passed to the build methods as actionId. An actionId
 * goes both into the request and into the signed parameter string, so changing a value changes
 * every signature made for that action.
 */
public class ProtocolHelper {
    
    /**
     * 查询token
     */
    public static final String CUT_GET_TOKEN = "cutgettoken";
    
    public static final String CUT_SEND_POST = "cutsendpost";

    /**
     * 发回复
     */
    public static final String CUT_REPLY = "cutreply";

    /**
     * 基本信息
     */
    public static final String VIEW_USER = "viewuser";

    public static final String GET_USER_FOLLOW = "getuserfollow";

    public static final String GET_POSTS = "getposts";

    public static final String VIEW_USER_GAMES = "viewusergames";
    public static final String VIEW_USER_REPLY = "viewuserreply";
    public static final String QUERY_TOPICS = "querytopics";

    /**
     * 通知
     */
    public static final String GET_NOTICE_INFO = "getnoticeinfo";

    public static final String SDK_NOTIFY = "sdknotify";

    /**
     * SDK开始
     */
    public static final String SDK_START = "sdk_sdkstart";

    /**
     * 扫描信息
     */
    public static final String SDK_SCAN_INFO = "sdk_scaninfo";

    /**
     * 密码登录
     */
    public static final String SDK_LOGIN_PWD = "sdk_loginpwd";

    /**
     * 自动登录
     */
    public static final String SDK_LOGIN_AUTO = "sdk_loginauto";

    /**
     * 密码登录结果
     */
    public static final String SDK_LOGIN_PWD_RET = "sdk_loginpwd_ret";

    /**
     * 自动登录结果
     */
    public static final String SDK_LOGIN_AUTO_RET = "sdk_loginauto_ret";

    /**
     * 注销登录
     */
    public static final String SDK_LOGOUT = "sdk_logout";

    /**
     * 手机号注册
     */
    public static final String SDK_REG_TEL = "sdk_regtel";

    /**
     * 快速注册
     */
    public static final String SDK_REG_FAST = "sdk_regfast";

    /**
     * 手机号注册结果
     */
    public static final String SDK_REG_TEL_RET = "sdk_regtel_ret";

    /**
     * 快速注册结果
     */
    public static final String SDK_REG_FAST_RET = "sdk_regfast_ret";

    /**
     * 打开支付界面
     */
    public static final String SDK_OPEN_PAY = "sdk_openpay";

    /**
     * SDK开始支付
     */
    public static final String SDK_START_PAY = "sdk_startpay";

    /**
     * SDK支付结果
     */
    public static final String SDK_PAY_RET = "sdk_pay_ret";

    /**
     * SDK关闭
     */
    public static final String SDK_CLOSE = "sdk_close";

    /**
     * 按包名查询应用信息
     */
    public static final String QUERY_APP_INFO_PKG = "queryappinfopkg";

    /**
     * 点击悬浮图标
     */
    public static final String SDK_CLICK_ICO = "sdk_clickico";

    /**
     * 打开悬浮图标
     */
    public static final String SDK_OPEN_ICO = "sdk_openico";

    /**
     * 更新SDK
     */
    public static final String SDK_UPDATE_SDK = "sdk_updatesdk";
    public static final String SDK_UPDATE_GAME = "sdk_updategame";

    /**
     * 更新SDK结果
     */
    public static final String SDK_UPDATE_SDK_RET = "sdk_updatesdk_ret";
    public static final String SDK_UPDATE_GAME_RET = "sdk_updategame_ret";

    /**
     * 下载SDK
     */
    
    public static final String SDK_DOWNLOAD_SDK = "sdk_downloadsdk";
    public static final String SDK_DOWNLOAD_GAME = "sdk_downloadgame";

    /**
     * 下载SDK结果
     */
    public static final String SDK_DOWNLOAD_RET = "sdk_download_ret";
    public static final String SDK_DOWNLOAD_GAME_RET = "sdk_downloadgame_ret";

    /**
     * 展示提示信息
     */
    public static final String SDK_SHOW_MSG = "sdk_showmsg";
    public static final String SDK_SHOW_MSG_RET = "sdk_showmsg_ret";

    /**
     * 缓存的游戏信息和设备信息
     */
    private static GameInfo cachedGameInfo;
    /**
     * Both caches are static, so every caller in the process shares one instance of each.
     * cachedDeviceInfo is rebuilt only when getDeviceInfo finds it missing or finds its host
     * version empty.
     */
    private static DeviceInfo cachedDeviceInfo;

    /**
     * 按ID查询应用信息
     */
    public static final String QUERY_APP_INFO_ID = "queryappinfoid";
    
    /**
     * 快速注册
     */
    public static final String REG_FAST = "regfast";

    /**
     * 手机号注册
     */
    public static final String REG_TEL = "regtel";

    public static final String REG_TEL_CHK = "regtelchk";

    /**
     * 密码登录
     */
    public static final String PWD_LOGIN = "pwdlogin";

    /**
     * 自动登录
     */
    public static final String AUTO_LOGIN = "autologin";

    /**
     * 登出
     */
    public static final String LOGOUT = "logout";

    public static final String CHANGE_CHK = "changeChk";

    /**
     * 查询支付方式
     */
    public static final String QUERY_PAY_WAY = "querypayway";

    /**
     * 平级支付方式
     */
    public static final String QUERY_PAY_WAY_FLAT = "querypaywayflat";

    /**
     * 网页支付
     */
    public static final String WEB_PAY = "webpay";

    /**
     * SDK支付
     */
    public static final String SDK_PAY = "sdkpay";

    /**
     * 支付通知
     */
    public static final String NOTIFY_PAY = "notifypay";

    /**
     * 查询支付结果
     */
    public static final String QUERY_PAY_RET = "querypayret";

    /**
     * 修改昵称
     */
    public static final String MODIFY_NICKNAME = "modifynickname";

    /**
     * 修改头像
     */
    public static final String MODIFY_HEAD = "modifyhead";

    /**
     * 修改密码
     */
    public static final String MODIFY_PWD = "modifypwd";

    /**
     * 绑定校验
     */
    public static final String BIND_CHK = "bindChk";

    /**
     * 确认绑定
     */
    public static final String BIND_CONFIRM = "bindconfirm";

    /**
     * 查询支付记录
     */
    public static final String QUERY_PAY_RECORD = "querypayrecord";

    public static final String ACTION_CCC = "ccc";

    public static final String COMP_BILL = "compbill";

    /**
     * 下载PC客户端
     */
    public static final String DOWNLOAD_PC = "downloadpc";

    public static final String CUT_UPLOAD_APP = "cutuploadapp";
    
    public static final String CUT_UPDATE_UI = "cutupdateui";

    /**
     * 配置接入SDK的游戏参数
     *
     * @param devCode     游戏的产品ID
     * @param gameId      游戏ID
     * @param md5Key      用MD5验证签名的密钥
     * @param newSecret   加密密钥
     * @param publicKey   通信公钥
     * @param protocolArg 协议版本
     */
    public static void configureSdk(String devCode, String gameId, String md5Key,
                                    String newSecret, String publicKey,
                                    String protocolArg) {
        // The six values go straight into GameConfig setters, and the build and parse methods read
        // them back through the getters that take a context. A packet therefore uses only the
        // values set before it was built.
        GameConfig.setDevCode(devCode);
        GameConfig.setGameId(gameId);
        GameConfig.setMd5Key(md5Key);
        // The bytes of this secret are used both to encrypt request data and to decrypt response
        // data, so changing it affects both directions at once.
        GameConfig.setSecretKey(newSecret);
        GameConfig.setPublicKey(publicKey);
        GameConfig.setProtocolArg(protocolArg);
    }

    /**
     * 构建请求包
     *
     * @param context  应用上下文
     * @param actionId 动作名
     * @param json     JSON对象
     */
    public static ActionRequest buildGamePacket(Context context, String actionId, JsonModel json) {

        ActionRequest request = null;
        DeviceInfo dev = getDeviceInfo(context);
        GameInfo game = getGameInfo(context);

        // getDeviceInfo always returns an object, so this guard fails only when getGameInfo finds
        // no game id. In that case no request is made and the method returns null, which callers
        // must handle.
        if (game != null && dev != null) {

            request = new ActionRequest();
            request.setVer(GameConfig.getProtocolArg(context));
            request.setDevCode(GameConfig.getDevCode(context));
            // The id is the wall-clock time in milliseconds, so the signature changes on every
            // call even for identical payloads.
            request.setId(currentTimeMillis());
            request.setActionId(actionId);

            try {
                JSONObject gameJson = game.toJson();
                JSONObject devJson = dev.toJson();

                JSONObject jsonReq = new JSONObject();
                jsonReq.put("gameInfo", gameJson);
                jsonReq.put("devInfo", devJson);
                // When json is null the data key is left out entirely rather than stored as JSON
                // null.
                if (json != null) {
                    jsonReq.put("data", json.toJson());
                }

                // The payload is encoded as UTF-8, while the key bytes come from getBytes() with
                // the platform default charset.
                request.setData(DesEdeCipher.encrypt(GameConfig.getSecretKey(
                        context).getBytes(), jsonReq.toString().getBytes("UTF8")));

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalStateException e) {
                // A model or the cipher could not build its part; the caller answers 1030.
                e.printStackTrace();
                return null;
            }

            // Signing has to come after encryption because data is one of the signed fields, so
            // the signature covers the ciphertext and not the plaintext JSON. SignUtil sorts these
            // five keys case-insensitively into the order actionId, data, devCode, id, ver.
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(request.getId()));
            params.put("ver", request.getVer());
            params.put("devCode", request.getDevCode());
            params.put("actionId", request.getActionId());
            params.put("data", request.getData());

            // Example: take id=5, ver=1, devCode=d, actionId=logout and data=X. The signed text is
            // actionId=logoutdata=XdevCode=did=5ver=1 followed by the MD5 key, and the lowercase
            // MD5 hex of that text becomes sign.
            String sign = SignUtil.signParams(params,
                    GameConfig.getMd5Key(context));
            request.setSign(sign);
        }

        return request;
    }

    /**
     * 构建有账单请求包
     *
     * @param context  应用上下文
     * @param actionId 动作名
     * @param gameBill 账单对象
     * @param json     JSON对象
     */
    public static ActionRequest buildBillPacket(Context context,
                                                String actionId, BillInfo gameBill, JsonModel json) {

        ActionRequest request = null;
        DeviceInfo dev = getDeviceInfo(context);
        GameInfo game = getGameInfo(context);

        // This is the same guard as in buildGamePacket. gameBill is used only inside it and must
        // not be null, because a NullPointerException is not among the caught exceptions.
        if (game != null && dev != null) {

            request = new ActionRequest();
            request.setVer(GameConfig.getProtocolArg(context));
            request.setDevCode(GameConfig.getDevCode(context));
            request.setId(currentTimeMillis());
            request.setActionId(actionId);

            try {
                // The bill is serialized with buildJson, not toJson, and sits under the key
                // gameBill next to gameInfo and devInfo.
                JSONObject billJson = gameBill.buildJson();
                JSONObject gameJson = game.toJson();
                JSONObject devJson = dev.toJson();

                JSONObject jsonReq = new JSONObject();
                jsonReq.put("gameBill", billJson);
                jsonReq.put("gameInfo", gameJson);
                jsonReq.put("devInfo", devJson);
                if (json != null) {
                    jsonReq.put("data", json.toJson());
                }

                request.setData(DesEdeCipher.encrypt(GameConfig.getSecretKey(
                        context).getBytes(), jsonReq.toString().getBytes("UTF8")));

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalStateException e) {
                // A model or the cipher could not build its part; the caller answers 1030.
                e.printStackTrace();
                return null;
            }

            // The bill is not a signed field of its own; the signature covers it only through the
            // encrypted data string.
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(request.getId()));
            params.put("ver", request.getVer());
            params.put("devCode", request.getDevCode());
            params.put("actionId", request.getActionId());
            params.put("data", request.getData());

            String sign = SignUtil.signParams(params,
                    GameConfig.getMd5Key(context));
            request.setSign(sign);
        }
        return request;
    }

    /**
     * 解析响应到JSON对象
     *
     * @param context  应用上下文
     * @param response 响应
     */
    public static JsonResult parseResponse(Context context, JSONObject response) {
        // A null response gives null, the same value every failure below returns, so callers
        // cannot tell missing input from a bad reply.
        if (response == null) {
            return null;
        }

        try {
            // optString yields "" rather than null for a missing key, so the decrypt call always
            // receives a non-null string.
            String data = response.optString("data");
            // Decryption uses the same secret-key bytes that buildGamePacket and buildBillPacket
            // encrypt with.
            String decodeData = DesEdeCipher.decrypt(GameConfig.getSecretKey(context).getBytes(), data.getBytes("UTF8"));
            String aId = response.optString("actionId");
            // The reply's actionId serves as the log tag. decodeData is checked for null here and
            // again by isEmpty below, which treats null and empty alike.
            Log.d(aId, "decode length=" + (decodeData == null ? 0 : decodeData.length()));

            if (TextUtils.isEmpty(decodeData)) {
                return null;
            }

            // nextValue accepts any JSON value, so a reply that decodes to an array, string or
            // number is rejected by the instanceof check instead of throwing.
            Object json = new JSONTokener(decodeData).nextValue();
            if (!(json instanceof JSONObject)) {
                return null;
            }

            JSONObject jsonObject = (JSONObject) json;
            JSONObject jsonState = jsonObject.optJSONObject("state");
            if (jsonState == null) {
                return null;
            }

            // optInt gives 0 when state has no code, the same value as ResultCode.CODE_0. data and
            // extData may each be null in the result.
            int code = jsonState.optInt("code");
            String message = jsonState.optString("msg");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            JSONObject extData = jsonObject.optJSONObject("extData");

            JsonResult result = new JsonResult(code, message, jsonData);
            result.setExtra(extData);
            return result;

        } catch (JSONException e) {
            return null;

        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 构建明文请求包
     *
     * @param context  应用上下文
     * @param actionId 动作名
     * @param json     JSON对象
     */
    public static ActionRequest buildPlainPacket(Context context, String actionId, JsonModel json) {

        System.out.println("jsonInfo:" + json);
        ActionRequest request = null;
        DeviceInfo dev = getDeviceInfo(context);
        GameInfo game = getGameInfo(context);

        if (game != null && dev != null) {

            request = new ActionRequest();
            request.setVer(GameConfig.getProtocolArg(context));
            request.setDevCode(GameConfig.getDevCode(context));
            request.setId(currentTimeMillis());
            request.setActionId(actionId);

            try {
                JSONObject gameJson = game.toJson();
                JSONObject devJson = dev.toJson();

                JSONObject jsonReq = new JSONObject();
                jsonReq.put("gameInfo", gameJson);
                jsonReq.put("devInfo", devJson);
                if (json != null) {
                    jsonReq.put("data", json.toJson());
                }

                // Here data holds the JSON text itself, so the signature covers the plaintext. No
                // encoding or cipher exception can arise, which is why only JSONException is
                // caught.
                request.setData(jsonReq.toString());

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(request.getId()));
            params.put("ver", request.getVer());
            params.put("devCode", request.getDevCode());
            params.put("actionId", request.getActionId());
            params.put("data", request.getData());

            String sign = SignUtil.signParams(params,
                    GameConfig.getMd5Key(context));
            request.setSign(sign);
        }

        return request;
    }

    /**
     * 解析明文响应到JSON对象
     *
     * @param context  应用上下文
     * @param response 响应
     */
    public static JsonResult parsePlainResponse(Context context,
                                                JSONObject response) {
        JsonResult result = null;

        if (response == null) {
            return null;
        }

        try {
            String data = response.optString("data");
            String aId = response.optString("actionId");
            // data is parsed directly as JSON text with no decryption, matching buildPlainPacket.
            // optString never yields null, so calling length is safe even when the key is absent.
            Log.d(aId, "data length=" + data.length());

            if (TextUtils.isEmpty(data)) {
                return null;
            }

            Object json = new JSONTokener(data).nextValue();
            if (!(json instanceof JSONObject)) {
                return null;
            }

            JSONObject jsonObject = (JSONObject) json;
            JSONObject jsonState = jsonObject.optJSONObject("state");
            if (jsonState == null) {
                return null;
            }

            int code = jsonState.optInt("code");
            String message = jsonState.optString("msg");
            // Unlike parseResponse, this method does not read extData and catches only
            // JSONException.
            JSONObject jsonData = jsonObject.optJSONObject("data");

            result = new JsonResult(code, message, jsonData);

        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取游戏信息，SDK维护内部缓存
     *
     * @param context 应用上下文
     */
    public static GameInfo getGameInfo(Context context) {
        // The first call that finds a non-empty game id builds the GameInfo from that id and this
        // context; later calls only refresh that instance. A changed game id or a different
        // context is therefore not picked up. A null or empty id leaves the cache empty and
        // returns null, which makes every build method return null.
        if (null == cachedGameInfo) {
            String str = GameConfig.getGameId(context);
            if (str != null) {
                if (str.length() > 0) {
                    cachedGameInfo = new GameInfo(str, context);
                    // refresh runs right after creation and on every later call, so each packet
                    // carries freshly refreshed game fields.
                    cachedGameInfo.refresh();
                }
            }
        } else {
            cachedGameInfo.refresh();
        }
        return cachedGameInfo;
    }

    /**
     * 获取设备信息，SDK维护内部缓存
     *
     * @param context 应用上下文
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // 无缓存或缓存的版本为空时重新创建
        if (cachedDeviceInfo == null || TextUtils.isEmpty(cachedDeviceInfo.getSdkHostVersion())) {
            // There is no refresh, unlike getGameInfo. Once the host version is non-empty, the
            // same DeviceInfo, built with the context of that call, is returned for the life of
            // the process.
            cachedDeviceInfo = new DeviceInfo(context);
        }
        return cachedDeviceInfo;
    }

    /**
     * 取系统当前时间毫秒数
     */
    public static long currentTimeMillis() {
        // This is the single source of request ids for all three build methods.
        return System.currentTimeMillis();
    }

    /**
     * 获取APP名称
     *
     * @param context 应用上下文
     */
    public static String getAppName(Context context) {

        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            // The method looks up the calling package's own ApplicationInfo with no flags and
            // returns its display label cast to String.
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
