/*
 * Checks the three password fields of ChangePwdDialog on click. If they pass and user info is
 * loaded, it sends a change-password request and shows a non-cancelable progress dialog that
 * PwdChangeCallback dismisses.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.UserCenter;
import com.galvirix.qmsdkplugin.model.ChangePasswordParams;
import com.galvirix.qmsdkplugin.a.DialogUtils;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class PwdChangeClickListener implements View.OnClickListener {
    final ChangePwdDialog host;
    PwdChangeClickListener(ChangePwdDialog thisDialog) {
        host = thisDialog;
    }

    @Override
    public void onClick(View v) {
        final String originPwd = host.oldPwdInput.getText().toString();
        final String newPwd = host.newPwdInput.getText().toString();
        final String repeatPwd = host.repeatPwdInput.getText().toString();

        // Any empty field stops the click first; only then are the new and repeated passwords
        // compared, so an empty field always reports the empty message.
        if (TextUtils.isEmpty(originPwd) || TextUtils.isEmpty(newPwd) ||
                TextUtils.isEmpty(repeatPwd)) {
            ToastUtil.show(host.activity, "密码不能为空");
        } else if (!newPwd.equals(repeatPwd)) {
            ToastUtil.show(host.activity, "请输入相同的新密码");
        } else {
            // Without cached user info the click does nothing: no toast and no dialog.
            if (AccountManager.getInstance().getUserInfo() != null) {
                ProgressDialog waitingDialog = DialogUtils.createProgressDialog(
                        host.getContext(), (CharSequence) "正在请求修改");
                waitingDialog.setCancelable(false);
                waitingDialog.show();

                // The old password is sent with the new one; the repeated copy is only checked
                // locally.
                ChangePasswordParams params = new ChangePasswordParams(
                        AccountManager.getInstance().getUserInfo().getUserId(),
                        originPwd, newPwd);
                UserCenter.getInstance().changePassword(
                        params, new PwdChangeCallback(PwdChangeClickListener.this, waitingDialog));
            }
        }
    }

}
