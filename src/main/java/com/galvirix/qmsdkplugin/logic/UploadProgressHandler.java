/*
 * Forwards upload progress from the library to the UploadListener that FileUploader registered
 * under the same key; keys with no registered listener are ignored.
 */
package com.galvirix.qmsdkplugin.logic;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler {
    final FileUploader uploader;

    UploadProgressHandler(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void progress(String s, double v) {
        if (uploader.completionCallbacks.containsKey(s)) {
            UploadListener uploadListener = uploader.completionCallbacks.get(s);
            if (uploadListener != null) {
                uploadListener.onProgress(s, v);
            }
        }
    }
}
