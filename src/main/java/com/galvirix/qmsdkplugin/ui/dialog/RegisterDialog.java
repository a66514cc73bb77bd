/*
 * Registration dialog with two forms chosen by a radio group: a quick form that needs only a
 * password, and a phone form with SMS code, password and an optional picture captcha. onCreate
 * builds the views through initCloseButton, which wires small listener classes back to this
 * dialog's package-visible fields and methods, and then sizes the window. The phone path runs in
 * two steps: requestSmsCode asks the server for a code, and SendCodeResponse records captchaState
 * and captchaUrl and starts a countdown; then registerByPhone sends the code for verification and
 * TelRegisterResponse finishes. Quick registration goes through registerFast and
 * FastRegisterResponse.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.RegCheckInfo;
import com.galvirix.datalib.encrypt.model.RegisterInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.NullImageCache;
import com.galvirix.qmsdkplugin.util.ToastUtil;

public class RegisterDialog extends CloseableDialog {

	private final static String REG_DIALOG_TAG = "DialogReg";

	/**
	 * Bundle keys under which onSaveInstanceState stores, and onRestoreInstanceState reads back,
	 * the typed text.
	 */
	private final static String FAST_USER_NAME_KEY = "TAG_FAST_USER_NAME";
	private final static String FAST_PASSWORD_KEY = "TAG_FAST_PASSWORD";
	private final static String TEL_PHONE_NUM_KEY = "TAG_TEL_PHONENUM";
	private final static String TEL_PHONE_CODE_KEY = "TAG_TEL_PHONECODE";

	/**
	 * Row holding the captcha input and image; its visibility alone decides whether requestSmsCode
	 * sends captcha text.
	 */
	private View		captchaContainer;
	private EditText fastPasswordInput;
	private Button fastSubmitButton;
	/**
	 * Package-visible so the listener, timer and response classes in this package can read and
	 * change them directly.
	 */
	ViewGroup fastContainer;
	ViewGroup telContainer;
	AutoCompleteTextView telAccountInput;
	EditText telCodeInput;
	EditText telPasswordInput;
	Button sendCodeButton;
	EditText captchaInput;
	Button telSubmitButton;
	private ImageView	captchaImage;

	// check flag returned by the server; 1 means a picture captcha is required
	int captchaState = 0;
	/**
	 * Picture captcha address taken from the last server reply whose flag was 1; refreshCaptcha
	 * does nothing while it is empty.
	 */
	String captchaUrl;
	/**
	 * Created on the first captcha load and reused after that.
	 */
	private ImageLoader imageLoader;
	/**
	 * Time of the last SMS code request in milliseconds; TelRegisterResponse measures the
	 * registration wait from it, and it stays 0 until a code has been requested.
	 */
	long sendCodeTime = 0;

	private String pendingText;

	/**
	 * The timer and response classes call this with captchaState == 1, so the captcha row follows
	 * the server flag.
	 */
	void setCaptchaVisible(boolean visible) {
		captchaContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private boolean isCaptchaVisible() {
		return captchaContainer.getVisibility() == View.VISIBLE;
	}


	public RegisterDialog(Context context) {
		super(context, R.style.progress_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_reg);

		// initCloseButton also finds and wires every form view, so it must run after
		// setContentView and before anything touches those fields.
		initCloseButton();
		adjustDialogSize();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Enter submits whichever form is visible, and the event is consumed even when neither
		// form is visible.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			if (fastContainer.getVisibility() == View.VISIBLE) {
				registerFast();
			} else if (telContainer.getVisibility() == View.VISIBLE) {
				registerByPhone();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();

		// A fresh Bundle is used when super gives none, so the typed text can still be stored.
		if(state==null){
			state = new Bundle();
		}
		state.putString(FAST_PASSWORD_KEY, fastPasswordInput.getText().toString());
		state.putString(TEL_PHONE_NUM_KEY, telAccountInput.getText().toString());
		state.putString(TEL_PHONE_CODE_KEY, telCodeInput.getText().toString());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		fastPasswordInput.setText(savedInstanceState.getString(FAST_PASSWORD_KEY).toString());
		telAccountInput.setText(savedInstanceState.getString(TEL_PHONE_NUM_KEY).toString());
		telCodeInput.setText(savedInstanceState.getString(TEL_PHONE_CODE_KEY).toString());
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// Back returns to the hosting QMActivity's account login dialog instead of only closing,
		// so the context must be a QMActivity.
		QMActivity qmActivity = (QMActivity) context;
		dismiss();
		qmActivity.showAccountLoginDialog();
	}

	@Override
	protected void initCloseButton() {
		super.initCloseButton();

		Context appCtx = context.getApplicationContext();

		fastContainer = (ViewGroup)findViewById(R.id.qmRegFastContainer);
		telContainer = (ViewGroup)findViewById(R.id.qmRegTelContainer);

		RadioGroup group = (RadioGroup)findViewById(R.id.qmRegRadioGroup);
		// The containers are looked up before this because the listener reads them, and the
		// listener is attached before the tel radio is checked below, so that check fires it and
		// the phone form shows first.
		group.setOnCheckedChangeListener(new RegTypeChangeListener(this));

		initFastViews();
		initTelViews();

		RadioButton telRadio = (RadioButton)findViewById(R.id.qmRegTelRadio);
		telRadio.setChecked(true);
	}

	private void initFastViews() {
		Context appCtx = context.getApplicationContext();
		fastPasswordInput = (EditText)findViewById(R.id.qmRegFastPwd);
		attachHintOnFocus(fastPasswordInput);
		fastSubmitButton = (Button)findViewById(R.id.qmRegFastCommit);
		fastSubmitButton.setOnClickListener(new FastRegisterClickListener(this));
	}

	private void initTelViews() {
		Context appCtx = context.getApplicationContext();
		telAccountInput = (AutoCompleteTextView)findViewById(R.id.qmRegTelAccount);
		attachHintOnFocus(telAccountInput);
		telCodeInput = (EditText)findViewById(R.id.qmRegTelCode);
		attachHintOnFocus(telCodeInput);
		telPasswordInput = (EditText)findViewById(R.id.qmRegTelPwd);
		attachHintOnFocus(telPasswordInput);
		sendCodeButton = (Button)findViewById(R.id.qmRegSendTelCode);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		captchaContainer = findViewById(R.id.qmRegTelCaptchaConainer);
		captchaInput = (EditText)findViewById(R.id.qmRegTelEditCaptcha);
		attachHintOnFocus(captchaInput);
		captchaImage = (ImageView)findViewById(R.id.qmRegTelCaptchaView);
		captchaImage.setOnClickListener(new CaptchaClickListener(this));
		telSubmitButton = (Button)findViewById(R.id.qmRegTelCommit);
		telSubmitButton.setOnClickListener(new TelRegisterClickListener(this));
		// The submit button stays hidden until SendCodeResponse receives a 2000 reply and shows
		// it.
		telSubmitButton.setVisibility(View.GONE);

		// Prefills the phone field with the line number TelephonyManager reports, which can be
		// empty or null.
		if(telAccountInput!=null) {
			TelephonyManager phoneMgr = (TelephonyManager) appCtx.getSystemService(Context.TELEPHONY_SERVICE);
			if(phoneMgr!=null){
				String phoneNo = phoneMgr.getLine1Number();
				telAccountInput.setText(phoneNo);
			}
		}
	}


	/**
	 * Checks the quick-form password, shows a non-cancelable progress dialog, reports the attempt
	 * with type 0 and then sends a type 0 register request; FastRegisterResponse closes the
	 * progress dialog and handles the outcome.
	 */
	final void registerFast() {
		String password = fastPasswordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(getContext(), "密码不能为空");
		} else {
			final ProgressDialog progress = DialogUtils.createProgressDialog(getContext(),(CharSequence)"正在注册");
			progress.setCancelable(false);
			progress.show();

			RegisterInfo regInfo = new RegisterInfo(context);
			regInfo.setRegPwd(password);

			// An empty string is used when there is no session or the session has no account id;
			// the response classes repeat this pattern.
			String reporterId = "";
			UserInfo2 info = UserMgr.getInstance().getSession();
			if (info != null) {
				reporterId = info.getAccountId();
				if (reporterId == null) {
					reporterId = "";
				}
			}
			TrackMgr.getInstance().reportRegister(context, 0, reporterId, "", null);
			// The password is handed on as FastRegisterResponse's phone value, which later becomes
			// the second argument of showAccountDialog.
			final String phone = password;
			// Start time for the wait that FastRegisterResponse reports.
			final long startTime = System.currentTimeMillis();
			IDataResponse resp = new FastRegisterResponse(this,progress,phone,startTime);

			UserMgr.getInstance().register(0, regInfo, resp);
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty phone, bad format, empty password,
	 * and finally empty captcha, which is checked only while the captcha row is shown.
	 */
	final void requestSmsCode() {
		String phone = telAccountInput.getText().toString();
		String password = telPasswordInput.getText().toString();

		boolean picCodeUsed = isCaptchaVisible();
		// Captcha text is sent only while its row is visible; otherwise an empty string goes with
		// the current captchaState.
		String captcha = picCodeUsed?captchaInput.getText().toString():"";
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(getContext(), "手机号码不能为空");
		} else if (!phone.matches("[1]\\d{10}")) {
			ToastUtil.showToast(getContext(), "手机号码格式错误");
		} else if(TextUtils.isEmpty(password)) {
			ToastUtil.showToast(getContext(), "密码不能为空");
		} else if (picCodeUsed&&TextUtils.isEmpty(captcha)) {
			ToastUtil.showToast(getContext(), "图片验证码不能为空");
		} else {
			final ProgressDialog progress = DialogUtils.createProgressDialog(getContext(),(CharSequence)"正在请求");
			progress.setCancelable(false);
			progress.show();

			RegisterInfo regInfo = new RegisterInfo(context);
			regInfo.setRegId(phone);
			regInfo.setRegPwd(password);
			regInfo.setCheckFlag(captchaState);
			regInfo.setCheckCode(captcha);

			String reporterId = "";
			UserInfo2 info = UserMgr.getInstance().getSession();
			if (info != null) {
				reporterId = info.getAccountId();
				if (reporterId == null) {
					reporterId = "";
				}
			}
			TrackMgr.getInstance().reportRegister(context, 1, reporterId, regInfo.getRegId(), null);
			// Recorded before the request is sent; TelRegisterResponse later subtracts it to get
			// the wait it reports.
			sendCodeTime = System.currentTimeMillis();
			IDataResponse resp = new SendCodeResponse(this,progress);
			UserMgr.getInstance().register(1, regInfo, resp);
		}
	}

	/**
	 * Clears the old image and cancels requests tagged phone_code, then loads captchaUrl into
	 * captchaImage; the resource ids of 0 mean no placeholder or error image is set.
	 */
	final void refreshCaptcha() {
		if(!TextUtils.isEmpty(captchaUrl)){
			captchaImage.setImageBitmap(null);
			CacheFolders.getRequestQueue(context).cancelAll("phone_code");
			if(imageLoader==null){
				imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context),new NullImageCache());
			}
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(captchaImage, 0, 0);
			imageLoader.get(captchaUrl, listener);
		}
	}

	/**
	 * Checks the phone, its format and the SMS code, then asks the server to verify them with
	 * verifyRegister; the password is not checked here and is handed to TelRegisterResponse.
	 */
	final void registerByPhone() {

		String phone = telAccountInput.getText().toString();
		String phoneCode = telCodeInput.getText().toString();
		String password = telPasswordInput.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(getContext(), "手机号码不能为空");
		} else if (!phone.matches("[1]\\d{10}")) {
			ToastUtil.showToast(getContext(), "手机号码格式错误");
		} else if (TextUtils.isEmpty(phoneCode)) {
			ToastUtil.showToast(getContext(), "短信验证码不能为空");
		} else {
			final ProgressDialog progress = DialogUtils.createProgressDialog(getContext(),(CharSequence)"正在注册");
			progress.setCancelable(false);
			progress.show();

			RegCheckInfo regInfo = new RegCheckInfo(phone,phoneCode);

			IDataResponse resp = new TelRegisterResponse(this,progress,password,phone);

			UserMgr.getInstance().verifyRegister(regInfo,resp);
		}
	}

	/**
	 * Fits an 800:900 box into 95% of the screen along whichever side limits it, keeping that
	 * ratio. On a 1080x1920 screen, the ratio 0.5625 is below 0.889, so the width is 1026 and the
	 * height is 1154. On a 1920x1080 screen, the height is 1026 and the width is 912.
	 */
	protected void adjustDialogSize() {

		final Point DEFAULT_PX_SIZE = new Point(800, 900);
		// The context must be an Activity for the display lookup.
		Activity activity = (Activity)context;
		Display display = activity.getWindowManager().getDefaultDisplay();

		Point screenSize = new Point();
		display.getSize(screenSize);

		Point expectSize = new Point();
		float eRatio = (float)(DEFAULT_PX_SIZE.x*1.0/DEFAULT_PX_SIZE.y);
		float cRatio = (float)(screenSize.x*1.0/screenSize.y);
		if (eRatio > cRatio) {
			expectSize.x = screenSize.x*95/100;
			expectSize.y = (int)(expectSize.x/eRatio);
		} else {
			expectSize.y = screenSize.y*95/100;
			expectSize.x = (int)(expectSize.y*eRatio);
		}

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = expectSize.x;
		attr.height = expectSize.y;
		getWindow().setAttributes(attr);
	}
}
