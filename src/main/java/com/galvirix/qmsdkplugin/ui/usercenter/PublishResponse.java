/*
 * Handles the token reply that comes before a post with pictures. On status 2000 each returned
 * PicInfo is paired by index with the dialog's image path. A compressed copy of that image is
 * uploaded with the picture's key and token, and the key is recorded as pending. UploadCallback
 * sends the post once every key clears; any other status ends the attempt with a failure toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.qmsdkplugin.logic.FileUploader;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class PublishResponse implements IDataResponse {

	final SendPostDialog dialog;

	PublishResponse(SendPostDialog senddialog) {
        super();
        dialog = senddialog;
    }

	public void onResponse(int errorCode, String errorString, Object obj) {
        handlePublishResponse(errorCode, errorString, (PostDetail) obj);
    }

	public void handlePublishResponse(int status, String errorReason, PostDetail postdetail) {

        if (status == 2000) {
            dialog.uploadedItems = postdetail.getPics();
            for (int i = 0; i < dialog.uploadedItems.size(); i++)
            {
                String key = ((PicInfo)dialog.uploadedItems.get(i)).getKey();
                String token = ((PicInfo)dialog.uploadedItems.get(i)).getToken();
                // Expects the reply to list pictures in the same order as imagePaths and with no
                // more entries.
                String compressedfile = dialog.saveCompressedCopy(dialog.imagePaths.get(i));
                FileUploader uploader = new FileUploader();
                uploader.uploadPath(compressedfile, key, token, dialog.uploadCallback);
                // Key maps to its image index.
                dialog.pendingUploads.put(key, Integer.valueOf(i));
            }
        } else {
            dialog.progressDialog.dismiss();
            ToastUtil.showToast(dialog.context, "发布失败！");
        }
    }

}
