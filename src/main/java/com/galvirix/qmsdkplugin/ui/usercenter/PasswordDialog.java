/*
 * Dialog for changing the account password. It exposes its three input fields to
 * PasswordClickListener, which does the validation and the request. On back it dismisses itself
 * and reopens the default dialog of its UserCenterActivity context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

public class PasswordDialog extends CloseableDialog {

    EditText oldPasswordInput;
    EditText newPasswordInput;
    /**
     * Must match newPasswordInput for the request to be sent.
     */
    EditText confirmPasswordInput;
    private Button confirmButton;

    public PasswordDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_pwd);
        // Called after setContentView because the view lookups need the inflated layout.
        initCloseButton();
    }

    @Override
    public void onBackPressed() {
        // The cast throws if the context is not a UserCenterActivity.
        UserCenterActivity ac = (UserCenterActivity) context;
        dismiss();
        ac.showDefaultDialog();
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        context.getApplicationContext();
        oldPasswordInput = (EditText) findViewById(R.id.qmOldPwd);
        newPasswordInput = (EditText) findViewById(R.id.qmNewPwd);
        confirmPasswordInput = (EditText) findViewById(R.id.qmNewPwd2);
        confirmButton = (Button) this.findViewById(R.id.qm_btn_modify_confirm);
        confirmButton.setOnClickListener(new PasswordClickListener(this));
    }
}
