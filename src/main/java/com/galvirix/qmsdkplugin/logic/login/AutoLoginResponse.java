/*
 * Handles the server's reply to an automatic login started by LoginFlow.startAutoLogin. It
 * dismisses the waiting dialog and then branches on the result code. On success it stores the
 * account and user info, notifies listeners and may prompt for phone binding. On code 100 or any
 * other failure it reopens the account dialog. Every branch writes the account to the cache with a
 * state number, and the login result is then reported with the elapsed time.
 */
package com.galvirix.qmsdkplugin.logic.login;

import android.text.TextUtils;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.logic.PluginManager;
import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class AutoLoginResponse implements IDataResponse {
    final LoginFlow loginFlow;
    final CloseableDialog dialog;
    final String account;
    /**
     * This is the token passed to startAutoLogin. It is cached when the reply carries no new
     * token, and again on code 100.
     */
    final String defaultName;
    final long startTime;

    AutoLoginResponse(LoginFlow loginFlow, CloseableDialog dialog, String account, String defaultName, long startTime) {
        this.loginFlow = loginFlow;
        this.dialog = dialog;
        this.account = account;
        this.defaultName = defaultName;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        // Assumes data is a UserInfo2. handleResult reads its fields only after checking for code
        // 2000.
        UserInfo2 info = (UserInfo2)data;
        handleResult(code, msg, info);
    }

    public void handleResult(int code, String msg, UserInfo2 info) {
        dialog.dismiss();
        // Success needs code 2000 and a non-empty account id. Code 2000 with an empty id falls
        // through to the final branch.
        if (code == 2000 && !TextUtils.isEmpty(info.getAccountId())) {
            ToastUtil.showToast(loginFlow.activity, "自动登录成功");

            // 更新用户列表缓存
            AccountCacheManager.getInstance().saveAccount(new AccountInfo(account,
                    TextUtils.isEmpty(info.getQt()) ? defaultName : info.getQt(), 1, ProtocolHelper.currentTimeMillis()));

            // extra2 becomes the platform id, extra1 the app id and extra3 the uid.
            UserInfo userInfo = new UserInfo(account, info.getSId(),
                    info.getAccountId(), info.getNickName());
            userInfo.setWdjPlatformId(info.getExtra2());
            userInfo.setWdjAppId(info.getExtra1());
            userInfo.setWdjUid(info.getExtra3());
            PluginAPI.setUserInfo(userInfo);

            // 登录成功通知
            loginFlow.notifyLoginResult(true, userInfo);

            // When the bind prompt is shown, its buttons finish the activity. Otherwise the
            // activity is finished here and the login notice may be downloaded.
            if (!loginFlow.promptBindPhone(userInfo.getQmId())) {
                loginFlow.activity.finish();

                NoticeDialog data = PluginManager.getInstance().getConfig("loginNotice");
                if (data != null && data.shouldShow()) {
                    PluginManager.getInstance().downloadByKey("loginNotice");
                } else if (GlobalScreenShot.isNeedSendPost(loginFlow.activity)) {
                }
            }
        } else if (code == 100) {
            // Code 100 keeps the given token in the cache with state 2 and reopens the account
            // dialog with "QMPassWord" as its second argument.
            ToastUtil.showToast(loginFlow.activity, msg);

            // 更新账号缓存
            AccountCacheManager.getInstance().saveAccount(new AccountInfo(account,
                    defaultName, 2, ProtocolHelper.currentTimeMillis()));
            loginFlow.activity.showAccountDialog(account, "QMPassWord", false);
        } else {
            ToastUtil.showToast(loginFlow.activity, "自动登陆失败，请手动登陆");

            // Other codes store an empty token with state 3. getValidAccounts then skips this
            // account because its token is empty.
            AccountCacheManager.getInstance().saveAccount(new AccountInfo(account,
                    "", 3, ProtocolHelper.currentTimeMillis()));
            loginFlow.activity.showAccountDialog(account, "", false);
        }

        // The session id falls back to an empty string when there is no session or the session has
        // no account id.
        String sessionId = "";
        UserInfo2 session = UserMgr.getInstance().getSession();
        if (session != null) {
            sessionId = session.getAccountId();
            if (sessionId == null) {
                sessionId = "";
            }
        }

        // Type 1 marks the auto-login path, while the manual-login handlers report 0.
        TrackMgr.getInstance().reportLoginResult(loginFlow.activity, 1, sessionId, code
                , (int) (System.currentTimeMillis() - startTime), null);
    }
}
