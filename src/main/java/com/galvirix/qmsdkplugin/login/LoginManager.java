/*
 * Drives login for a QMActivity. It selects stored accounts that have both a name and a password,
 * starts automatic or manual password logins behind a non-cancelable loading dialog, and reports
 * the outcome to the host app by broadcast. Each login passes a response object, AutoLoginResponse
 * or LoginResponseHandler, that holds a reference back to this manager. On success that object
 * calls sendLoginResult and promptBindPhone, and it finishes the activity when no phone prompt is
 * shown. The activity field is package-visible so those handlers can reach it.
 */
package com.galvirix.qmsdkplugin.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.a.PrefUtil;
import com.galvirix.qmsdkplugin.model.LoginRequest;
import com.galvirix.qmsdkplugin.model.UserInfo2;
import com.galvirix.qmsdkplugin.model.UserInfo3;
import com.galvirix.qmsdkplugin.cache.AccountInfo;
import com.galvirix.qmsdkplugin.cache.AccountStore;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.BaseDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.ui.account.AutoLoginDialog;
import com.galvirix.qmsdkplugin.ui.account.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginManager {

    QMActivity activity;

    public LoginManager(QMActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure with no user data is broadcast before closing, so the host still receives a
     * result.
     */
    public void cancelLogin() {
        sendLoginResult(false, null);
        activity.finish();
    }

    /**
     * The result is a new filtered list; entries with an empty name or password, such as those
     * saved after a failed login, are left out.
     */
    public List<AccountInfo> getValidAccounts() {
        List<AccountInfo> accounts = AccountStore.getInstance().getAccountList();
        List<AccountInfo> result = new ArrayList<>();
        for(AccountInfo account : accounts) {
            if (!TextUtils.isEmpty(account.getUserName()) && !TextUtils.isEmpty(account.getPassword())) {
                result.add(account);
            }
        }
        return result;
    }

    public boolean hasValidAccounts() {
        return getValidAccounts().size() > 0;
    }

    /**
     * login with the given user name and password;
     * auto selects the auto login dialog instead of the plain loading dialog
     */
    public boolean loginWithPassword(final String username, final String password, boolean auto) {
        // Returns false without touching the UI when either field is empty; otherwise it returns
        // true as soon as the request is sent, before any reply arrives.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            LoginRequest loginInfo = new LoginRequest();
            loginInfo.setUserName(username);
            loginInfo.setPassword(password);
            // show loading dialog
            BaseDialog loadingDialog;
            // Only the auto dialog gets a BindPhoneCallback, which runs if the user cancels that
            // dialog; the request that follows uses type 1.
            if (auto) {
                loadingDialog = new AutoLoginDialog(activity, username);
                loadingDialog.setCancelable(false);
                ((AutoLoginDialog)loadingDialog).setCallback(new BindPhoneCallback(this, username, password));
            } else {
                loadingDialog = new LoadingDialog(activity, username);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
            // The window attributes are set after show(); the auto dialog is 180 pixels high and
            // the plain one 110, both 300 wide.
            WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
            layoutParams.height = auto ? 180 : 110;
            layoutParams.width = 300;
            loadingDialog.getWindow().setAttributes(layoutParams);

            // send login request
            AccountManager.getInstance().registerByType(1, loginInfo, new AutoLoginResponse(this, loadingDialog, username, password));
            return true;
        }
        return false;
    }

    /**
     * manual login from the login dialog
     */
    public boolean startLogin(final LoginRequest loginInfo, final IPluginResponse<UserInfo3> listener) {
        // Same contract as loginWithPassword; loginInfo itself must not be null.
        if (!TextUtils.isEmpty(loginInfo.getUserName()) && !TextUtils.isEmpty(loginInfo.getPassword())) {
            LoadingDialog loadingDialog = new LoadingDialog(activity, loginInfo.getUserName());
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
            layoutParams.height = 110;
            layoutParams.width = 300;
            loadingDialog.getWindow().setAttributes(layoutParams);

            // Type 0 is used here, where loginWithPassword uses 1, and the reply is routed through
            // LoginResponseHandler so the listener sees every outcome.
            AccountManager.getInstance().registerByType(0, loginInfo, new LoginResponseHandler(this, loadingDialog, loginInfo, listener));

            return true;
        }

        return false;
    }

    /**
     * setPackage limits delivery to receivers in this app's own package; result is 300 on success
     * and 301 on failure.
     */
    protected void sendLoginResult(boolean success, UserInfo2 userInfo) {
        Intent intent = new Intent();
        intent.setAction("com.galvirix.sdk.receiver.LOGIN_ACTION");
        intent.setPackage(this.activity.getApplicationContext().getPackageName());
        intent.putExtra(QMActivity.EXTRA_LOGIN_TYPE, activity.loginType);
        intent.putExtra("result", success ? 300 : 301);
        intent.putExtra("resultMsg", success ? "登录成功" : "登录失败");
        // With a null userInfo, as from cancelLogin, only the login type, result and message are
        // sent.
        if (userInfo != null) {
            intent.putExtra("UserInfo", userInfo.getJson().toString());
            intent.putExtra("qmId", userInfo.getQmId());
            intent.putExtra("sId", userInfo.getSid());
            intent.putExtra("accountId", userInfo.getAccountId());
            intent.putExtra("nickName", userInfo.getNickName());
            intent.putExtra("platformId", userInfo.getPlatformId());
            intent.putExtra("appId", userInfo.getAppId());
            intent.putExtra("wdjUid", userInfo.getWdjUid());
        }
        activity.sendBroadcast(intent);
    }

    /**
     * prompt to bind phone once per day
     * @param qmId
     */
    protected boolean promptBindPhone(String qmId) {
        // Returns true only when the dialog is shown, meaning the phone is empty and no prompt has
        // been shown today for this qmId; otherwise it returns false.
        boolean ret = true;
        // Requires AccountManager's current user info and its phone value to be non-null.
        if (AccountManager.getInstance().getUserInfo().getPhone().isEmpty()) {
            // not bind phone
            Date date = new Date();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            String strDate = sdf.format(date);
            // For qmId "abc" the key is "LastPromptBindTelDate-abc"; it stores a yyyy-MM-dd string
            // in the default time zone, so a second login on the same calendar day returns false.
            String key = String.format("%s-%s", "LastPromptBindTelDate", qmId);
            if (!strDate.equals(PrefUtil.getString(activity, key, ""))) {
                // The date is saved before the dialog appears, so the prompt is not repeated that
                // day however the dialog is answered.
                PrefUtil.putString(activity, key, strDate);
                new AlertDialog.Builder(activity).setTitle("安全设置")
                        .setMessage("您的账号尚未绑定手机。\n为了保证您的账号安全，并方便找回密码，建议您绑定手机。\n\n是否要绑定手机？")
                        .setPositiveButton("是", new BindPhoneConfirmListener(this))
                        .setNegativeButton("否", new BindPhoneCancelListener(this))
                        .show();
                return ret;
            }
        }

        return false;
    }

}
