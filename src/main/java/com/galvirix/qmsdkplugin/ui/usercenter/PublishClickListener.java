/*
 * Starts publishing from the send button through SendPostDialog.publish, which checks the input
 * and shows progress.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

	final SendPostDialog dialog;

	PublishClickListener(SendPostDialog sendpostdialog) {
        super();
        dialog = sendpostdialog;
    }

	public void onClick(View v) {
        dialog.publish();
    }

}
