/*
 * Per-upload callbacks that FileUploader's handlers call, matched by upload key.
 */
package com.galvirix.qmsdkplugin.logic;

public interface UploadListener {
    void onProgress(String key, double percent);
    void onComplete(String key, int code, String body);
}
