/*
 * Receives the server reply to a quick registration started by RegisterDialog.registerFast, then
 * updates the UI and reports timing. The progress dialog is closed first. On code 2000 with a
 * non-empty id, the register dialog is dismissed and the hosting QMActivity shows the new account;
 * otherwise the reply text is shown as a toast. In both cases, the time elapsed since the request
 * is reported along with the session's account id.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class FastRegisterResponse implements IDataResponse {

    final RegisterDialog registerDialog;
    final ProgressDialog progress;
    final String phone;
    final long startTime;

    FastRegisterResponse(RegisterDialog dialog,
                         ProgressDialog pd, String phone, long time){
        this.registerDialog = dialog;
        this.progress = pd;
        this.phone = phone;
        this.startTime = time;
    }

    @Override
    public void onResponse(int resCode, String resDesc, Object d) {
      handleFastResponse(resCode,resDesc,(QmCheckInfo)d);
    }

    public void handleFastResponse(int resCode, String resDesc, QmCheckInfo d) {
        progress.dismiss();
        if (resCode == 2000 && !TextUtils.isEmpty(d.getQmId())) {
            ToastUtil.showToast(registerDialog.context, "注册成功，您的全民账号为:\n" + d.getQmId());
            registerDialog.dismiss();
            QMActivity qmActivity = (QMActivity) registerDialog.context;
            qmActivity.showAccountDialog(d.getQmId(), phone, false);
        } else {
            ToastUtil.showToast(registerDialog.context, resDesc);
        }

        // An empty string is used when there is no session or the session has no account id.
        String reporterId = "";
        UserInfo2 info = UserMgr.getInstance().getSession();
        if (info != null) {
            reporterId = info.getAccountId();
            if (reporterId == null) {
                reporterId = "";
            }
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are narrowed to int; for example, a start of 1000 and an end of
        // 3500 give 2500.
        int waitTime = (int)(endTime-startTime);
        TrackMgr.getInstance().reportRegisterResult(registerDialog.context, 0, reporterId, "", resCode, waitTime, null);
    }
}
