/*
 * Handles the reply to the final phone-registration step, where the SMS code is checked. It
 * updates the check flag and captcha as the code-request step does. On success it closes the
 * dialog and opens the account dialog filled with the returned id and the typed password; on
 * failure it clears the SMS code field. Every reply is reported with the time since the code was
 * last requested.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * 检查验证码结果处理类
 */
class PhoneRegisterResponse implements IDataResponse {
    final RegisterDialog2 owner;
    final ProgressDialog progressDialog;
    final String password;
    final String phoneNumber;

    PhoneRegisterResponse(RegisterDialog2 registerDialog, ProgressDialog progressDialog, String password, String phoneNumber) {
        owner = registerDialog;
        this.progressDialog = progressDialog;
        this.password = password;
        this.phoneNumber = phoneNumber;

    }

    @Override
    public void onResponse(int resultCode, String message, Object data) {
        handleRegisterResult(resultCode, message, (QmCheckInfo) data);
    }

    public void handleRegisterResult(int resultCode, String message, QmCheckInfo responseData) {
        progressDialog.dismiss();

        if (responseData != null) {
            // As in PhoneRegisterCodeResponse, a captcha demanded by the reply loads before success or
            // failure is handled.
            owner.resultCode = responseData.getCheckFlag();
            if(owner.resultCode == 1){
                owner.captchaUrl = responseData.getCheckUrl();
                owner.loadCaptcha();
            }
        }

        if (resultCode == 2000) {
            ToastUtil.showToast(owner.context, "注册成功");
            //关闭注册界面
            owner.dismiss();
            //切换到用户登录界面
            (( QMActivity) owner.context).showAccountDialog(responseData.getQmId(), password, false);
        } else {
            owner.setCaptchaVisible(owner.resultCode == 1);
            owner.phoneCodeInput.setText("");
            // Failures use Toast with LENGTH_LONG directly rather than ToastUtil.
            Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
        }
        //执行切换统计
        String accountId = "";
        // A missing session or a null account id is reported as an empty string.
        UserInfo2 userInfo = UserMgr.getInstance().getSession();
        if (userInfo != null) {
            accountId = userInfo.getAccountId();
            if (accountId == null) accountId = "";
        }
        // Type 1 and the phone number match the reportRegister call in submitPhoneRegister; the
        // time runs from sendTimeMillis, set at the latest code request, so it includes the time
        // spent typing the code.
        TrackMgr.getInstance().reportRegisterResult(owner.context, 1, accountId, phoneNumber,
                resultCode, (int) (System.currentTimeMillis() - owner.sendTimeMillis), null);
    }
}
