/*
 * Shows the registration form with a fast mode that needs only a password and a phone mode. Phone
 * mode first requests a code through registerByParams and then registers with that code through
 * regFast. Each submit validates input, shows a progress dialog the user cannot cancel, and calls
 * AccountManager with a callback. The callbacks are RegisterFastCallback, SendCodeCallback and
 * RegisterTelCallback; each dismisses the progress and updates this dialog through regType,
 * captchaUrl, the text inputs and telCommitButton. The phone commit button stays hidden until a
 * code request succeeds.
 */
package com.galvirix.qmsdkplugin.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.model.PhoneCodeRequest;
import com.galvirix.qmsdkplugin.model.RegParams;
import com.galvirix.qmsdkplugin.ui.BaseDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.a.BitmapCache;
import com.galvirix.qmsdkplugin.a.DialogUtils;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;
import com.galvirix.qmsdkplugin.a.ToastUtil;

public class RegisterDialog extends BaseDialog {
    private static final String LOG_TAG = "DialogReg";
    private static final String FAST_USER_NAME_KEY = "TAG_FAST_USER_NAME";
    /**
     * Only the fast password, phone number and SMS code are saved; the phone password and captcha
     * are not kept across a restore.
     */
    private static final String FAST_PASSWORD_KEY = "TAG_FAST_PASSWORD";
    private static final String TEL_PHONE_NUM_KEY = "TAG_TEL_PHONENUM";
    private static final String TEL_PHONE_CODE_KEY = "TAG_TEL_PHONECODE";

    ViewGroup fastContainer;
    private EditText fastPwdInput;
    private Button fastCommitButton;

    ViewGroup telContainer;
    AutoCompleteTextView telAccountInput;
    EditText telPwdInput;
    EditText telCodeInput;
    private View captchaContainer;
    String captchaUrl;
    EditText telCaptchaInput;
    private ImageLoader imageLoader;
    private ImageView captchaView;
    Button sendCodeButton;
    Button telCommitButton;

    /**
     * Type from the last SendCodeCallback or RegisterTelCallback reply that had a result. It is
     * sent with the next code request, and value 1 shows the captcha row.
     */
    int regType = 0;
    private String lastPhone;

    public RegisterDialog(Context paramContext) {
        super(paramContext, R.style.progress_dialog);
    }

