/*
 * Handles the server's reply to a manual login started by LoginFlow.loginByRequest. After
 * dismissing the progress dialog, it updates the account cache and passes the result to the
 * caller's callback. On success it also publishes the user info and broadcasts the login. Unlike
 * LoginResponseHandler, it neither prompts for phone binding nor finishes the activity.
 */
package com.galvirix.qmsdkplugin.logic.login;

import android.text.TextUtils;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.LoginInfo;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.ui.dialog.ManualLoginDialog;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class DelegatingLoginResponse implements IDataResponse {

    final LoginFlow loginFlow;
    final ManualLoginDialog dialog;
    final LoginInfo request;
    final IDataResponse callback;
    final long startTime;

    DelegatingLoginResponse(LoginFlow loginFlow, ManualLoginDialog dialog, LoginInfo request, IDataResponse callback, long startTime) {
        this.loginFlow = loginFlow;
        this.dialog = dialog;
        this.request = request;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        // Assumes data is a UserInfo2. Its fields are read only after checking for code 2000.
        UserInfo2 info = (UserInfo2)data;
        handleResult(code, msg, info);
    }

    public void handleResult(int code, String msg, UserInfo2 info) {
        dialog.dismiss();
        // Example: code 2000 with an empty account id goes to the final branch, so the cached
        // token is cleared and the callback gets 2000.
        if (code == 2000 && !TextUtils.isEmpty(info.getAccountId())) {
            ToastUtil.showToast(loginFlow.activity, "登录成功");
            AccountCacheManager.getInstance().saveAccount(new AccountInfo(request.getQmId(), info.getQt(), 1, ProtocolHelper.currentTimeMillis()));

            // 返回登陆成功消息
            callback.onResponse(2000, "", info);

            // This is built after the caller's callback has run, so PluginAPI.setUserInfo has not
            // yet been called for this login when the callback runs.
            UserInfo userInfo = new UserInfo(request.getQmId(), info.getSId(),
                    info.getAccountId(), info.getNickName());
            userInfo.setWdjPlatformId(info.getExtra2());
            userInfo.setWdjAppId(info.getExtra1());
            userInfo.setWdjUid(info.getExtra3());
            PluginAPI.setUserInfo(userInfo);
            // 登录成功通知
            loginFlow.notifyLoginResult(true, userInfo);
        } else if (code == 100){
            // 返回登陆失败消息
            callback.onResponse(code, msg, info);
        } else {
            // Code 100 leaves the cache unchanged. Every other failure stores an empty token with
            // state 3, which removes the account from getValidAccounts.
            AccountCacheManager.getInstance().saveAccount(new AccountInfo(request.getQmId(), "", 3, ProtocolHelper.currentTimeMillis()));
            callback.onResponse(code, msg, info);
        }

        String sessionId = "";
        UserInfo2 session = UserMgr.getInstance().getSession();
        if (session != null) {
            sessionId = session.getAccountId();
            if (sessionId == null) {
                sessionId = "";
            }
        }

        // Type 0 marks a manual login, matching the reportLogin call in loginByRequest.
        TrackMgr.getInstance().reportLoginResult(loginFlow.activity, 0, sessionId, code
                , (int) (System.currentTimeMillis() - startTime), null);
    }
}
