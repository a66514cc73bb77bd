/*
 * When its animation ends, hides the flash and screenshot views and sets the screenshot back to no
 * layer, undoing the hardware layer that StartAnimationRunnable builds before the animation.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideEndListener extends AnimatorListenerAdapter {

    final GlobalScreenShot screenShot;

    HideEndListener(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        screenShot.flashView.setVisibility(View.GONE);
        screenShot.screenshotImage.setVisibility(View.GONE);
        screenShot.screenshotImage.setLayerType(View.LAYER_TYPE_NONE, null);
    }

}
