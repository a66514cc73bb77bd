/*
 * Opens the forgotten-password page in WebViewActivity, started from the dialog's context with the
 * page address as the intent data. The login dialog is not dismissed.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

/**
 * 忘记密码监听器
 */
class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    ForgetPasswordClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent( dialog.context, WebViewActivity.class );
        intent.setData(Uri.parse("http://web.sdkvendor.example/pages/sdk/forgotpassword.html"));
        dialog.context.startActivity( intent );
    }
}
