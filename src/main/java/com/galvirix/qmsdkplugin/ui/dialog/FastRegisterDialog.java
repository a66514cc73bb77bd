/*
 * Shows a one-step registration where the user types only a password. Submitting sends it to
 * UserMgr.register with type 0, reports the attempt to TrackMgr, and hands the reply to
 * FastRegisterDialogResponse, which calls showResult with the server-issued id. The result panel
 * then offers two buttons that both log in with the stored account and password: one through
 * loginByRequest and FastBindResponse, the other through loginByAccount and FastBindFailResponse.
 * The context must be a QMActivity, because the login, back and resize paths cast it.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.LoginInfo;
import com.galvirix.datalib.encrypt.model.RegisterInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * 快速注册对话框
 */
public class FastRegisterDialog extends CloseableDialog {


    private static final String LOG_TAG = "DialogFastReg";
    /**
     * Bundle key under which the typed password is kept across a save and restore of the dialog
     * state.
     */
    private static final String FAST_PASSWORD_KEY = "TAG_FAST_PASSWORD";

    private Button closeButton;		//关闭对话框按钮

    private TextView titleView;
    private LinearLayout inputLayout;
    private EditText passwordInput;
    private Button fastRegButton;
    private LinearLayout resultLayout;
    private TextView accountView;
    private TextView passwordView;
    private Button bindPhoneButton;            //绑定手机按钮
    private Button enterButton;                //确定按钮

    /**
     * Set only by showResult; the click listeners read account and password directly, so both are
     * null until a registration succeeds.
     */
    String account;    //系统生成的QMID
    String password;   //用户输入的密码

    public FastRegisterDialog(Context context) {
        super(context,R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_fast_reg);
        // The views must be looked up after setContentView, and sizing comes last, once the layout
        // is in place.
        initCloseButton();
        adjustDialogSize();
    }

    @Override
    protected void initCloseButton() {
        // The superclass part runs first; the lookups below then bind every view and attach the
        // three click listeners.
        super.initCloseButton();

        closeButton = (Button) findViewById(R.id.qmCloseDialog);
        passwordInput = (EditText) findViewById(R.id.qmFastRegPwd);
        fastRegButton = (Button) findViewById(R.id.qmFastRegEnter);

        closeButton = (Button) findViewById(R.id.qmCloseDialog);
        titleView = (TextView) findViewById(R.id.qm_tv_title);

        inputLayout = (LinearLayout) findViewById(R.id.qm_ll_input);
        passwordInput = (EditText) findViewById(R.id.qmFastRegPwd);
        fastRegButton = (Button) findViewById(R.id.qmFastRegEnter);
        resultLayout = (LinearLayout) findViewById(R.id.qm_ll_fast_reg_result);
        accountView = (TextView) findViewById(R.id.qm_tv_fast_reg_account);
        passwordView = (TextView) findViewById(R.id.qm_tv_fast_reg_pwd);
        bindPhoneButton = (Button) findViewById(R.id.qm_btn_fast_reg_bind_phone);
        bindPhoneButton.setOnClickListener(new BindPhoneClickListener(this));
        enterButton = (Button) findViewById(R.id.qm_btn_fast_reg_enter);
        enterButton.setOnClickListener(new FastRegisterEnterClickListener(this));
        fastRegButton.setOnClickListener(new FastRegisterSubmitClickListener(this));
    }

    /**
     * 显示注册结果
     *
     * @param fastAccount  注册时返回的帐号
     * @param fastPassword 注册时返回的密码
     */
    public void showResult(String fastAccount, String fastPassword) {
        // Stores the credentials for the result buttons, then swaps the input panel for the result
        // panel and hides the close button, so the user leaves through one of the two login
        // buttons or back.
        account = fastAccount;
        password = fastPassword;
        inputLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        titleView.setText(context.getResources().getString(R.string.qm_str_sys_notice));
        accountView.setText(context.getResources().getString(R.string.qm_result_account, fastAccount));
        passwordView.setText(context.getResources().getString(R.string.qm_result_pw, fastPassword));
    }

    /**
     * 快速注册
     */
    final void submitFastRegister() {
        // Only emptiness is checked; any non-empty password is sent as typed.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this.getContext(), "密码不能为空");
        } else {
            // Not cancelable, so the user cannot act until FastRegisterDialogResponse dismisses
            // it.
            final ProgressDialog proDialog = DialogUtils.createProgressDialog(this.getContext(), "正在注册");
            proDialog.setCancelable(false);
            proDialog.show();
            final RegisterInfo registerInfo = new RegisterInfo(context);
            registerInfo.setRegPwd(password);
            //快速注册统计
            String accountId = "";
            // A missing session and a null account id are both reported as an empty string.
            UserInfo2 userInfo2 = UserMgr.getInstance().getSession();
            if (userInfo2 != null) {
                accountId = userInfo2.getAccountId();
                if (accountId == null) accountId = "";
            }
            // The type argument 0 is used for fast registration here and in the register call
            // below; the phone flow passes 1.
            TrackMgr.getInstance().reportRegister(context, 0, accountId, "", null);
            // Taken just before the request so the result report can give the elapsed
            // milliseconds.
            long startTime = System.currentTimeMillis();
            UserMgr.getInstance().register(0, registerInfo,
                    new FastRegisterDialogResponse(this, proDialog, password, startTime));
        }
    }

    /**
     * 绑定用户名和密码
     *
     * @param account  账号
     * @param password 密码
     */
    final void bindAccount(String account, String password) {
        //调用登录接口
        LoginInfo loginInfo = new LoginInfo(context, account, password, 0, "");
        (( QMActivity) context).loginController.loginByRequest(loginInfo,
                new FastBindResponse(this, account, password));
    }

    /**
     * 使用系统生成的账户登录
     *
     * @param account  账号
     * @param password 密码
     */
    final void loginAccount(String account, String password) {
        //调用登录接口
        LoginInfo loginInfo = new LoginInfo(context, account, password, 0, "");
        (( QMActivity) context).loginController.loginByAccount(loginInfo,
                new FastBindFailResponse(this, account, password));
    }

    @Override
    public Bundle onSaveInstanceState() {
        // A null bundle from the superclass is replaced so the password can still be stored.
        Bundle bundle = super.onSaveInstanceState();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString(FAST_PASSWORD_KEY, passwordInput.getText().toString());

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        passwordInput.setText(savedInstanceState.getString(FAST_PASSWORD_KEY).toString());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back closes this dialog and returns to the account login dialog instead of only
        // cancelling.
        QMActivity activity = (QMActivity) context;
        dismiss();
        activity.showAccountLoginDialog();
    }

    protected void adjustDialogSize(){
        // Sizes the window to the largest 800:900 box within 95% of the tighter screen side.
        // Example: 1080x1920 has ratio 0.5625, below 0.889, so width is 1026 and height
        // (int)(1026/0.889) = 1154; 1920x1080 gives height 1026 and width 912.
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

        // Writing the attributes back applies the new size to the window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogSize.x;
        layoutParams.height = dialogSize.y;
        getWindow().setAttributes(layoutParams);
    }
}
