/*
 * Handles the server reply to the final post request, sent either text-only or after the pictures
 * uploaded. Status 2000 shows a success toast and closes the dialog together with its activity;
 * any other status only shows a failure toast. In both cases progress is dismissed and the image
 * cache directory is deleted.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class PostResultResponse implements IDataResponse {

	final SendPostDialog dialog;

	PostResultResponse(SendPostDialog senddialog) {
        super();
        dialog = senddialog;
    }

	public void onResponse(int errorCode, String errorString, Object obj) {
        handlePostResult(errorCode, errorString, (PostDetail) obj);
    }

	public void handlePostResult(int status, String errorReason, PostDetail postdetail) {

        if (status == 2000) {
            ToastUtil.showToast(dialog.context, "发布成功");
            dialog.onBackPressed();
        } else {
            ToastUtil.showToast(dialog.context, "发布失败");
        }
        dialog.progressDialog.dismiss();
        SendPostDialog.clearImageCache();
    }

}
