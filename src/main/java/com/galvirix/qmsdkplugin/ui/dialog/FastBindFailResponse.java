/*
 * Handles the login reply for the generated account: a 2000 code closes the fast-register dialog,
 * and any other code falls back to the account dialog prefilled with the same account and
 * password.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.ui.QMActivity;

/**
 * 使用系统生成的帐户登录反馈
 */
class FastBindFailResponse implements IDataResponse {
    final FastRegisterDialog owner;
    final String accountName;
    final String password;

    FastBindFailResponse(FastRegisterDialog registerDialog, String account, String password) {
        owner = registerDialog;
        accountName = account;
        this.password = password;
    }

    @Override
    public void onResponse(int resultCode, String message, Object data) {
        // The cast requires the reply data to be a UserInfo2 or null; any other type throws
        // ClassCastException.
        handleLoginResult(resultCode, message, (UserInfo2) data);
    }

    public void handleLoginResult(int resultCode, String message, UserInfo2 responseData) {
        if (resultCode == 2000) {
            owner.dismiss();
        } else {
            (( QMActivity) owner.context).showAccountDialog(accountName, password, false);
        }
    }
}
