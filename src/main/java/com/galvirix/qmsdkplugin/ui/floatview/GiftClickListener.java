/*
 * Menu item handler that opens gifts through the owning float view and then dismisses the menu
 * popup.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final FloatView owner;

    GiftClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        owner.openGift();
        owner.menuPopup.dismiss();
    }
}
