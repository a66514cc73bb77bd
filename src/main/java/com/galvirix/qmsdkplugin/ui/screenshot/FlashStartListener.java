/*
 * Resets the flash, dim and screenshot views to their starting state when an animation begins, and
 * removes the dim view from layout again when it ends.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FlashStartListener extends AnimatorListenerAdapter {

    final GlobalScreenShot screenShot;

    FlashStartListener(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        screenShot.flashView.setAlpha(0f);
        screenShot.flashView.setVisibility(View.VISIBLE);
        // Alpha 0 matches ShrinkUpdateListener's alpha at t = 0, and scale 1 + scaleOffset is its
        // scale while the scale interpolator returns 0.
        screenShot.screenshotImage.setAlpha(0f);
        screenShot.screenshotImage.setTranslationX(0f);
        screenShot.screenshotImage.setTranslationY(0f);
        screenShot.screenshotImage.setScaleX(screenShot.scaleOffset + 1f);
        screenShot.screenshotImage.setScaleY(screenShot.scaleOffset + 1f);
        screenShot.screenshotImage.setVisibility(View.VISIBLE);
        screenShot.dimView.setAlpha(0f);
        screenShot.dimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        screenShot.dimView.setVisibility(View.GONE);
    }

}
