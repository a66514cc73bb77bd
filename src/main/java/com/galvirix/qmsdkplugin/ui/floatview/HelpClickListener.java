/*
 * Opens help through the owning float view when its menu item is clicked, then dismisses the
 * popup.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final FloatView owner;

    HelpClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        owner.openHelp();
        owner.menuPopup.dismiss();
    }
}
