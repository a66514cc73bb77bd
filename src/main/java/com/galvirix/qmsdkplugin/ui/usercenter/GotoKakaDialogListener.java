/*
 * Positive-button handler for the view-more dialog. It dismisses the dialog, then opens the
 * download dialog with the adapter's context, reached through the parent listener.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.DialogInterface;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class GotoKakaDialogListener implements DialogInterface.OnClickListener {
    
    final PostActionListener parent;

    GotoKakaDialogListener(PostActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PluginUtil.showDownloadDialog(parent.host.context);
    }
}
