/*
 * Callback that receives a loaded Bitmap together with its key and any extra arguments the loader
 * passes through.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onImageLoaded(Bitmap bitmap, String key, Object ... args);
}
