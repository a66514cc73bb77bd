/*
 * Drives the directory panel's slide-in from -400 dp to 0, turning each animated value into the
 * list's bottom margin and the panel's alpha.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class ShowDirectoryListener implements ValueAnimator.AnimatorUpdateListener {
    final ImagePickerDialog dialog;

    ShowDirectoryListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) dialog.directoryList.getLayoutParams();
        // Alpha rises as the margin nears 0: -400 dp gives 0, -100 dp gives 0.75 and 0 is fully
        // opaque.
        dialog.directoryLayout.setAlpha(1 - (Math.abs
                ((float) value /
                        PluginUtil.dipToPx(dialog.context, 400)
                )));
        layoutParams.bottomMargin = value;
        dialog.directoryList.setLayoutParams(layoutParams);
        dialog.directoryList.invalidate();
        dialog.directoryLayout.invalidate();
    }
}
