/*
 * Settings menu of the user center. initCloseButton fills the account, nickname and phone binding
 * rows from the current UserMgr session, and attaches a click listener to each row and button,
 * passing this dialog to each one. The auto-login box starts from a stored preference that
 * defaults to true. Switch account is hidden when UserCenterActivity reports no dialog shown.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.datalib.util.PrefsUtil;

/**用户中心菜单列表
 */
public class UserCenterSettingsDialog extends CloseableDialog {
	
	private LinearLayout nickNameLayout;
	private LinearLayout modifyPwdLayout;
	private LinearLayout bindMobileLayout;
	private LinearLayout couponLayout;
	private LinearLayout payRecordLayout;
	private LinearLayout giftLayout;
	private CheckBox autoLoginCheckBox;
	private Button logoutButton;
	private Button switchAccountButton;
		
	public UserCenterSettingsDialog(Context context) {
		super(context, R.style.progress_dialog);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_usercenter);
		initCloseButton();
	}
	
	@Override
	public void onBackPressed() {
		// Back closes both this dialog and its UserCenterActivity; the context must be that
		// activity.
		UserCenterActivity activity = (UserCenterActivity)context;
		this.dismiss();
		activity.finish();
	}
	
	@Override
	protected void initCloseButton() {
		super.initCloseButton();
		// Used for the storage path and version lookups and handed to the version label's
		// long-click listener.
		final Context appContext = this.context.getApplicationContext();
		
		TextView tvAccount = (TextView)findViewById(R.id.qm_tv_setting_account);
		// Session fields are read only when a session exists; without one, the account, nickname
		// and binding labels keep the text from the layout.
		if (UserMgr.getInstance().getSession()!=null) {
			tvAccount.setText(UserMgr.getInstance().getToken());
		}
		
		nickNameLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_nick_name);
		TextView tvNickName = (TextView)findViewById(R.id.qm_tv_setting_nick_name);
		if (UserMgr.getInstance().getSession()!=null) {
			tvNickName.setText(UserMgr.getInstance().getSession().getNickName());
		}
		nickNameLayout.setOnClickListener(new NickNameClickListener(this));
		
		modifyPwdLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_modify_pwd);
		modifyPwdLayout.setOnClickListener(new ModifyPwdClickListener(this));
		
		bindMobileLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_bind_mobile);
		TextView tvBindState = (TextView)findViewById(R.id.qm_tv_setting_bind_state);
		TextView tvBindMobile =(TextView)findViewById(R.id.qm_tv_setting_bind_info);
		if (UserMgr.getInstance().getSession()!=null) {
			final String phoneNo = UserMgr.getInstance().getSession().getTele();
			// A null or empty phone number counts as unbound, and only then does the row get a
			// click listener for binding.
			if (TextUtils.isEmpty(phoneNo)) {
				tvBindState.setText("未绑定手机");
				tvBindMobile.setText("(可随时找回密码)");
				bindMobileLayout.setOnClickListener(new BindMobileClickListener(this));
			}
			else {
				tvBindState.setText("已绑定手机：");
				tvBindMobile.setText(phoneNo);
				// A bound row gets no click listener, and its arrow is hidden if the layout
				// contains one.
				ImageView ivBindArrow = (ImageView)findViewById(R.id.qm_iv_bind_arrow);
				if (ivBindArrow!=null) {
					ivBindArrow.setVisibility(View.GONE);
				}
			}
		}
	
		couponLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_my_coupon);
		couponLayout.setOnClickListener(new CouponWebClickListener(this));
		payRecordLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_pay_record);
		payRecordLayout.setOnClickListener(new PayRecordClickListener(this));
		giftLayout = (LinearLayout) findViewById(R.id.qm_ll_setting_gift);
		giftLayout.setOnClickListener(new NoOpClickListener(this));
		autoLoginCheckBox = (CheckBox) findViewById(R.id.qm_check_auto_login);
		final boolean autoLogin = PrefsUtil.getBoolean2(context, "autologin", true);
		autoLoginCheckBox.setChecked(autoLogin);
		autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener2(this));

		this.logoutButton = (Button)findViewById(R.id.qm_btn_logout);
		logoutButton.setOnClickListener(new LogoutClickListener2(this));
		
		this.switchAccountButton =(Button)findViewById(R.id.qm_btn_switch_account);
		switchAccountButton.setOnClickListener(new LoginTypeClickListener(this));
		
		TextView qmTvVersion = (TextView)findViewById(R.id.qm_tv_version);
		if (qmTvVersion!=null) {
			// Shows the storage path followed by the plugin version in parentheses, in the form
			// path(version).
			qmTvVersion.setText(String.format("%s(%s)", PluginUtil.getStoragePath(appContext),PluginUtil.getPluginVersion(appContext)));
			qmTvVersion.setOnLongClickListener(new DeviceInfoLongClickListener(this, appContext));
		}
		
		if (!UserCenterActivity.getDialogShown()) {
			switchAccountButton.setVisibility(View.GONE);
		}
		
		//版本低于3.5.1时，隐藏注销控件
		if (PluginUtil.compareVersion(PluginUtil.getPluginVersion(appContext),"3.5.1") < 0) {
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	
}
