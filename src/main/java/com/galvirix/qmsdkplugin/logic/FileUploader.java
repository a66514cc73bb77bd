/*
 * Uploads byte arrays or files under a storage key through the Qiniu UploadManager. It keeps one
 * cancel checker per key and an optional caller listener per key. All uploads share one completion
 * handler and one progress handler, and both are built with this instance.
 */
package com.galvirix.qmsdkplugin.logic;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件类，包含上传三种类型的文件
 */
public class FileUploader {

    protected UploadManager uploadManager;
    protected UpCompletionHandler completeListener;
    protected UpProgressHandler progressListener;

    /**
     * Holds listeners by upload key. A new upload with the same key replaces the earlier entry,
     * but a null listener leaves any earlier listener in place.
     */
    protected Map<String, UploadListener> completionCallbacks = new HashMap<>();
    protected Map<String, UploadCancelChecker> uploadTasks = new HashMap<>();

    public FileUploader() {
        this.uploadManager = new UploadManager();
        this.completeListener = new UploadCompletionHandler(this);
        this.progressListener = new UploadProgressHandler(this);
    }

    public void uploadBytes(byte[] data, String key, String token, UploadListener listener) {
        UploadCancelChecker cancel = new UploadCancelChecker(this);
        // The checker is stored before put is called, so cancelUpload can find it by key while the
        // upload runs.
        uploadTasks.put(key, cancel);
        uploadManager.put(data, key, token, completeListener, new UploadOptions(null, null, false, progressListener, cancel));
        if(listener != null) {
            completionCallbacks.put(key, listener);
        }
    }


    /**
     * The path is wrapped in a File without being checked, and the upload manager gets it as is.
     */
    public void uploadPath(String path, String key, String token, UploadListener listener) {
        File f = new File(path);
        uploadFile(f, key, token, listener);
    }


    public void uploadFile(File file, String key, String token, UploadListener listener) {
        UploadCancelChecker cancel = new UploadCancelChecker(this);
        uploadTasks.put(key, cancel);
        uploadManager.put(file, key, token, completeListener, new UploadOptions(null, null, false, progressListener, cancel));
        if(listener != null) {
            completionCallbacks.put(key, listener);
        }
    }

    /**
     * Cancelling only sets the flag on the stored checker, and an unknown key is ignored.
     */
    public void cancelUpload(String key) {
        if(uploadTasks.containsKey(key)) {
            UploadCancelChecker task = uploadTasks.get(key);
            if (task != null) {
                task.setCancelled(true);
            }
        }
    }
}
