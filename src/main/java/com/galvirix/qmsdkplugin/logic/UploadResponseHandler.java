/*
 * Handles the upload-token reply requested by ImageUploader.uploadFile. On code 2000 it starts the
 * file upload with the returned key and token; otherwise it deletes the local file and reports
 * failure.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.forum.PostDetail;

import java.io.File;
import java.util.List;

class UploadResponseHandler implements IDataResponse {
    final ImageUploader owner;
    final File file;
    final Context context;
    final UploadResultCallback callback;

    UploadResponseHandler(ImageUploader owner, File file, Context context, UploadResultCallback callback) {
        this.owner = owner;
        this.file = file;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(int type, String errMsg, Object data) {
        PostDetail getTokenRes = (PostDetail) data;
        handleResponse(type, errMsg, getTokenRes);
    }

    public void handleResponse(int type, String errMsg, PostDetail getTokenRes) {
        if (type == 2000) {
            //获取到图片信息
            List<PicInfo> picInfos = getTokenRes.getPics();
            PicInfo picInfo = picInfos.get(0);
            String key = picInfos.get(0).getKey();
            String token = picInfos.get(0).getToken();
            String url = picInfos.get(0).getUrl();
            //开始上传图片
            FileUploader uploader = new FileUploader();
            // The URL, not the storage key, becomes ImageUploadCallback's key, which is later
            // written as the user's head URL.
            uploader.uploadFile(file, key, token, new ImageUploadCallback(this, url, picInfo));
        } else {
            file.delete();
            callback.onFailure();
        }
    }
}
