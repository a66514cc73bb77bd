/*
 * Receives the result of the file upload that UploadResponseHandler started. On success it points
 * the session user's picture fields at the upload and submits that user; on failure it reports to
 * the caller.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.util.StringUtil;

class ImageUploadCallback implements UploadListener
{
    final UploadResponseHandler owner;
    final String key;
    final PicInfo uploadItem;
    ImageUploadCallback(UploadResponseHandler owner, String key, PicInfo uploadItem) {
        this.owner = owner;
        this.key = key;
        this.uploadItem = uploadItem;
    }
    @Override
    public void onComplete(String key, int code, String body) {
        owner.owner.progressDialog.dismiss();
        owner.file.delete();
        if (code != UploadCodes.CODE_OK) {
            owner.callback.onFailure();
            return;
        }
        UserInfo me = UserMgr.getInstance().getSession().getUserInfo();
        int[] types = { 2 };
        // this.key is the URL that UploadResponseHandler passed in, not this method's key
        // parameter; with no URL or no item, the user is submitted unchanged.
        if (!StringUtil.isBlank(this.key) && uploadItem!=null)
        {
            me.setBgPic(uploadItem);
            me.setHeadUrl(this.key);
        }
        owner.owner.submitRequest(types, me, owner.context, owner.callback);
    }
    @Override
    public void onProgress(String key, double percent) {
        // Each progress report shows the dialog that ImageUploader.uploadFile created, so the
        // dialog first appears on the first report.
        owner.owner.progressDialog.setCancelable(true);
        owner.owner.progressDialog.show();
    }
}
