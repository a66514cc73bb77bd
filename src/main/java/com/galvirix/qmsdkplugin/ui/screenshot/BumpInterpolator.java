/*
 * Sine-arch interpolator: output climbs from 0 to 1 and back to 0 as t runs from 0 to 0.604651171,
 * peaking near t = 0.302, then stays 0.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.view.animation.Interpolator;

class BumpInterpolator implements Interpolator {

    final GlobalScreenShot screenShot;

    BumpInterpolator(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public float getInterpolation(float t) {
        return t <= 0.604651171f ? (float)Math.sin(Math.PI * (t / 0.604651171f)) : 0;
    }

}
