/*
 * Handles the reply to the first phone-registration step, which requests an SMS code. It records
 * the check flag on the dialog and loads a captcha image when the flag is 1. On code 2000 it moves
 * to the code-entry panel with a 60-second resend countdown; otherwise it stays on the first panel
 * and clears the captcha field.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * 发送短信验证码返回处理
 */
class PhoneRegisterCodeResponse implements IDataResponse {
    final RegisterDialog2 owner;
    final ProgressDialog progressDialog;
    final String phoneNumber;

    PhoneRegisterCodeResponse(RegisterDialog2 registerDialog, ProgressDialog progressDialog, String phoneNumber) {
        owner = registerDialog;
        this.progressDialog = progressDialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(int resultCode, String message, Object data) {
        handleSendCodeResult(resultCode, message, (QmCheckInfo) data);
    }

    public void handleSendCodeResult(int resultCode, String message, QmCheckInfo responseData){
        progressDialog.dismiss();

        // The flag is stored even on failure, so the next submitPhoneRegister sends it back
        // through setCheckFlag.
        if (responseData != null) {
            owner.resultCode = responseData.getCheckFlag();
            if(owner.resultCode == 1){
                owner.captchaUrl = responseData.getCheckUrl();
                Log.e("DialogReg", "验证码URL：" + owner.captchaUrl);
                owner.loadCaptcha();
            }
        }

        //成功，切换到下一个界面
        if (resultCode == 2000) {
            // 60000 ms in 1000 ms ticks drives the seconds label on the resend button.
            new ResendCountDownTimer(owner, 60000, 1000).start();
            owner.baseInfoLayout.setVisibility(View.GONE);
            owner.phoneCodeLayout.setVisibility(View.VISIBLE);
            owner.submitButton.setText("完成注册");    //"完成注册"
            String msgText = owner.context.getString(R.string.qm_reg_send_phone_code, phoneNumber);
            SpannableString spannableString = new SpannableString(msgText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(owner.context.getResources().getColor(R.color.light_blue));
            // Colours characters 6 through 16, eleven characters, the length the phone pattern
            // accepts; where they fall depends on the qm_reg_send_phone_code text.
            spannableString.setSpan(colorSpan, 6, 17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.sendCodeHint.setText(spannableString);
            ToastUtil.showToast(owner.context, "发送成功");    //"发送成功"
        } else {
            // The captcha row shows only if this reply asked for one, and its old answer is
            // cleared for the new image.
            owner.setCaptchaVisible(owner.resultCode == 1);
            owner.captchaInput.setText("");
            ToastUtil.showToast(owner.context, message);
        }
    }
}
