/*
 * Handles a row's delete button by showing a confirm/cancel dialog. DeleteConfirmListener and
 * DeleteCancelListener reach the adapter and the captured row position through this object.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

import com.galvirix.qmsdkplugin.util.DialogUtils;

/**
 * 删除账号点击事件监听器
 */
class DeleteAccountClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    DeleteAccountClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.createConfirmCancelDialog(
                adapter.context,
                "删除之后将无法自动登陆该账号\n是否确认？",
                new DeleteConfirmListener( this ),
                new DeleteCancelListener( this ) ).show();
    }
}
