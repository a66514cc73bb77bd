/*
 * Cancel handler for the delete confirmation; it takes no action, so the account stays in the
 * cache and in the list.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.DialogInterface;

/**
 * 取消删除账号监听器
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteCancelListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
