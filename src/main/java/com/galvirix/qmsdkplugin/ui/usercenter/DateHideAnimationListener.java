/*
 * Hides the floating date label once the dialog's fade-out animation on it has finished.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;
import android.view.animation.Animation;

class DateHideAnimationListener implements Animation.AnimationListener {
    final ImagePickerDialog dialog;

    DateHideAnimationListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is applied only after the fade ends, so the label stays in the layout while its
        // alpha drops over the one second set in initCloseButton.
        this.dialog.dateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
