/*
 * Shows the account login dialog, sized to an 800:950 shape within the screen. On creation it
 * wires the account, password and captcha fields and the buttons to small listener classes, and
 * prefills the last cached account. A selected cached account showing the placeholder password
 * logs in through the activity's loginController.startAutoLogin. A typed password goes to
 * loginByAccount, with LoginResponseListener handling the reply. Package-private fields such as
 * selectedAccount, accountList, captchaId and lastResultCode are state shared with those
 * listeners. The context must be a QMActivity, and the view fields are set only once onCreate has
 * run.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.model.LoginInfo;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.NullImageCache;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录对话框
 */
public class LoginDialog extends CloseableDialog {

    /**
     * Marker text placed in the password field for a cached account; onLogin and
     * ClearPasswordWatcher compare against it to tell a cached login from a typed password.
     */
    public static final String PASSWORD_PLACEHOLDER = "QMPassWord";
    public static final String USER_NAME_KEY = "TAG_USER_NAME";
    public static final String PASSWORD_KEY = "TAG_PASSWORD";
    /**
     * Boolean read in onStart; when true, a restored dialog logs in by itself after 3000 ms.
     * Nothing in this class writes it.
     */
    public static final String AUTO_COMMIT_KEY = "TAG_AUTO_COMMIT";

    private static final String TAG = "DialogLogin";

    /**
     * URL of the current captcha image, set from the login response; refreshCaptcha skips loading
     * while it is empty.
     */
    String captchaId;
    AutoCompleteTextView accountInput;
    EditText passwordInput;
    /**
     * Cached account chosen from the drop-down or the last-account prefill; non-null together with
     * the placeholder password makes onLogin use startAutoLogin.
     */
    AccountInfo selectedAccount;
    PopupWindow accountPopup;
    /**
     * Fetched from loginController.getValidAccounts on the first popup and shared with
     * AccountAdapter, whose deletions shrink it.
     */
    List<AccountInfo> accountList;
    /**
     * Applied once in onStart, then cleared there or by AutoLoginTask.
     */
    Bundle savedState;
    private View accountPopupView;
    private ListView accountListView;
    private AccountAdapter accountAdapter;

    private LinearLayout passwordContainer;
    private View captchaContainer;
    private EditText captchaInput;
    private ImageView captchaView;

    private Button registerButton;
    private Button quickLoginButton;
    private Button loginButton;
    private ImageView dropAccountButton;
    private Button forgetPasswordButton;
    private LinearLayout accountContainer;

    private ImageLoader imageLoader;

    /**
     * Check flag from the last login response, sent with the next LoginInfo; a value of 1 made
     * LoginResponseListener show the captcha.
     */
    int lastResultCode = 0;
    /**
     * Accounts whose last response carried flag 1; LoginResponseListener adds each at most once.
     */
    List<String> savedAccounts = new ArrayList<String>();
    /**
     * Bound to the thread that creates the dialog; posts the delayed AutoLoginTask.
     */
    private Handler handler = new Handler();

    public LoginDialog(Context context) {
        super(context, R.style.progress_dialog);
    }


    /**
     * 设置显示验证码
     */
    public void setCaptchaShown(boolean show) {
        captchaContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The password row gets the centre-border drawable while the captcha row is visible and
        // the bottom-border drawable when it is gone.
        if ( isCaptchaShown() ) {
            passwordContainer.setBackground(context.getResources().getDrawable(R.drawable.qm_input_center_border));
        } else {
            passwordContainer.setBackground(context.getResources().getDrawable(R.drawable.qm_input_bottom_border));
        }
    }

    /**
     * Must be set before the dialog starts, because onStart is where it is read.
     */
    public void setSavedState(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
    }

