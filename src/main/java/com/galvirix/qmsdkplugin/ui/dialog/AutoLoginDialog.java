/*
 * Shows an account name in a CloseableDialog with the progress_dialog style and offers a
 * switch-account button. In onCreate, the account string passed to the constructor is written into
 * the layout's account TextView. The button gets a SwitchAccountClickListener built around this
 * dialog. The callback set through setCallback is kept in a package-visible field.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

public class AutoLoginDialog extends CloseableDialog {

	ConfirmCallback callback;
	private String account;
	private TextView accountView;
	private Button switchButton;

	public AutoLoginDialog(Context context, String account) {
		super(context, R.style.progress_dialog);
		this.account = account;
	}

	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_auto_login);

		Context appCtx = context.getApplicationContext();

		accountView = (TextView) findViewById(R.id.qm_tv_auto_login_account);
		accountView.setText(account);
		switchButton = (Button) findViewById(R.id.qm_btn_switch_account);
		switchButton.setOnClickListener(new SwitchAccountClickListener(this));
	}
}
