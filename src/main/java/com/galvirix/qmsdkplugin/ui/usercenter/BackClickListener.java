/*
 * Forwards clicks on the dialog's back icon to ImagePickerDialog.onBackPressed, which closes any
 * open directory panel and then dismisses the dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ImagePickerDialog dialog;

    BackClickListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