    private boolean isCaptchaShown() {
        return captchaContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 重置输入状态
     *
     * @param isCaptchaError 是否为验证码错误
     */
    final void resetInputs(boolean isCaptchaError) {
        // Captcha text is always cleared. On a captcha error the password is kept and focus goes
        // to the captcha; otherwise the password is cleared and focused.
        captchaInput.setText("");

        if ( !isCaptchaError ) {
            passwordInput.setText("");
            passwordInput.requestFocus();
        } else {
            captchaInput.requestFocus();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.qm_dialog_login );
        // Looks up views, so it must follow setContentView.
        initCloseButton();
        resizeDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Restores the typed account and password, then either schedules AutoLoginTask after 3000
        // ms or drops the state at once.
        if ( savedState != null ) {
            // 用户输入状态恢复
            onRestoreInstanceState( savedState );
            passwordInput.requestFocus();

            if ( savedState.getBoolean( AUTO_COMMIT_KEY, false ) ) {
                handler.postDelayed( new AutoLoginTask( this ), 3000 );
            } else {
                savedState = null;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;

        // An Enter key release logs in and is reported as handled; every other key goes to the
        // superclass.
        if ( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER ) {
            onLogin();
        } else {
            handled = super.onKeyUp( keyCode, event );
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        QMActivity appActivity = (QMActivity) context;
        // The dialog is dismissed before the activity's pending login is cancelled; context must
        // be a QMActivity.
        dismiss();
        appActivity.loginController.cancelLogin();
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        if ( state == null )
            state = new Bundle();

        // Only the two text fields are saved; the captcha text and selectedAccount are not.
        state.putString( USER_NAME_KEY, accountInput.getText().toString() );
        state.putString( PASSWORD_KEY, passwordInput.getText().toString() );

        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Both keys must be present, because getString returns null for a missing key and toString
        // would then throw.
        // Restoring the account fires ClearPasswordWatcher; a restored placeholder password still
        // means token login with the selected cached account.
        AccountInfo selected = selectedAccount;
        accountInput.setText( savedInstanceState.getString( USER_NAME_KEY ).toString() );
        passwordInput.setText( savedInstanceState.getString( PASSWORD_KEY ).toString() );
        // selectedAccount was read before the setText calls because the watchers may clear it.
        if ( selected != null && selected.getAccount().equals( accountInput.getText().toString() )
                && PASSWORD_PLACEHOLDER.equals( passwordInput.getText().toString() ) )
            selectedAccount = selected;
        super.onRestoreInstanceState( savedInstanceState );
    }


    @Override
    protected void initCloseButton() {
        // Besides the close button, finds every login view and attaches its listener; it runs from
        // onCreate after the layout is set.
        super.initCloseButton();

        context.getApplicationContext();

        accountInput = (AutoCompleteTextView) findViewById( R.id.qmLoginAccount );
        // The same clear watcher goes on both fields, so editing either one drops a cached
        // selection.
        accountInput.addTextChangedListener( clearPasswordWatcher );
        accountInput.addTextChangedListener( accountWatcher );
        attachHintOnFocus( accountInput );

        passwordContainer = (LinearLayout) findViewById( R.id.qmLoginPwdContainer );
        passwordInput = (EditText) findViewById( R.id.qmLoginPwd );
        passwordInput.addTextChangedListener( clearPasswordWatcher );

        attachHintOnFocus( passwordInput );

        captchaInput = (EditText) findViewById( R.id.qmLoginCaptcha );
        attachHintOnFocus( captchaInput );

        captchaView = (ImageView) findViewById( R.id.qmLoginCaptchaView );
        captchaView.setOnClickListener( new LoginCaptchaClickListener( this ) );

        // the captcha row is the parent of the captcha image
        captchaContainer = (View) captchaView.getParent();

        registerButton = (Button) findViewById( R.id.qmLoginReg );
        registerButton.setOnClickListener( new LoginRegisterClickListener( this ) );

        quickLoginButton = (Button) findViewById( R.id.qmAKey );
        quickLoginButton.setOnClickListener( new QuickLoginClickListener( this ) );

        loginButton = (Button) findViewById( R.id.qmLoginEnter );
        loginButton.setOnClickListener( new LoginClickListener( this ) );
        // Focus starts on the login button rather than on a text field.
        loginButton.setFocusable( true );
        loginButton.setFocusableInTouchMode( true );
        loginButton.requestFocus();
        loginButton.requestFocusFromTouch();

        dropAccountButton = (ImageView) findViewById( R.id.dropAccountList );
        dropAccountButton.setOnClickListener( new DropAccountClickListener( this ) );

        forgetPasswordButton = (Button) findViewById( R.id.qmLoginForgetPwd );
        forgetPasswordButton.setOnClickListener( new ForgetPasswordClickListener( this ) );

        // from cache
        accountContainer = (LinearLayout) findViewById( R.id.qm_ll_account );
        // Prefills from the last cached account. Status 1 or 2 also fills the placeholder password
        // and selects the account, so login uses the cached path; any other status fills only the
        // name.
        AccountInfo lastSelectedAccount = AccountCacheManager.getInstance().getLastAccount();
        if ( lastSelectedAccount != null ) {
            if ( lastSelectedAccount.getStatus() != 1
                    && lastSelectedAccount.getStatus() != 2 ) {
                accountInput.setText( lastSelectedAccount.getAccount() );
            } else {
                accountInput.setText( lastSelectedAccount.getAccount() );
                passwordInput.setText( PASSWORD_PLACEHOLDER );
                selectedAccount = lastSelectedAccount;
            }

        }


    }

    /**
     * 显示账号列表
     */
    final void showAccountPopup() {
        // The account list, adapter and views are built once and reused when the popup opens
        // again; only the PopupWindow is recreated each time.
        if ( accountList == null )
            accountList = ( (QMActivity) context ).loginController.getValidAccounts();
        if ( accountAdapter == null )
            accountAdapter = new AccountAdapter( this, context, R.layout.qm_list_item_account, accountList );

        if ( accountPopupView == null ) {
            accountPopupView = LayoutInflater.from( context ).inflate( R.layout.qm_window_account, null );
        }

        if ( accountListView == null ) {
            accountListView = (ListView) accountPopupView.findViewById( R.id.qmAccountListView );
            accountListView.setAdapter( accountAdapter );
            accountListView.setOnItemClickListener( new AccountItemClickListener( this ) );
        } else {
            accountListView.setAdapter( accountAdapter );
        }

        // calculate account list height
        int divider = context.getResources().getDimensionPixelSize( R.dimen.default_list_padding );
        int minItemHeight = context.getResources().getDimensionPixelSize( R.dimen.default_list_item_height );
        // Height fits every row plus top and bottom padding, clamped between one padded row and
        // six rows. Example with padding 8 and row 48: 3 accounts give 16+144=160; 0 accounts give
        // the 64 minimum; 10 accounts give 496, above 288, so 288.
        int realHeight = divider * 2 + accountList.size() * minItemHeight;
        int minHeight = minItemHeight + divider * 2;
        int maxHeight = minItemHeight * 6;
        if ( realHeight <= maxHeight ) {
            if ( realHeight < minHeight )
                realHeight = minHeight;
        } else
            realHeight = maxHeight;

        // Width matches the account container; the popup drops below the account field's parent,
        // offset 2 px each way.
        accountPopup = new PopupWindow( accountPopupView, accountContainer.getWidth(), realHeight );
        accountPopup.setOutsideTouchable( true );
        // A background drawable is set so outside touches can dismiss the popup.
        accountPopup.setBackgroundDrawable( new BitmapDrawable() );
        accountPopup.setFocusable( true );
        accountPopup.showAsDropDown( (View) accountInput.getParent(), 2, 2 );
    }

    /**
     * 刷新验证码
     */
    final void refreshCaptcha() {
        // Nothing is loaded until a login response has supplied captchaId.
        if ( !TextUtils.isEmpty( captchaId ) ) {
            captchaView.setImageBitmap( null );

            // The old image is blanked and pending requests tagged login_captcha are cancelled
            // before the new load.
            CacheFolders.getRequestQueue( context ).cancelAll( "login_captcha" );
            if ( imageLoader == null )
                imageLoader = new ImageLoader( CacheFolders.getRequestQueue( context ), new NullImageCache() );

            // Resource ids of 0 set no placeholder or error image, so the view stays empty until
            // the image arrives.
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener( captchaView, 0, 0 );

            imageLoader.get( captchaId, imageListener );
        }
    }

    /**
     * 响应登录事件
     */
    final void onLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String captcha = captchaInput.getText().toString();

        // Checks run in order: empty account, empty password, then empty captcha only while the
        // captcha row is visible. Each failure shows a toast and stops.
        if ( TextUtils.isEmpty( account ) ) {
            ToastUtil.showToast( context, "帐号不能为空" );
            return;
        } else if ( TextUtils.isEmpty( password ) ) {
            ToastUtil.showToast( context, "密码不能为空" );
            return;
        } else if ( isCaptchaShown() && TextUtils.isEmpty( captcha ) ) {
            ToastUtil.showToast( context, "验证码不能为空" );
            return;
        } else if ( ( selectedAccount != null && passwordInput.getText().toString().equals( PASSWORD_PLACEHOLDER ) ) ) { //选择了账号, 并且密码为占位符
            LoginDialog.this.dismiss();
            QMActivity appActivity = (QMActivity) context;
            appActivity.loginController.startAutoLogin( selectedAccount.getAccount(), selectedAccount.getQt(), false );
            return;
        } else {
            // Otherwise sends a password login carrying lastResultCode, and the captcha text only
            // while it is shown (an empty string when it is not). The dialog stays open until
            // LoginResponseListener handles the reply.
            LoginInfo loginInfo = new LoginInfo( context, account, password, lastResultCode, !isCaptchaShown() ? "" : captcha );
            QMActivity appActivity = (QMActivity) context;
            appActivity.loginController.loginByAccount( loginInfo, new LoginResponseListener( this, account ) );
        }
    }

    protected void resizeDialog() {
        // Only the 800:950 ratio of this size is used.
        Point windowSize = new Point( 800, 950 );

        // Context must be an Activity to read the display size.
        Display display = ( (Activity) context ).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize( screenSize );

        Point size = new Point();

        float windowRatio = (float) ( windowSize.x * 1.0 / windowSize.y );
        float screenRatio = (float) ( screenSize.x * 1.0 / screenSize.y );
        // Fits the 800:950 shape inside 95% of the screen: a screen narrower than that ratio
        // limits the width, otherwise the height does. Example for 1080x1920 (0.5625 < 0.842):
        // width 1026, height (int)(1026/0.842) = 1218.
        if ( windowRatio > screenRatio ) {
            size.x = screenSize.x * 95 / 100;
            size.y = (int) ( size.x / windowRatio );
        } else {
            size.y = screenSize.y * 95 / 100;
            size.x = (int) ( windowRatio * size.y );
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = size.x;
        lp.height = size.y;
        getWindow().setAttributes( lp );
    }

    /**
     * Created with the dialog and attached in initCloseButton; this one instance serves both the
     * account and password fields.
     */
    TextWatcher clearPasswordWatcher = new ClearPasswordWatcher( this );

    /**
     * Attached to the account field only.
     */
    TextWatcher accountWatcher = new AccountTextWatcher( this );

}
