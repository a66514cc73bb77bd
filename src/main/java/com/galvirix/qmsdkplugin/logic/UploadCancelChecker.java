/*
 * Holds the cancellation flag given to the upload library, which polls isCancelled; the flag
 * starts false and changes only through setCancelled.
 */
package com.galvirix.qmsdkplugin.logic;

import com.qiniu.android.storage.UpCancellationSignal;

public class UploadCancelChecker implements UpCancellationSignal {
    final FileUploader owner;
    private boolean cancelled;
    protected UploadCancelChecker(FileUploader owner) {
        this.owner = owner;
        this.cancelled = false;
    }
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }
}
