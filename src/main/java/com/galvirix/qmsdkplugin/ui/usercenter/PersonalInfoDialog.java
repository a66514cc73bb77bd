/*
 * Shows the user's personal info in a dialog and lets the user edit it. onCreate sets the layout
 * and then calls initCloseButton, which finds each row and attaches listener objects that hold
 * this dialog. When a session exists, it also fills in the texts from it. The gender and birth
 * listeners write back through the package-visible genderIcon and birthText and call uploadInfo,
 * which sends a SyncRequest through CutManager with the reply going to UpdateInfoResponse. The
 * context must be a UserCenterActivity, since several listeners and onBackPressed cast it.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.datalib.util.PrefsUtil;

/**
 * Title: 个人信息对话框内容
 */
public class PersonalInfoDialog extends CloseableDialog 	{

	private Button closeButton;
	private View nickItem;
	private TextView nickText;
	private View signItem;
	private TextView signText;
	private LinearLayout genderItem;;
	/**
	 * Package-visible so the gender listeners can update it; its select_gender tag holds "1" or
	 * "2" and decides which choice the picker starts on.
	 */
	ImageView genderIcon;
	private LinearLayout birthItem;
	/**
	 * Package-visible so the birth listeners can read and set the date text.
	 */
	TextView birthText;
	private LinearLayout autoLoginItem;
	private CheckBox autoLoginCheck;
	private LinearLayout switchAccountItem;
	private LinearLayout logoutItem;
	public PersonalInfoDialog(Context context) {
		super(context, R.style.progress_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qm_dialog_personal_info);

		// Must follow setContentView, since it looks up views in that layout.
		initCloseButton();
	}

	@Override
	protected void initCloseButton() {
		super.initCloseButton();

		closeButton   = (Button)findViewById(R.id.qmCloseDialog);

		nickItem      = findViewById(R.id.qm_ll_nick);
		nickItem.setOnClickListener(new NickClickListener(this));
		nickText      = (TextView)findViewById(R.id.qm_tv_pinfo_nick);

		signItem      = findViewById(R.id.qm_ll_sign);
		signItem.setOnClickListener(new SignClickListener(this));
		signText      = (TextView) findViewById(R.id.qm_tv_pinfo_sign);
		genderItem    = (LinearLayout) findViewById(R.id.qm_ll_gender);
		genderIcon    = (ImageView) findViewById(R.id.qm_tv_pinfo_gender);
		// A stored gender "0" is tagged as "1", so the picker starts on the first choice; with no
		// session the tag stays unset.
		if( UserMgr.getInstance().getSession()!=null){
			String genderValue = UserMgr.getInstance().getSession().getUserInfo().getGender();
			if(genderValue.equals("0")){
				genderValue = "1";
			}
			genderIcon.setTag(R.id.select_gender,genderValue);

		}
		genderItem.setOnClickListener(new GenderClickListener(this));
		birthText     = (TextView) findViewById(R.id.qm_tv_pinfo_brith);
		birthItem     = (LinearLayout) findViewById(R.id.qm_ll_brith);
		birthItem.setOnClickListener(new BirthClickListener(this));
		autoLoginItem = (LinearLayout) findViewById(R.id.qm_ll_autologin);
		autoLoginItem.setOnClickListener(new AutoLoginClickListener(this));
		autoLoginCheck = (CheckBox) findViewById(R.id.qm_check_auto_login);

		autoLoginCheck = (CheckBox)findViewById(R.id.qm_check_auto_login);
		// Defaults to checked when the preference has never been saved.
		boolean autologin = PrefsUtil.getBoolean2(context, "autologin", true);
		autoLoginCheck.setChecked(autologin);
		autoLoginCheck.setOnCheckedChangeListener(new AutoLoginCheckListener(this));

		switchAccountItem = (LinearLayout) findViewById(R.id.qm_ll_switch_account);
		switchAccountItem.setOnClickListener(new SwitchAccountListener(this));
		logoutItem        = (LinearLayout) findViewById(R.id.qm_ll_login_out);
		logoutItem.setOnClickListener(new LogoutClickListener(this));
		if( UserMgr.getInstance().getSession()!=null){
			nickText.setText(UserMgr.getInstance().getSession().getNickName());
			signText.setText(UserMgr.getInstance().getSession().getUserInfo().getSign());
			birthText.setText(UserMgr.getInstance().getSession().getUserInfo().getAge());
			// Any gender other than "2", such as "0", shows the male icon.
			if(UserMgr.getInstance().getSession().getUserInfo().getGender().equals("1")){
				genderIcon.setImageResource(R.drawable.qm_icon_gender_male);
			} else if(UserMgr.getInstance().getSession().getUserInfo().getGender().equals("2")){
				genderIcon.setImageResource(R.drawable.qm_icon_gender_female);
			} else {
				genderIcon.setImageResource(R.drawable.qm_icon_gender_male);
			}
		}
		// The switch-account row shows only when UserCenterActivity reports its dialog shown, and
		// the logout row only when it reports its pay dialog shown.
		if(!UserCenterActivity.getDialogShown()){
			switchAccountItem.setVisibility(View.GONE);
		}

		if(!UserCenterActivity.getPayDialogShown()){
			logoutItem.setVisibility(View.GONE);
		}

		String currentVersion = PluginUtil.getStoragePath(context);
		Log.i("********",currentVersion+"******");
		if(PluginUtil.compareVersion(currentVersion,"3.5.1") < 0){

		}


	}


	/**
	 * Needs a live session, since it reads the session id directly. ids are the update types sent
	 * with userInfo: the gender listener passes 5 and the birth listener passes 6.
	 */
	public void uploadInfo(int[] ids, UserInfo userInfo, Context context) {
		SyncRequest params = new SyncRequest();
		String sessionId = UserMgr.getInstance().getSession().getSId();
		params.setSessionId(sessionId);
		params.setUpdateTypes(ids);
		params.setUserInfo(userInfo);
		CutManager.getInstance().setContext(context);
		CutManager.getInstance().cutUpdateUi(params, new UpdateInfoResponse(this));
	}

	@Override
	public void onBackPressed() {
		UserCenterActivity activity = (UserCenterActivity)context;
		this.dismiss();
		activity.showDefaultDialog();
	}

	/**
	 * Sizes the window to the 800 by 950 design aspect ratio, at 95 percent of whichever screen
	 * side limits it.
	 */
	protected void resizeWindow() {
		Point DESIGN_SIZE = new Point(800, 950);
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		Point SCREEN_SIZE = new Point();
		display.getSize(SCREEN_SIZE);
		Point s = new Point();

		float design_ratio = (float) (DESIGN_SIZE.x * 1.0 / DESIGN_SIZE.y);
		float screen_ratio = (float) (SCREEN_SIZE.x * 1.0 / SCREEN_SIZE.y);

		// A 1000 by 2000 screen (ratio 0.5) is narrower than the design (about 0.842), so the
		// width is 950 and the height 1128. A 2000 by 1110 screen gives a height of 1054 and a
		// width of 887.
		if(design_ratio > screen_ratio) {
			// 设计宽高比大于屏幕宽高比， 使用屏幕宽 => 屏幕高
			s.x = SCREEN_SIZE.x * 95 / 100;
			s.y = (int)(s.x / design_ratio);
		} else {
			// 设计宽高比不大于屏幕宽高比， 使用屏幕高 => 屏幕宽
			s.y = SCREEN_SIZE.y * 95 / 100;
			s.x = (int)(s.y * design_ratio);
		}
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width  = s.x;
		params.height = s.y;
		this.getWindow().setAttributes(params);
	}
}
