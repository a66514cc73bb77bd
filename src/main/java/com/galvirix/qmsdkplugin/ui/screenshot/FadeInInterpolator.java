package com.galvirix.qmsdkplugin.ui.screenshot;

import android.view.animation.Interpolator;

class FadeInInterpolator implements Interpolator {

    final GlobalScreenShot screenShot;

    FadeInInterpolator(GlobalScreenShot shot) {
        screenShot = shot;
    }

    // Holds at zero early in the animation, then ramps linearly toward 1
    @Override
    public float getInterpolation(float t) {
        // The first threshold is half the second (0.302 = 0.605 / 2). At t = 1 the result is
        // exactly 1.
        return t < 0.302325581f ? 0 : (t - 0.604651171f) / (1.0f - 0.604651171f);
    }

}
