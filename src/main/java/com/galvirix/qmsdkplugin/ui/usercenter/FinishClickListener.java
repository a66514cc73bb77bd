/*
 * Sends clicks on the finish button to ImagePickerDialog.confirm, which warns when nothing is
 * selected and otherwise delivers the selection.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImagePickerDialog dialog;

    FinishClickListener(ImagePickerDialog imagePickerDialog) {
        this.dialog = imagePickerDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.confirm();
    }
}
