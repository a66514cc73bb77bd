/*
 * Opens feedback from a float menu item through the owning view, then closes that view's menu
 * popup.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FloatView owner;

    FeedbackClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        owner.openFeedback();
        owner.menuPopup.dismiss();
    }
}
