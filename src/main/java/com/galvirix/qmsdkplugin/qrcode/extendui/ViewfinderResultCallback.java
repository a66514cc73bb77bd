/*
 * Forwards each candidate point that ZXing reports during decoding to the viewfinder, which draws
 * it on its next frame.
 */
package com.galvirix.qmsdkplugin.qrcode.extendui;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {

    private final ViewfinderView view;

    public ViewfinderResultCallback(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        view.addPossibleResultPoint(point);
    }

}
