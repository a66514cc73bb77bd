/*
 * Drives the directory panel's slide-out: each value from the hide animator, running from 0 down
 * to -400 dp, becomes the list's bottom margin and sets the panel's fade.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class HideDirectoryListener implements ValueAnimator.AnimatorUpdateListener {
    final ImagePickerDialog dialog;

    HideDirectoryListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) dialog.directoryList.getLayoutParams();
        layoutParams.bottomMargin = value;
        dialog.directoryList.setLayoutParams(layoutParams);
        // Alpha is 1 minus the distance travelled over 400 dp, so at -200 dp the panel is at 0.5.
        dialog.directoryLayout.setAlpha(1 - (Math.abs
                ((float) value /
                        PluginUtil.dipToPx(dialog.context, 400)
                )));
        // The panel is hidden as soon as the value passes -300 dp, where alpha is 0.25, instead of
        // on the last frame.
        if (value <= -PluginUtil.dipToPx(dialog.context, 300))
            dialog.directoryLayout.setVisibility(View.GONE);
        dialog.directoryList.invalidate();
        dialog.directoryLayout.invalidate();
    }
}
