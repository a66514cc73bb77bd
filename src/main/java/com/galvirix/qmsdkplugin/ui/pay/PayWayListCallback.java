/*
 * Receives the result of a pay-way list request for PayWayListActivity. It closes the progress
 * dialog first, then shows the pay ways on code 2000 or a failure toast carrying errInfo
 * otherwise.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class PayWayListCallback implements IPluginResponse<Void> {
    final PayWayListActivity activity;
    final ProgressDialog dialog;

    PayWayListCallback(PayWayListActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int errCode, String errInfo, Void allGames) {
        dialog.dismiss();

        if (errCode == 2000) {
            activity.showPayWays();
        } else {
            ToastUtil.show(activity, "获取支付列表失败：" + errInfo);
        }
    }
}
