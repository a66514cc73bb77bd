/*
 * Cleans up after the full-screen screenshot animation: it starts saving on a worker thread with
 * the stored end action, takes the overlay off the window and drops the layout reference.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScreenshotAnimEndListener extends AnimatorListenerAdapter {

    final GlobalScreenShot screenShot;

    final Runnable endAction;

    // 全屏动画结束
    ScreenshotAnimEndListener(GlobalScreenShot shot, Runnable runnable) {
        screenShot = shot;
        endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 保存截图 saveScreenshotTask
        screenShot.saveScreenshotInWorkerThread(endAction);
        // 将截图视图从Window移除
        screenShot.windowManager.removeView(screenShot.screenshotView);
        screenShot.screenshotLayout = null;
        // Also unbinds the captured bitmap from the image view.
        screenShot.screenshotImage.setImageBitmap(null);
    }

}
