/*
 * Opens the forum from a float menu item via the owning view, then dismisses its menu popup.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

class ForumClickListener implements View.OnClickListener {
    final FloatView owner;

    ForumClickListener(FloatView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        owner.openForum();
        owner.menuPopup.dismiss();
    }
}
