/*
 * Uploads a local image in chained asynchronous steps. uploadFile asks CutManager for an upload
 * token. UploadResponseHandler then sends the file through FileUploader, and ImageUploadCallback
 * calls submitRequest to save the updated user. SubmitResponseHandler turns that reply into
 * onSuccess or onFailure. The progressDialog field is shared: it is created here, and
 * ImageUploadCallback shows and dismisses it.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.ProgressDialog;
import android.content.Context;

import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.qmsdkplugin.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploader {
    ProgressDialog progressDialog;
    private PicInfo uploadItem;
    private String key;

    /**
     * 上传图片
     */
    public void uploadFile(Context context, File file, UploadResultCallback callback)
   {
        // The dialog is only created here; it is not shown until the first upload progress report.
        progressDialog = DialogUtils.createProgressDialog(context, "正在上传...");
       SyncRequest syncRequest = new SyncRequest();
       syncRequest.setSessionId(UserMgr.getInstance().getSession().getSId());
       List<PicInfo> picInfos = new ArrayList<>();
       // One picture slot is requested, so the token reply is expected to carry at least one
       // PicInfo.
       PicInfo picInfo = new PicInfo();
       picInfo.setType(1);
       picInfo.setFilesuffix("jpg");
       picInfos.add(picInfo);
       syncRequest.setCutpics(picInfos);
       CutManager.getInstance().setContext(context);
       CutManager.getInstance().cutGetToken(syncRequest,  new UploadResponseHandler(this, file, context, callback));
   }

    public void submitRequest(int[]updateTypes, UserInfo userInfo, Context context, final UploadResultCallback callback)
    {
        SyncRequest syncRequest=new SyncRequest();
        syncRequest.setSessionId(UserMgr.getInstance().getSession().getSId());
        syncRequest.setUpdateTypes(updateTypes);
        syncRequest.setUserInfo(userInfo);
        CutManager.getInstance().setContext(context);
        CutManager.getInstance().cutUpdateUi(syncRequest, new SubmitResponseHandler(this, callback));
    }
}
