/*
 * Runs phone registration in two steps on one dialog. The first panel takes a phone number, a
 * password and, when the server asks, a captcha; submitPhoneRegister validates them and calls
 * UserMgr.register with type 1, and PhoneRegisterCodeResponse switches to the code panel on
 * success. The second panel takes the SMS code, which submitPhoneCodeRegister sends through
 * registerByPhoneCode for PhoneRegisterResponse to finish. The response classes and
 * ResendCountDownTimer read and write the package-private views and the captchaUrl, resultCode and
 * sendTimeMillis fields, which carry state between the steps.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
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

/**
 * 注册对话框
 */
public class RegisterDialog2 extends CloseableDialog {

    private static final String LOG_TAG = "DialogReg";
    private static final String FAST_USER_NAME_KEY = "TAG_FAST_USER_NAME";
    private static final String FAST_PASSWORD_KEY = "TAG_FAST_PASSWORD";

    /**
     * Keys written by onSaveInstanceState and read by onRestoreInstanceState; TEL_PHONE_CODE_KEY
     * carries the password field's text.
     */
    private static final String TEL_PHONE_NUM_KEY = "TAG_TEL_PHONENUM";
    private static final String TEL_PHONE_CODE_KEY = "TAG_TEL_PHONECODE";

    private LinearLayout captchaContainer;
    private ImageView captchaView;   //图形验证码图片

    /**
     * RegisterClickListener and onKeyUp decide the current step by which of these two panels is
     * visible.
     */
    LinearLayout baseInfoLayout;
    LinearLayout phoneCodeLayout;

    EditText phoneInput;      //手机号码
    EditText passwordInput;   //密码
    EditText captchaInput;    //图形验证码
    TextView sendCodeHint;    //发送验证码提示
    EditText phoneCodeInput;  //手机验证码
    Button submitButton;      //提交注册按钮
    Button resendButton;      //重发验证码按钮

    private Button closeButton;		//关闭对话框按钮

    /**
     * Created on the first captcha load and reused afterwards.
     */
    private ImageLoader imageLoader;   //验证码图片加载器

    /**
     * Set from a reply that asks for a captcha; loadCaptcha does nothing while it is null or
     * empty.
     */
    String captchaUrl;        //验证码地址
    /**
     * Copied from each reply's check flag and sent back in the next code request; it starts at 0,
     * so the first request sends 0.
     */
    int resultCode = 0;       //校验标志（1表示需要图形验证码）
    /**
     * Reset before each code request, resends included, so the final report measures from the
     * latest one.
     */
    long sendTimeMillis = 0;  //记录发送时间用于统计

