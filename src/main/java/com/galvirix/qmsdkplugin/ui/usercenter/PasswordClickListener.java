package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.galvirix.datalib.encrypt.model.ModifyPwdRequest;
import com.galvirix.datalib.manager.DataRequestManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * Confirm-button handler for PasswordDialog. It reads the old, new and repeated passwords, checks
 * them, and sends a ModifyPwdRequest whose reply goes to PasswordCallback along with the progress
 * dialog it must close.
 */
class PasswordClickListener implements View.OnClickListener {

    final PasswordDialog owner;

    PasswordClickListener(PasswordDialog updatePasswordDialog) {
        owner = updatePasswordDialog;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = owner.oldPasswordInput.getText().toString();
        String newPassword = owner.newPasswordInput.getText().toString();
        String confirmPassword = owner.confirmPasswordInput.getText()
                .toString();
        // Checks run in order and only the first failure is shown: any empty field gives the
        // empty-password toast before the match test runs.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(owner.context, "密码不能为空");
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast(owner.context, "请输入相同的新密码");
        } else {
            // Without a session, nothing is sent and no message appears.
            if (UserMgr.getInstance().getSession() != null) {
                ProgressDialog progressDialog = DialogUtils
                        .createProgressDialog(owner.getContext(),
                                "正在请求修改");
                progressDialog.setCancelable(false);
                progressDialog.show();
                ModifyPwdRequest modifyRequest = new ModifyPwdRequest(
                        owner.context, UserMgr.getInstance().getSession()
                        .getSId(), oldPassword, newPassword);
                DataRequestManager.getInstance().sendRequest(modifyRequest,
                        new PasswordCallback(this, progressDialog));
            }
        }
    }
}
