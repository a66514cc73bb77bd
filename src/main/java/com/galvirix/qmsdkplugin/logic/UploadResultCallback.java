/*
 * Reports the final outcome of an ImageUploader run; the response handlers call it.
 */
package com.galvirix.qmsdkplugin.logic;

public interface UploadResultCallback {
    void onSuccess();
    void onFailure();
}
