/*
 * Opens the user center through the owning float view when clicked, then closes the float menu
 * popup.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

class UserCenterClickListener implements View.OnClickListener {
    final FloatView owner;

    UserCenterClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        owner.openUserCenter();
        owner.menuPopup.dismiss();
    }
}
