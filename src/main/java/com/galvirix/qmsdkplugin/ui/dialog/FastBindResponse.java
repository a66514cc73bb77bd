/*
 * Handles the login reply on the bind-phone path of fast registration: code 2000 closes the dialog
 * and opens the user center, and any other code reopens the account dialog with the generated
 * credentials prefilled.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.ui.QMActivity;

/**
 * 快速注册绑定用户处理类
 */
class FastBindResponse implements IDataResponse {
    final FastRegisterDialog owner;
    final String accountName;
    final String password;

    FastBindResponse(FastRegisterDialog registerDialog, String account, String password) {
        owner = registerDialog;
        accountName = account;
        this.password = password;
    }

    @Override
    public void onResponse(int resultCode, String message, Object data) {
        handleBindResult(resultCode, message, (UserInfo2) data);
    }

    public void handleBindResult(int resultCode, String message, UserInfo2 responseData) {
        if (resultCode == 2000) {
            // owner.context is cast to QMActivity in both branches, so the dialog must have been
            // created with that activity.
            owner.dismiss();
            (( QMActivity) owner.context).showUserCenterDialog();
        } else {
            (( QMActivity) owner.context).showAccountDialog(accountName, password, false);
        }
    }
}
