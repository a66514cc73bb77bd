/*
 * Handles the fast-registration reply: closes the progress dialog, shows the generated account on
 * success or the server message as a toast otherwise, and in every case reports the result with
 * the elapsed time.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * 快速注册反馈事件处理
 */
class FastRegisterDialogResponse implements IDataResponse {
    final FastRegisterDialog owner;
    final ProgressDialog progressDialog;
    final String password;
    final long startTime;

    FastRegisterDialogResponse(FastRegisterDialog registerDialog, ProgressDialog progressDialog, String password, long startTime) {
        owner = registerDialog;
        this.progressDialog = progressDialog;
        this.password = password;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(int resultCode, String message, Object data) {
        handleFastRegResult(resultCode, message, (QmCheckInfo) data);
    }

    public void handleFastRegResult(int resultCode, String message, QmCheckInfo responseData) {
        // The progress dialog is closed before either branch, so it does not stay up after a
        // reply.
        progressDialog.dismiss();
        //返回成功
        if (resultCode == 2000 && !TextUtils.isEmpty(responseData.getQmId())) {
            owner.showResult(responseData.getQmId(), password);
        } else {
            ToastUtil.showToast(owner.context, message);
        }
        //快速注册结果统计
        String accountId = "";
        UserInfo2 userInfo2 = UserMgr.getInstance().getSession();
        if (userInfo2 != null) {
            accountId = userInfo2.getAccountId();
            if (accountId == null) accountId = "";
        }
        // Elapsed time is now minus the start taken in submitFastRegister, cast to int; a reply
        // 1250 ms later reports 1250.
        TrackMgr.getInstance().reportRegisterResult(owner.context, 0, accountId, "",
                resultCode, (int) (System.currentTimeMillis() - startTime), null);
    }
}
