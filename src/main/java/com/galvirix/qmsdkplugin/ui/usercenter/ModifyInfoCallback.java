/*
 * Reacts to the result of an upload for UserCenterActivity. Success swaps the current dialog for
 * the default one, and failure shows a toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.qmsdkplugin.logic.UploadResultCallback;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class ModifyInfoCallback implements UploadResultCallback{
    
    final UserCenterActivity activity;

    ModifyInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        //完成修改
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
            activity.showDefaultDialog();
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast(activity, "修改失败");
    }

}
