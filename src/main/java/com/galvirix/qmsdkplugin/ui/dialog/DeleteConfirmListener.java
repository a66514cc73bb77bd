/*
 * Removes the confirmed account from the account cache by its display text and from the adapter's
 * list, then refreshes the list. When the last account is gone, it closes the login dialog through
 * onBackPressed, which also cancels the login.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.DialogInterface;

import com.galvirix.datalib.cache.AccountCacheManager;

/**
 * 确认删除账号监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteConfirmListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is read before the list removal, since afterwards the same position holds the
        // next entry.
        AccountCacheManager.getInstance().removeAccount( owner.adapter.getItem( owner.position ).toString() );
        owner.adapter.accounts.remove( owner.position );
        owner.adapter.notifyDataSetChanged();
        if ( owner.adapter.accounts.size() == 0 )
            owner.adapter.dialog.onBackPressed();
    }
}
