/*
 * Shows the login form, fills it from the last stored account and validates input before sending
 * it. A login is sent through loginManager.autoLogin with cached credentials, or as a LoginRequest
 * whose reply goes to LoginCallback. That callback shares captcha state with this dialog through
 * loginType, captchaUrl, recentUsers, resetFields, setCaptchaVisible and loadCaptcha. A popup
 * lists stored accounts. A Bundle given before onStart refills the fields and can schedule
 * AutoLoginRunnable. Every path that reaches loginManager casts context to QMActivity, so the
 * dialog must be created with one.
 */
package com.galvirix.qmsdkplugin.ui.account;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.cache.AccountInfo;
import com.galvirix.qmsdkplugin.cache.AccountStore;
import com.galvirix.qmsdkplugin.model.LoginRequest;
import com.galvirix.qmsdkplugin.ui.BaseDialog;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.a.BitmapCache;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;
import com.galvirix.qmsdkplugin.a.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginDialog extends BaseDialog {
    private static final String LOG_TAG = "DialogLogin";

    public static final String USER_NAME_KEY = "TAG_USER_NAME";
    public static final String PASSWORD_KEY = "TAG_PASSWORD";
    /**
     * When true in the saved Bundle, onStart keeps savedState and posts AutoLoginRunnable instead
     * of dropping the Bundle.
     */
    public static final String AUTO_COMMIT_KEY = "TAG_AUTO_COMMIT";
    /**
     * Placeholder put in the password field for a remembered account. While cachedAccount is set,
     * a password field equal to this text makes submitLogin use the cached password, even if the
     * user typed the same text.
     */
    public static final String PASSWORD_MASK = "QMPassWord";

    AutoCompleteTextView accountInput;
    EditText passwordInput;
    private EditText captchaInput;
    private ImageView captchaView;
    private ImageView dropButton;
    private Button registerButton;
    private Button loginButton;
    private Button forgetPwdButton;
    private ListView accountList;
    private ImageLoader imageLoader;

    private View accountPopupView;
    PopupWindow accountPopup;
    private AccountAdapter accountAdapter;
    private View captchaContainer;

    /**
     * Set only when the last stored account has type 1 or 2; without it the mask text is sent as
     * an ordinary password.
     */
    AccountInfo cachedAccount;
    /**
     * Given through setSavedState and read in onStart.
     */
    Bundle savedState;

    String captchaUrl;
    /**
     * Type from the last login reply that had a result. It is sent with the next LoginRequest, and
     * value 1 shows the captcha row.
     */
    int loginType = 0;
    /**
     * Fetched from loginManager on the first popup and reused by later ones.
     */
    List<AccountInfo> accounts;
    /**
     * Accounts whose last reply had login type 1; LoginCallback adds each account at most once and
     * removes it on any other type.
     */
    List<String> recentUsers = new ArrayList<String>();
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the dialog, which
     * runs the delayed auto-login post.
     */
    private Handler handler = new Handler();

    public LoginDialog(Context paramContext) {
        super(paramContext, R.style.progress_dialog);
    }

    public void setCaptchaVisible(boolean paramBoolean) {
        captchaContainer.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    private boolean isCaptchaVisible() {
        return captchaContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Always empties the captcha. It keeps the password only when the captcha must be retyped, and
     * focuses the field the user fills next.
     */
    final void resetFields(boolean isShowCaptcha) {
        captchaInput.setText("");
        if (!isShowCaptcha) {
            passwordInput.setText("");
            passwordInput.requestFocus();
        } else {
            captchaInput.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_login);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (savedState != null) {
            onRestoreInstanceState(savedState);
            passwordInput.requestFocus();
            // With auto-commit the Bundle is kept and AutoLoginRunnable runs after 3000 ms.
            // Otherwise the Bundle is dropped so a later onStart does not restore it again.
            if (savedState.getBoolean(AUTO_COMMIT_KEY, false)) {
                handler.postDelayed(new AutoLoginRunnable(this), 3000);
            } else {
                savedState = null;
            }
        }
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool;
        // Only a key-up (action 1, KeyEvent.ACTION_UP) of key code 66 (KEYCODE_ENTER) submits and
        // is consumed; other keys go to the base class.
        if ((paramKeyEvent.getAction() == 1) && (paramInt == 66)) {
            submitLogin();
            bool = true;
        } else {
            bool = super.onKeyUp(paramInt, paramKeyEvent);
        }
        return bool;
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog, then tells loginManager the login was cancelled.
        QMActivity activity = (QMActivity) context;
        dismiss();
        activity.loginManager.cancelLogin();
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The base state may be null, in which case a new Bundle carries the typed account and
        // password.
        Bundle bundle = super.onSaveInstanceState();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(USER_NAME_KEY, accountInput.getText().toString());
        bundle.putString(PASSWORD_KEY, passwordInput.getText().toString());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Both keys must be present, since toString is called on each returned value.
        accountInput.setText(bundle.getString(USER_NAME_KEY).toString());
        passwordInput.setText(bundle.getString(PASSWORD_KEY).toString());
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        context.getApplicationContext();

        accountInput = ((AutoCompleteTextView) findViewById(R.id.qmLoginAccount));
        // Both watcher fields are assigned already here because field initializers run during
        // construction, before onCreate calls initViews.
        accountInput.addTextChangedListener(inputWatcher);
        accountInput.addTextChangedListener(accountWatcher);
        setupInput(accountInput);

        passwordInput = ((EditText) findViewById(R.id.qmLoginPwd));
        passwordInput.addTextChangedListener(inputWatcher);
        setupInput(passwordInput);

        captchaInput = ((EditText) findViewById(R.id.qmLoginCaptcha));
        setupInput(captchaInput);

        captchaView = ((ImageView) findViewById(R.id.qmLoginCaptchaView));
        captchaView.setOnClickListener(new LoginCaptchaClickListener(this));
        // The captcha row is the image's parent view, and setCaptchaVisible shows or hides that
        // whole view.
        captchaContainer = (View) captchaView.getParent();

        registerButton = ((Button) findViewById(R.id.qmLoginReg));
        registerButton.setOnClickListener(new RegisterClickListener(this));

        loginButton = ((Button) findViewById(R.id.qmLoginEnter));
        loginButton.setOnClickListener(new LoginClickListener(this));

        dropButton = ((ImageView) findViewById(R.id.dropAccountList));
        dropButton.setOnClickListener(new DropAccountClickListener(this));

        forgetPwdButton = ((Button) findViewById(R.id.qmLoginForgetPwd));
        forgetPwdButton.setOnClickListener(new ForgetPwdClickListener(this));

        // Type 1 or 2 fills the account, the mask password and cachedAccount. Any other type fills
        // only the account name, so a password must be typed.
        AccountInfo lastAccount = AccountStore.getInstance().getLastAccount();
        if (lastAccount != null) {
            if ((lastAccount.getType() == 1) || (lastAccount.getType() == 2)) {
                accountInput.setText(lastAccount.getAccount());
                // 给一个模糊密码
                passwordInput.setText(PASSWORD_MASK);
                cachedAccount = lastAccount;
            } else {
                accountInput.setText(lastAccount.getAccount());
            }
        }
    }

    /**
     * The adapter, popup view and list are built once and reused, but a new PopupWindow is created
     * on each call.
     */
    final void showAccountPopup() {
        if (accounts == null) {
            accounts = ((QMActivity) context).loginManager.getAccounts();
        }

        // 设置适配器
        if (accountAdapter == null) {
            accountAdapter = new AccountAdapter(this, context, R.layout.qm_list_item_account, accounts);
        }

        // 初始化视图
        if (accountPopupView == null) {
            accountPopupView = LayoutInflater.from(context).inflate(R.layout.qm_window_account, null);
        }

        // 下拉框的listview
        if (accountList == null) {
            accountList = ((ListView) accountPopupView.findViewById(R.id.qmAccountListView));
            accountList.setAdapter(accountAdapter);
            accountList.setOnItemClickListener(new AccountItemClickListener(this));
        } else {
            accountList.setAdapter(accountAdapter);
        }

        // 适应大小
        int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.default_list_padding);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.default_list_item_height);
        // The height is padding on both sides plus one row per account, kept between one row plus
        // padding and six rows. Example: padding 8 and row 40 give 96 for 2 accounts, 56 for none
        // (16 is below 56), and 240 for ten accounts (416 is above 240).
        int needHeight = paddingSize * 2 + accounts.size() * itemHeight;
        int minHeight = itemHeight + paddingSize * 2;
        int maxHeight = itemHeight * 6;
        int windowHeight;
        if (needHeight <= maxHeight) {
            if (needHeight < minHeight) {
                windowHeight = minHeight;
            } else {
                windowHeight = needHeight;
            }
        } else {
            windowHeight = maxHeight;
        }

        // The width covers the account field and the drop button, using their laid-out widths,
        // which are 0 before layout.
        int windowWidth = accountInput.getWidth() + dropButton.getWidth();
        accountPopup = new PopupWindow(accountPopupView, windowWidth, windowHeight);
        accountPopup.setOutsideTouchable(true);
        // An empty background together with outside-touchable and focusable lets a touch outside
        // the popup close it.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setFocusable(true);
        View parentView = (View) accountInput.getParent();
        // Anchored under the account field's parent, offset 2 px right and 2 px down.
        accountPopup.showAsDropDown(parentView, 2, 2);
    }

    /**
     * Does nothing while captchaUrl is empty. Otherwise it blanks the image, cancels requests
     * tagged login_captcha and loads captchaUrl into captchaView through one ImageLoader created
     * on first use. The 0 ids set no default or error image.
     */
    final void loadCaptcha() {
        if (!TextUtils.isEmpty(captchaUrl)) {
            captchaView.setImageBitmap(null);
            RequestQueueHolder.getRequestQueue(context).cancelAll("login_captcha");
            if (imageLoader == null) {
                imageLoader = new ImageLoader(RequestQueueHolder.getRequestQueue(context),
                        new BitmapCache());
            }
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                    captchaView, 0, 0);
            imageLoader.get(captchaUrl, listener);
        }
    }

    final void submitLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String captcha = captchaInput.getText().toString();

        // Checks run in order: account, then password, then captcha only while its row is visible.
        // The first failure shows a toast and nothing is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(context, "帐号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, "密码不能为空");
        } else if (isCaptchaVisible() && TextUtils.isEmpty(captcha)) {
            ToastUtil.show(context, "验证码不能为空");
        } else {
            // A remembered account whose field still holds the mask closes the dialog and logs in
            // with the stored password; LoginCallback is not involved on this path.
            if (cachedAccount != null && passwordInput.getText().toString().equals(PASSWORD_MASK)) {
                dismiss();
                ((QMActivity) context).loginManager.autoLogin(cachedAccount.getAccount(),
                        cachedAccount.getPassword(), false);
            } else {
                // The captcha is sent only while its row is visible, otherwise an empty string.
                // loginType carries the type from the previous reply.
                LoginRequest loginRequest = new LoginRequest(account, password,
                        loginType, !isCaptchaVisible() ? "" : captcha);
                ((QMActivity) context).loginManager.login(loginRequest, new LoginCallback(this, account));
            }
        }
    }

    /**
     * Both watchers are created with the dialog and registered on the inputs in initViews.
     */
    TextWatcher inputWatcher = new LoginInputWatcher(this);
    TextWatcher accountWatcher = new AccountTextWatcher(this);
}
