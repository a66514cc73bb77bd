/*
 * Drives login for a QMActivity. It filters the cached accounts and starts automatic or password
 * login through UserMgr, showing a non-cancellable dialog and sending tracking events. The
 * response handlers then call back into notifyLoginResult and promptBindPhone. Results reach the
 * host in two ways: a broadcast limited to the app's package, and a message to the handler
 * registered for the activity's login type. The listener and response classes in this package read
 * the activity field directly to show dialogs and to finish the login screen.
 */
package com.galvirix.qmsdkplugin.logic.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.LoginInfo;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.logic.EventType;
import com.galvirix.qmsdkplugin.logic.HandlerRegistry;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.ui.dialog.AutoLoginDialog;
import com.galvirix.qmsdkplugin.ui.dialog.ManualLoginDialog;
import com.galvirix.datalib.util.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 登录流程类，负责登录
 */
public class LoginFlow {
    /**
     * loginType on this activity selects which registered handler receives the result.
     */
    QMActivity activity;

    public LoginFlow(QMActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports failure (code 301, no user info) before closing the screen.
     */
    public void cancelLogin() {
        // 登录失败
        notifyLoginResult(false, null);
        activity.finish();
    }

    /**
     * 获取有效账号列表
     */
    public List<AccountInfo> getValidAccounts() {
        List<AccountInfo> oList = AccountCacheManager.getInstance().getAccountList();
        List<AccountInfo> nList = new ArrayList<>();
        for (AccountInfo account : oList) {
            // An account counts only when it has both a name and a non-empty token. Failed logins
            // store an empty token, so they drop out here.
            if (!TextUtils.isEmpty(account.getAccount()) && !TextUtils.isEmpty(account.getQt())) {
                nList.add(account);
            }
        }

        return nList;
    }

    /**
     * 判断是否有有效账号
     */
    public boolean hasValidAccounts() {
        int size = getValidAccounts().size();
        return size > 0;
    }

    /**
     * 自动登录
     *
     * @param account 玩家账号
     * @param qt      登录token
     * @param catchImaeFlag      是否使用自动登录对话框
     */
    public boolean startAutoLogin(String account, String qt, boolean catchImaeFlag) {
        // Returns false only for an empty account. Otherwise it returns true right away, and the
        // result arrives later through AutoLoginResponse.
        boolean bRet = true;
        if (TextUtils.isEmpty(account)) {
            bRet = false;
        } else {
            LoginInfo info = new LoginInfo(activity);
            info.setQmId(account);
            info.setQt(qt);
            CloseableDialog dialog;
            // With the flag set, the auto-login dialog gets a callback that drops the session and
            // switches to the account dialog. Without it, a plain ManualLoginDialog is shown.
            if (catchImaeFlag) {
                dialog = new AutoLoginDialog(activity, account);
                // The dialog is not cancellable, so the user cannot dismiss it. AutoLoginResponse
                // dismisses it when the reply arrives.
                dialog.setCancelable(false);
                ((AutoLoginDialog) dialog).setCallback(new BindPhoneListener(this,account,qt));
            } else {
                dialog = new ManualLoginDialog(activity, account);
                dialog.setCancelable(false);
            }
            dialog.show();
            // Timing starts after the dialog is shown and before tracking and the request, so the
            // reported duration covers the whole round trip.
            long start_time = System.currentTimeMillis();
            String sessionId = "";
            UserInfo2 session = UserMgr.getInstance().getSession();
            if (session != null) {
                sessionId = session.getAccountId();
                if (sessionId == null) {
                    sessionId = "";
                }
            }
            // Type 1 in the tracker marks auto-login.
            TrackMgr.getInstance().reportLogin(activity, 1, sessionId, account, null);
            // 自动登录
            UserMgr.getInstance().login(1, info, new AutoLoginResponse(this, dialog, account, qt, start_time));
        }
        return bRet;
    }

    /**
     * 帐号登陆
     *
     * @param info     登录信息
     * @param callback 登录回调
     */
    public boolean loginByAccount(LoginInfo info, IDataResponse<UserInfo2> callback) {
        boolean bRet = false;
        // Both the id and the password are required. If either is empty, nothing is shown, tracked
        // or sent, and false is returned.
        if (!TextUtils.isEmpty(info.getQmId()) && !TextUtils.isEmpty(info.getPwd())) {
            ManualLoginDialog dialog = new ManualLoginDialog(activity, info.getQmId());
            dialog.setCancelable(false);
            dialog.show();

            String sessionId = "";
            UserInfo2 session = UserMgr.getInstance().getSession();
            if (session != null) {
                sessionId = session.getAccountId();
                if (sessionId == null) {
                    sessionId = "";
                }
            }
            TrackMgr.getInstance().reportLogin(activity, 0, sessionId, info.getQmId(), null);
            // Unlike startAutoLogin, timing starts after the tracking call.
            long start_time =System.currentTimeMillis();
            // On success, LoginResponseHandler also prompts for phone binding or finishes the
            // activity.
            UserMgr.getInstance().login(0, info, new LoginResponseHandler(this,dialog,info,callback,start_time));
            bRet = true;
        }
        return bRet;
    }

    /**
     * 帐号登陆
     *
     * @param info     登录信息
     * @param callback 登录回调
     */
    public boolean loginByRequest(final LoginInfo info, IDataResponse<UserInfo2> callback) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(info.getQmId()) && !TextUtils.isEmpty(info.getPwd())) {
            ManualLoginDialog dialog = new ManualLoginDialog(activity, info.getQmId());
            dialog.setCancelable(false);
            dialog.show();
            String sessionId = "";
            UserInfo2 session = UserMgr.getInstance().getSession();
            if (session != null) {
                sessionId = session.getAccountId();
                if (sessionId == null) {
                    sessionId = "";
                }
            }
            TrackMgr.getInstance().reportLogin(activity, 0, sessionId, info.getQmId(), null);
            long start_time =System.currentTimeMillis();

            // DelegatingLoginResponse handles the reply but never finishes the activity or prompts
            // for phone binding.
            UserMgr.getInstance().login(0, info, new DelegatingLoginResponse(this,dialog,info,callback,start_time));
            bRet = true;
        }
        return bRet;
    }

    /**
     * 登录结果通知
     */
    protected void notifyLoginResult(boolean isSuc, UserInfo info) {
        // The result is 300 on success and 301 on failure. UserInfo is added as JSON only when
        // info is non-null.
        Intent intent = new Intent();
        intent.setAction("com.galvirix.sdk.receiver.LOGIN_ACTION");
        // Setting the package limits the broadcast to receivers in this app.
        intent.setPackage(activity.getApplicationContext().getPackageName());
        intent.putExtra("LoginType", activity.loginType);
        intent.putExtra("result", isSuc ? 300 : 301);
        intent.putExtra("resultMsg", isSuc ? "登录成功" : "登录失败");
        if (info != null) {
            intent.putExtra("UserInfo", info.toJson().toString());
        }
        activity.sendBroadcast(intent);

        Handler h;
        // Login type 1 maps to the Login handler, 2 to SwitchAccount, and any other value to
        // InternalUserChange.
        if (activity.loginType == 1) {
            h = HandlerRegistry.getInstance().getHandler(EventType.Login);
        } else if (activity.loginType == 2) {
            h = HandlerRegistry.getInstance().getHandler(EventType.SwitchAccount);
        } else {
            h = HandlerRegistry.getInstance().getHandler(EventType.InternalUserChange);
        }
        // If no handler is registered, only the broadcast is sent.
        if (h != null) {
            Bundle bd = new Bundle();
            bd.putInt("LoginType", activity.loginType);
            bd.putInt("ResultCode", isSuc ? 300 : 301);
            bd.putString("ResultMsg", isSuc ? "登录成功" : "登录失败");
            if (info != null) {
                bd.putString("UserInfo", info.toJson().toString());
            }
            // The message's what field repeats the result code, so a handler can branch without
            // reading the bundle.
            Message msg = h.obtainMessage(isSuc ? 300 : 301);
            msg.setData(bd);
            msg.sendToTarget();
        }
    }

    /**
     * 提示绑定手机号码
     */
    protected boolean promptBindPhone(final String account) {
        // Assumes a session exists with a non-null phone field, as it does right after a
        // successful login. The prompt appears at most once per account per calendar day.
        if (UserMgr.getInstance().getSession().getTele().isEmpty()) {
            Date currDate = new Date();
            // The date is formatted in the default time zone, so the day boundary follows the
            // device clock.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(currDate);
            // Example: account "abc" gives the key "LastPromptBindTelDate-abc".
            String key = String.format("%s-%s", "LastPromptBindTelDate", account);
            String lastDate = PrefsUtil.getString2(activity, key, "");
            if (today.equals(lastDate)) {
                return false;
            }

            // 更新提示日期
            PrefsUtil.putString2(activity, key, today);

            // The date is saved before the dialog shows, so the prompt counts as shown for today
            // whichever button is pressed.
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("安全设置")
                    .setMessage("您的账号尚未绑定手机。\n为了保证您的账号安全，并方便找回密码，" +
                            "建议您绑定手机。\n\n是否要绑定手机？")
                    .setPositiveButton("是", new OpenBindPhoneListener(this))
                    .setNegativeButton("否", new CancelBindListener(this))
                    .show();

            // Returning true tells the caller that the dialog's buttons will finish the activity,
            // so the caller does not finish it.
            return true;
        }
        return false;
    }
}
