/*
 * Dialog that binds a phone number to the logged-in session in two requests. The send-code button
 * runs commitBind, which checks the phone and password and sends a BindCheckInfo; on success
 * BindSendCodeCallback starts a 60-second countdown and enables the commit button. The commit
 * button then runs sendVerifyCode, which sends the code as a BindConfirmInfo. BindPhoneCallback
 * then stores the number saved in phoneNumber on the session and closes the dialog. Both requests
 * take the session id from UserMgr.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.galvirix.datalib.encrypt.model.BindCheckInfo;
import com.galvirix.datalib.encrypt.model.BindConfirmInfo;
import com.galvirix.datalib.manager.DataRequestManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.ToastUtil;

public class BindPhoneDialog extends CloseableDialog {
    /**
     * Number that passed validation in commitBind; BindPhoneCallback writes it to the session on
     * success.
     */
    String phoneNumber;
    Button commitButton;
    Button sendCodeButton;
    EditText passwordInput;
    AutoCompleteTextView phoneInput;
    private EditText codeInput;

    public BindPhoneDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_bind);
        // Runs after setContentView because it looks up views in the inflated layout.
        initCloseButton();
    }

    @Override
    public void onBackPressed() {
        dismiss();
        // Each cast has its own try block, so a failed cast in the first does not skip the second.
        try {
            ((UserCenterActivity) context).showDefaultDialog();
        } catch (Exception e) {
            // context may not be a UserCenterActivity
        }
        try {
            ((QMActivity) context).finish();
        } catch (Exception e) {
            // context may not be a QMActivity
        }
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        context.getApplicationContext();
        phoneInput = (AutoCompleteTextView) findViewById(R.id.qmBindTelAccount);
        codeInput = (EditText) findViewById(R.id.qmBindTelCode);
        passwordInput = (EditText) findViewById(R.id.qmBindTelPwd);
        sendCodeButton = (Button) findViewById(R.id.qmBindSendTelCode);
        sendCodeButton.setOnClickListener(new BindSendCodeClickListener(this));

        commitButton = (Button) findViewById(R.id.qmBindTelCommit);
        // Stays disabled until a BindCheckInfo request succeeds, so a code cannot be submitted
        // before one was requested.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new BindCommitClickListener(this));
    }

    final void commitBind() {
        String phoneNumber = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getContext(), "手机号码不能为空");
        } else if (!phoneNumber.matches("^1[34578]\\d{9}$")) {
            ToastUtil.showToast(getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "密码不能为空");
        } else {
            ProgressDialog progressDialog = DialogUtils.createProgressDialog(
                    getContext(), "正在请求");
            // Not cancelable; the callback dismisses it whether the request succeeds or fails.
            progressDialog.setCancelable(false);
            progressDialog.show();

            this.phoneNumber = phoneNumber;
            BindCheckInfo bindCheckInfo = new BindCheckInfo(context, UserMgr
                    .getInstance().getSession().getSId(), password, phoneNumber);
            DataRequestManager.getInstance().sendRequest(bindCheckInfo,
                    new BindSendCodeCallback(this, progressDialog));
        }
    }

    final void sendVerifyCode() {
        String code = codeInput.getText().toString();
        // An empty code stops here with a toast and sends no request.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getContext(), "验证码不能为空");
        } else {
            ProgressDialog progressDialog = DialogUtils.createProgressDialog(
                    getContext(), "正在请求");
            progressDialog.setCancelable(false);
            progressDialog.show();
            BindConfirmInfo bindConfirmInfo = new BindConfirmInfo(UserMgr
                    .getInstance().getSession().getSId(), code);
            DataRequestManager.getInstance().sendRequest(bindConfirmInfo,
                    new BindPhoneCallback(this, progressDialog));
        }
    }

}
