/*
 * Dialog for binding a phone number in two steps: requestSendCode checks the number and password
 * and asks for a code to be sent, then requestBind sends that code to confirm. The commit button
 * starts disabled, and SendCodeCallback enables it only after a successful send, so requestBind
 * follows a sent code. Each request shows a non-cancelable progress dialog that its callback
 * dismisses.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.UserCenter;
import com.galvirix.qmsdkplugin.model.BindConfirmParams;
import com.galvirix.qmsdkplugin.model.BindParams;
import com.galvirix.qmsdkplugin.ui.BaseDialog;
import com.galvirix.qmsdkplugin.a.DialogUtils;
import com.galvirix.qmsdkplugin.a.ToastUtil;

public class BindTelDialog extends BaseDialog {
    AutoCompleteTextView telInput;
    Button sendCodeButton;
    Button commitButton;
    EditText pwdInput;
    private EditText codeInput;
    /**
     * Holds the number taken at send time. BindCallback stores it as the user's phone, so edits to
     * the input after sending don't change what is saved.
     */
    String telNumber;
    public BindTelDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_bind);

        initViews();
    }

    @Override
    public void onBackPressed() {
        // Casts the owner to UserCenterActivity, so the dialog must be shown from one.
        UserCenterActivity host = (UserCenterActivity) activity;
        dismiss();
        host.showMainView();
    }

    @Override
    protected void initViews() {
        super.initViews();

        activity.getApplicationContext();

        telInput = (AutoCompleteTextView) findViewById(R.id.qmBindTelAccount);
        codeInput = (EditText) findViewById(R.id.qmBindTelCode);
        pwdInput = (EditText) findViewById(R.id.qmBindTelPwd);

        sendCodeButton = (Button) findViewById(R.id.qmBindSendTelCode);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        commitButton = (Button) findViewById(R.id.qmBindTelCommit);
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new CommitClickListener(this));
    }

    final void requestSendCode() {
        final String tel = telInput.getText().toString();
        final String pwd = pwdInput.getText().toString();

        // The checks run in order and only the first failure is toasted; the password is checked
        // only after the number passes.
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show(getContext(), "手机号码不能为空");
        } else if (!tel.matches("[1]\\d{10}")) {
            ToastUtil.show(getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getContext(), "密码不能为空");
        } else {
            ProgressDialog waitingDialog = DialogUtils.createProgressDialog(
                    getContext(), (CharSequence) "正在请求");
            waitingDialog.setCancelable(false);
            waitingDialog.show();
            telNumber = tel;
            BindParams params = new BindParams(
                    AccountManager.getInstance().getUserInfo().getUserId(),
                    pwd, tel);
            UserCenter.getInstance().sendBindRequest(params,
                    new SendCodeCallback(this, waitingDialog));
        }
    }

    final void requestBind() {
        final String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getContext(), "验证码不能为空");
        } else {
            ProgressDialog waitingDialog = DialogUtils.createProgressDialog(
                    getContext(), (CharSequence) "正在请求");
            waitingDialog.setCancelable(false);
            waitingDialog.show();

            BindConfirmParams params = new BindConfirmParams(
                    AccountManager.getInstance().getUserInfo().getUserId(), code);
            // The confirm request carries only the user id and the code, not the number.
            UserCenter.getInstance().checkBind(params, new BindCallback(this, waitingDialog));
        }
    }

}
