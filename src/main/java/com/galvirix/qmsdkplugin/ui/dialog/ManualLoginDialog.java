/*
 * Read-only dialog that shows the account string it was built with in the manual-login layout,
 * using CloseableDialog with the progress_dialog style. The text is set in onCreate, after
 * setContentView has inflated the TextView.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

public class ManualLoginDialog extends CloseableDialog {

	private String account;
	private TextView accountView;

	public ManualLoginDialog(Context context, String account) {
		super(context, R.style.progress_dialog);
		this.account = account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_manual_login);

		Context appCtx = context.getApplicationContext();

		accountView = (TextView) findViewById(R.id.qm_tv_manual_login_account);
		accountView.setText(account);

	}
}
