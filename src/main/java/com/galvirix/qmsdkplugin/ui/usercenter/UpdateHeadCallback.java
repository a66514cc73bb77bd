/*
 * Reports the avatar upload result to UpdateHeadDialog. Success runs its back handling, which
 * returns the activity to its default dialog; failure shows a toast and leaves the dialog open.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.qmsdkplugin.logic.UploadResultCallback;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class UpdateHeadCallback implements UploadResultCallback {

	final UpdateHeadDialog dialog;

	UpdateHeadCallback(UpdateHeadDialog updateheaddialog) {
        super();
        dialog = updateheaddialog;
    }

	@Override
	public void onSuccess() {
        dialog.onBackPressed();
    }

	@Override
	public void onFailure() {
        ToastUtil.showToast(dialog.context, "修改失败");
    }

}
