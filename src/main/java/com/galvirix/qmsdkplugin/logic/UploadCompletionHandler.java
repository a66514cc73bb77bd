package com.galvirix.qmsdkplugin.logic;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
    final FileUploader uploader;

    UploadCompletionHandler(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
        // 完成的回调
        if (uploader.completionCallbacks.containsKey(key)) {
            UploadListener callback = uploader.completionCallbacks.get(key);
            if (callback != null) {
                int code = respInfo.d() ? UploadCodes.CODE_OK :
                        respInfo.c() ? UploadCodes.CODE_ONE :
                                respInfo.e() ? UploadCodes.CODE_TWO :
                                        respInfo.f() ? UploadCodes.CODE_THREE :
                                                respInfo.k;
                callback.onComplete(key, code, respInfo.o);
            }
        }
    }
}