    /**
     * 手机注册对话框
     *
     * @param context 上下文
     */
    public RegisterDialog2(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_newdialog_reg);
        initCloseButton();
        adjustDialogSize();
    }

    /**
     * 显示或隐藏验证码图片对话框
     *
     * @param show 是否显示
     */
    void setCaptchaVisible(boolean show){
        // GONE rather than INVISIBLE, so the hidden row takes no space.
        captchaContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both submit paths read the captcha text only while this row is shown, and use an empty
     * string otherwise.
     */
    private boolean isCaptchaVisible(){
       return captchaContainer.getVisibility() == View.VISIBLE;
    }
    /**
     * 初始化页面控件
     */
    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        closeButton = (Button)findViewById(R.id.qmCloseDialog);
        phoneInput = (EditText)findViewById(R.id.qmRegPhone);
        passwordInput = (EditText)findViewById(R.id.qmRegPw);
        captchaContainer = (LinearLayout)findViewById(R.id.qmRegCaptchaConainer);
        captchaInput = (EditText)findViewById(R.id.qmRegCaptcha);
        captchaView = (ImageView)findViewById(R.id.qmRegCaptchaView);

        baseInfoLayout = (LinearLayout)findViewById(R.id.qm_ll_base_info);
        phoneCodeLayout = (LinearLayout)findViewById(R.id.qm_ll_phone_code);
        sendCodeHint = (TextView)findViewById(R.id.qmTvSendCodeHint);
        phoneCodeInput = (EditText)findViewById(R.id.qm_edt_phone_code);
        resendButton = (Button)findViewById(R.id.qm_btn_resend);
        resendButton.setOnClickListener(new ResendCodeClickListener(this));
        submitButton = (Button)findViewById(R.id.qmRegEnter);
        submitButton.setOnClickListener(new RegisterClickListener(this));
    }
    /**
     * 进行注册操作
     */
    final void submitPhoneRegister(){
        final String userName = phoneInput.getText().toString();
        final String userPassword = passwordInput.getText().toString();
        // In this step an empty captcha is sent as is; only the code step rejects an empty one
        // while the row is shown.
        String captcha = isCaptchaVisible() ? captchaInput.getText().toString() : "";
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this.getContext(), "手机号码不能为空");
        } else if (!userName.matches("^1[34578]\\d{9}$")) {
            ToastUtil.showToast(this.getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(userPassword)) {
            ToastUtil.showToast(this.getContext(), "密码不能为空");
        } else {
            final ProgressDialog proDialog = DialogUtils.createProgressDialog(
                    this.getContext(), "正在请求");
            proDialog.setCancelable(false);
            proDialog.show();

            final RegisterInfo userInfo = new RegisterInfo(context);
            userInfo.setRegId(userName);
            userInfo.setRegPwd(userPassword);
            // Sends back the flag from the previous reply, so after a captcha demand the next
            // request carries flag 1 with the typed captcha.
            userInfo.setCheckFlag(resultCode);
            userInfo.setCheckCode(captcha);
            //开始发送短信验证码
            String accountId = "";
            UserInfo2 userInfo2 = UserMgr.getInstance().getSession();
            if (userInfo2 != null) {
                accountId = userInfo2.getAccountId();
                if (accountId == null) accountId = "";
            }
            TrackMgr.getInstance().reportRegister(context, 1, accountId, userInfo.getRegId(), null);
            sendTimeMillis = System.currentTimeMillis();
            // Type 1 is used for phone registration, as in the reportRegister call above.
            UserMgr.getInstance().register(1, userInfo, new PhoneRegisterCodeResponse(this, proDialog, userName));
        }
    }
    /**
     * 进行手机号码注册操作
     */
    final void submitPhoneCodeRegister()
    {
        final String userName = phoneInput.getText().toString();
        final String phoneCode = phoneCodeInput.getText().toString();
        final String userPassword = passwordInput.getText().toString();
        boolean isCaptchaVisible = isCaptchaVisible();
        // The captcha is required only while its row is visible, and the password is not rechecked
        // in this step.
        final String captcha = isCaptchaVisible ? captchaInput.getText().toString() : "";
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this.getContext(), "手机号码不能为空");
        } else if (!userName.matches("^1[34578]\\d{9}$")) {
            ToastUtil.showToast(this.getContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showToast(this.getContext(), "短信验证码不能为空");
        } else if (isCaptchaVisible && TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(this.getContext(), "图片验证码不能为空");
        } else {

            final ProgressDialog proDialog = DialogUtils.createProgressDialog(
                    this.getContext(), "正在注册");
            proDialog.setCancelable(false);
            proDialog.show();

            // Only the phone number and the SMS code are sent; the password goes to
            // PhoneRegisterResponse for the account dialog that follows.
            final RegCheckInfo regCheckInfo = new RegCheckInfo(userName, phoneCode);
            UserMgr.getInstance().registerByPhoneCode(regCheckInfo,
                    new PhoneRegisterResponse(this, proDialog, userPassword, userName));
        }

    }

    /**
     * 加载验证码图片
     */
    final void loadCaptcha() {
        // Clears the old image and cancels requests tagged phone_code before fetching the new URL;
        // with 0 for both image ids the listener sets no placeholder or error image.
        if (!TextUtils.isEmpty(captchaUrl)) {
            //释放原图片
            captchaView.setImageBitmap(null);
            CacheFolders.getRequestQueue(context).cancelAll("phone_code");
            if(imageLoader == null) {
                imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new NullImageCache());
            }
            //使用ImageLoader加载验证码图片
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(captchaView, 0, 0);
            imageLoader.get(captchaUrl, listener);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                // Enter on key release submits whichever step is showing and is consumed; every
                // other key goes to the superclass.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (phoneCodeLayout.getVisibility() == View.VISIBLE) {
                        submitPhoneCodeRegister();
                    } else {
                        submitPhoneRegister();
                    }
                } else {
                    ret = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Same sizing as FastRegisterDialog: an 800:900 box at 95% of the tighter screen side, e.g.
     * 912x1026 on a 1920x1080 screen.
     */
    protected void adjustDialogSize(){
        Point baseResolution = new Point(800, 900);
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        Point dialogSize = new Point();
        float baseRatio = (float) (baseResolution.x * 1.0 / baseResolution.y);
        float screenRatio = (float) (screenSize.x * 1.0 /screenSize.y);
        if(baseRatio > screenRatio){
            dialogSize.x = 95 * screenSize.x / 100;
            dialogSize.y = (int)(dialogSize.x / baseRatio);
        } else{
            dialogSize.y = 95 * screenSize.y / 100;
            dialogSize.x = (int)(baseRatio * dialogSize.y);
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogSize.x;
        layoutParams.height = dialogSize.y;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString(TEL_PHONE_NUM_KEY, phoneInput.getText().toString());
        bundle.putString(TEL_PHONE_CODE_KEY, passwordInput.getText().toString());

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        phoneInput.setText(savedInstanceState.getString(TEL_PHONE_NUM_KEY).toString());
        passwordInput.setText(savedInstanceState.getString(TEL_PHONE_CODE_KEY).toString());

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the account login dialog rather than only cancelling, and the cast
        // requires the dialog to be shown by a QMActivity.
        QMActivity controlActivity = (QMActivity) context;
        dismiss();
        controlActivity.showAccountLoginDialog();
    }
}
