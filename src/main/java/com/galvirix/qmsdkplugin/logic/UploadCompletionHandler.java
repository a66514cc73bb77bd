/*
 * Routes the upload library's completion callback to the UploadListener that FileUploader stored
 * under the same key, turning the response into a single code.
 */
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
                // The checks run in order, so an OK response wins over any later flag. For
                // example, a cancelled upload gives 1, while a response matching no flag passes
                // its HTTP status code through, such as 401.
                int code = respInfo.isOK() ? UploadCodes.CODE_OK :
                        respInfo.isCancelled() ? UploadCodes.CODE_ONE :
                                respInfo.isNetworkBroken() ? UploadCodes.CODE_TWO :
                                        respInfo.isServerError() ? UploadCodes.CODE_THREE :
                                                respInfo.statusCode;
                callback.onComplete(key, code, respInfo.error);
            }
        }
    }
}
