/*
 * Plays sound 0, moves the screenshot image onto a hardware layer, then starts fadeAnimator.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class StartAnimationRunnable implements Runnable {

    final GlobalScreenShot screenShot;

    StartAnimationRunnable(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void run() {
        // play sound
        screenShot.soundPool.play(0);
        screenShot.screenshotImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // buildLayer has no effect on LAYER_TYPE_NONE, so the layer type is set first;
        // HideEndListener clears it later.
        screenShot.screenshotImage.buildLayer();
        // start animation
        screenShot.fadeAnimator.start();
    }

}
