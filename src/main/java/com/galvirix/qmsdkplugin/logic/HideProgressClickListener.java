/*
 * Handles the hide-progress button of the download dialog; no body is needed because a dialog
 * closes itself when one of its buttons is clicked.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.DialogInterface;

class HideProgressClickListener implements DialogInterface.OnClickListener {
    final ItemAction owner;
    HideProgressClickListener(ItemAction owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 只关闭进度窗口，下载继续
    }
}
