package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

import com.galvirix.qmsdkplugin.model.NoticeItem;

/**
 * A notice button: closes the notice, then runs the button's action when it has one.
 */
class NoticeItemClickListener implements View.OnClickListener {
    final NoticePopupDialog dialog;
    final NoticeItem item;

    NoticeItemClickListener(NoticePopupDialog dialog, NoticeItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (item.action != null) {
            item.action.perform(dialog.activity);
        }
    }
}
