/*
 * Tracks per-picture upload results for SendPostDialog. Each success removes its key from
 * pendingUploads, and the success that empties the map sends the post through publishTextOnly. Any
 * failure logs the code and message, dismisses progress and shows a failure toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.util.Log;

import com.galvirix.qmsdkplugin.logic.UploadListener;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class UploadCallback implements UploadListener {

	final SendPostDialog dialog;

	UploadCallback(SendPostDialog senddialog) {
        super();
        dialog = senddialog;
    }

	@Override
	public void onProgress(String key, double percent) {}

	@Override
	public void onComplete(String key, int errorcode, String errorstring) {
        if (errorcode == 0) {
            dialog.pendingUploads.remove(key);
            if (dialog.pendingUploads.isEmpty()) {
                dialog.publishTextOnly();
            }
        } else {
            Log.e("QiNiuUploader::complete", (new StringBuilder()).append("------------>").append(errorcode).append("-------------->").append(errorstring).toString());
            // The key stays pending, so the post is not sent without this picture.
            dialog.progressDialog.dismiss();
            ToastUtil.showToast(dialog.context, "发布失败！");
        }
    }

}
