/*
 * Handles the positive button of the prompt shown when the external app cannot be opened: it
 * closes the prompt and shows the download dialog using the adapter's context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.DialogInterface;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class KakaDialogClickListener implements DialogInterface.OnClickListener {
  final KakaOpenClickListener owner;

  KakaDialogClickListener(KakaOpenClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    PluginUtil.showDownloadDialog(owner.adapter.context);
  }
}