    void setCaptchaVisible(boolean visible) {
        captchaContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isCaptchaVisible() {
        return captchaContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_reg);
        initViews();
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        // Enter key-up (action 1, key code 66) submits the visible mode. In phone mode it sends
        // the code registration, not a code request. It returns true even when neither container
        // is visible.
        if ((paramKeyEvent.getAction() != 1 || paramInt != 66)) {
            bool = super.onKeyUp(paramInt, paramKeyEvent);
        } else {
            if (fastContainer.getVisibility() == View.VISIBLE) {
                submitFastRegister();
            } else if (telContainer.getVisibility() == View.VISIBLE) {
                submitPhoneCodeRegister();
            }
        }
        return bool;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Restoring needs all three keys, since onRestoreInstanceState calls toString on each
        // value.
        bundle.putString(FAST_PASSWORD_KEY, fastPwdInput.getText().toString());
        bundle.putString(TEL_PHONE_NUM_KEY, telAccountInput.getText().toString());
        bundle.putString(TEL_PHONE_CODE_KEY, telCodeInput.getText().toString());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        fastPwdInput.setText(bundle.getString(FAST_PASSWORD_KEY).toString());
        telAccountInput.setText(bundle.getString(TEL_PHONE_NUM_KEY).toString());
        telCodeInput.setText(bundle.getString(TEL_PHONE_CODE_KEY).toString());
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onBackPressed() {
        QMActivity activity = (QMActivity) context;
        dismiss();
        // Back reopens the login dialog instead of closing the flow; context must be a QMActivity.
        activity.showLoginDialog();
    }

    @Override
    protected void initViews() {
        super.initViews();

        context.getApplicationContext();
        fastContainer = ((ViewGroup) findViewById(R.id.qmRegFastContainer));
        telContainer = ((ViewGroup) findViewById(R.id.qmRegTelContainer));

        RadioGroup regRadio = ((RadioGroup) findViewById(R.id.qmRegRadioGroup));
        // The listener is set before the phone radio is checked at the end of initViews, so that
        // first check reaches RegTypeCheckedListener.
        regRadio.setOnCheckedChangeListener(new RegTypeCheckedListener(this));

        initFastViews();
        initTelViews();

        ((RadioButton) findViewById(R.id.qmRegTelRadio)).setChecked(true);
    }

    private void initFastViews() {
        context.getApplicationContext();
        fastPwdInput = ((EditText) findViewById(R.id.qmRegFastPwd));
        setupInput(fastPwdInput);
        fastCommitButton = ((Button) findViewById(R.id.qmRegFastCommit));
        fastCommitButton.setOnClickListener(new FastRegisterClickListener(this));
    }

    private void initTelViews() {
        context.getApplicationContext();

        telAccountInput = ((AutoCompleteTextView) findViewById(R.id.qmRegTelAccount));
        setupInput(telAccountInput);

        telCodeInput = ((EditText) findViewById(R.id.qmRegTelCode));
        setupInput(telCodeInput);

        telPwdInput = ((EditText) findViewById(R.id.qmRegTelPwd));
        setupInput(telPwdInput);

        sendCodeButton = ((Button) findViewById(R.id.qmRegSendTelCode));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        captchaContainer = findViewById(R.id.qmRegTelCaptchaConainer);
        telCaptchaInput = ((EditText) findViewById(R.id.qmRegTelEditCaptcha));
        setupInput(telCaptchaInput);
        captchaView = ((ImageView) findViewById(R.id.qmRegTelCaptchaView));
        captchaView.setOnClickListener(new RegCaptchaClickListener(this));

        telCommitButton = ((Button) findViewById(R.id.qmRegTelCommit));
        telCommitButton.setOnClickListener(new TelRegisterClickListener(this));
        // Kept hidden until SendCodeCallback reports code 2000.
        telCommitButton.setVisibility(View.GONE);
    }

    /**
     * Sends an empty account and captcha with type 0 as registerByParams mode 0. The typed
     * password also goes to the callback so the login dialog can be pre-filled.
     */
    final void submitFastRegister() {
        String password = fastPwdInput.getText().toString();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "密码不能为空");
        } else {
            // Not cancelable, so input is blocked until the callback dismisses it.
            ProgressDialog progress = DialogUtils.createProgressDialog(getContext(), "正在注册");
            progress.setCancelable(false);
            progress.show();

            // 开启快速注册
            RegParams regParams = new RegParams("", password, 0, "");
            AccountManager.getInstance().registerByParams(0, regParams,
                    new RegisterFastCallback(this, progress, password));
        }
    }

    /**
     * Requests a code through registerByParams mode 1 with the current regType. The picture
     * captcha is read and required only while its row is visible.
     */
    final void submitTelRegister() {
        String account = telAccountInput.getText().toString();
        String password = telPwdInput.getText().toString();
        String captcha = "";

        boolean showCaptcha = isCaptchaVisible();
        if (showCaptcha) {
            captcha = telCaptchaInput.getText().toString();
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getContext(), "手机号码不能为空");
        } else if (!account.matches("[1]\\d{10}")) {
            ToastUtil.show(getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "密码不能为空");
        } else if (showCaptcha && TextUtils.isEmpty(captcha)) {
            ToastUtil.show(getContext(), "图片验证码不能为空");
        } else {
            ProgressDialog progress = DialogUtils.createProgressDialog(getContext(), "正在请求");
            progress.setCancelable(false);
            progress.show();

            // 请求短信验证码
            RegParams regParams = new RegParams(account, password, regType, captcha);
            AccountManager.getInstance().registerByParams(1, regParams,
                    new SendCodeCallback(this, progress));
        }
    }

    /**
     * Same steps as the login captcha, but the cancelled tag is phone_code; an empty captchaUrl
     * leaves the current image in place.
     */
    final void loadCaptcha() {
        if (!TextUtils.isEmpty(captchaUrl)) {
            captchaView.setImageBitmap(null);
            RequestQueueHolder.getRequestQueue(context).cancelAll("phone_code");
            if (imageLoader == null) {
                imageLoader = new ImageLoader(RequestQueueHolder.getRequestQueue(context),
                        new BitmapCache());
            }
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                    captchaView, 0, 0);
            imageLoader.get(captchaUrl, listener);
        }
    }

    /**
     * The final phone step sends only the number and SMS code. The password is not checked here
     * and goes only to RegisterTelCallback, which pre-fills it into the login dialog on success.
     */
    final void submitPhoneCodeRegister() {
        String account = telAccountInput.getText().toString();
        String code = telCodeInput.getText().toString();
        String password = telPwdInput.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getContext(), "手机号码不能为空");
        } else if (!account.matches("[1]\\d{10}")) {
            ToastUtil.show(getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getContext(), "短信验证码不能为空");
        } else {
            ProgressDialog progress = DialogUtils.createProgressDialog(getContext(), "正在注册");
            progress.setCancelable(false);
            progress.show();

            // 发起注册请求
            PhoneCodeRequest phoneCodeRequest = new PhoneCodeRequest(account, code);
            AccountManager.getInstance().regFast(phoneCodeRequest,
                    new RegisterTelCallback(this, progress, password));
        }
    }
}
