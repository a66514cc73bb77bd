/*
 * Delivers a loaded bitmap to a callback on this handler's thread: the message object is cast to
 * Bitmap and passed on with the path and extra arguments captured at construction.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {

	final BitmapLoader loader;
	final BitmapCallback callback;
	final String path;
	final Object args[];

	ImageLoadHandler(BitmapLoader bitmaploader, BitmapCallback bitmapcallback, String s, Object aobj[]) {
        super();
        loader = bitmaploader;
        callback = bitmapcallback;
        path = s;
        args = aobj;
    }

	public void handleMessage(Message msg) {
        callback.onImageLoaded((Bitmap) msg.obj, path, args);
    }
}
