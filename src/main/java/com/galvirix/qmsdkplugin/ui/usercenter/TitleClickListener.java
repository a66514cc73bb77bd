/*
 * Makes a click on the dialog's title act as back: it calls onBackPressed, which closes the panel
 * and dismisses the dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final ImagePickerDialog dialog;

    TitleClickListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
