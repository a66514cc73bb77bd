/*
 * Per-frame handler for the shrink phase: screenshot alpha follows t directly. Its scale falls
 * from 1 + scaleOffset by up to 0.275 along the scale interpolator, which also drives flash alpha
 * up to 0.5. Dim alpha follows the alpha interpolator.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GlobalScreenShot screenShot;

    final Interpolator scaleInterpolator;

    final Interpolator alphaInterpolator;

    ShrinkUpdateListener(GlobalScreenShot shot, Interpolator interpolator, Interpolator interpolator1) {
        screenShot = shot;
        scaleInterpolator = interpolator;
        alphaInterpolator = interpolator1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float)animation.getAnimatedValue();
        // Offset 0 and an interpolation of 1 give 0.725, which is FadeOutUpdateListener's starting
        // scale.
        float scale = 1f + screenShot.scaleOffset - 0.27499998f * scaleInterpolator.getInterpolation(t);
        screenShot.flashView.setAlpha(0.5f * scaleInterpolator.getInterpolation(t));
        screenShot.screenshotImage.setAlpha(t);
        screenShot.screenshotImage.setScaleX(scale);
        screenShot.screenshotImage.setScaleY(scale);
        screenShot.dimView.setAlpha(alphaInterpolator.getInterpolation(t));
    }

}
