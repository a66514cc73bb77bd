/*
 * Confirm button handler that calls UpdateHeadDialog.uploadHeadImage, which does nothing unless an
 * avatar is selected.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class UpdateHeadConfirmListener implements android.view.View.OnClickListener {

	final UpdateHeadDialog dialog;

	UpdateHeadConfirmListener(UpdateHeadDialog updateheaddialog) {
        super();
        dialog = updateheaddialog;
    }

	public void onClick(View v) {
        dialog.uploadHeadImage();
    }

}
