/*
 * Per-frame handler for the fade-out: as t goes from 0 to 1, flash alpha falls from 0.5 to 0,
 * screenshot alpha falls from 1 to 0, and its scale drops by 0.125.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.ValueAnimator;

class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GlobalScreenShot screenShot;

    FadeOutUpdateListener(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float)animation.getAnimatedValue();
        // With scaleOffset 0, the scale runs from 0.725 down to 0.6.
        float scale = 0.725f + screenShot.scaleOffset - 0.125f * t;
        screenShot.flashView.setAlpha(0.5f * (1 - t));
        screenShot.screenshotImage.setAlpha(1 - t);
        screenShot.screenshotImage.setScaleX(scale);
        screenShot.screenshotImage.setScaleY(scale);
    }

}
