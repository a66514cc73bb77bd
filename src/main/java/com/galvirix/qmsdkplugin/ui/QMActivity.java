/*
 * Host activity for the login and screenshot flows. onCreate reads the LoginType extra, defaulting
 * to auto. It then either tries an auto login with the cached account through LoginFlow, saves the
 * current session as an account and shows the login dialog, or starts the screen-capture
 * permission chain. That chain asks for overlay permission on API 23+, then for a MediaProjection
 * grant, stores the grant in GlobalScreenShot's static fields, finishes this activity and takes
 * the shot 1500 ms later. Dialogs can also be opened later by id through scheduleDialog.
 */
package com.galvirix.qmsdkplugin.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.qmsdkplugin.QMOrientation;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.login.LoginFlow;
import com.galvirix.qmsdkplugin.ui.dialog.FastRegisterDialog;
import com.galvirix.qmsdkplugin.ui.dialog.LoginDialog;
import com.galvirix.qmsdkplugin.ui.dialog.RegisterDialog2;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.ui.usercenter.BindPhoneDialog;
import com.galvirix.datalib.util.PrefsUtil;

public class QMActivity extends BaseActivity {

    /**
     * Intent extra key holding one of the LOGIN_TYPE_ values; a missing extra means
     * LOGIN_TYPE_AUTO.
     */
    public static final String LOGIN_TYPE_EXTRA = "LoginType";
    public static final int LOGIN_TYPE_AUTO = 1;
    public static final int LOGIN_TYPE_ACCOUNT = 2;
    public static final int LOGIN_TYPE_REGISTER = 3;
    public static final int LOGIN_TYPE_THIRD_PARTY = 4;
    public static final int LOGIN_TYPE_SCREENSHOT = 5;

    /**
     * Ids handled by DialogShowTask; the first two are also built by onCreateDialog.
     */
    public static final int DIALOG_AUTO_LOGIN = 1;
    public static final int DIALOG_ACCOUNT_LOGIN = 2;
    public static final int DIALOG_PROMPT = 3;

    /**
     * Request codes that onActivityResult uses to tell the capture prompt from the overlay
     * settings screen.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 1;
    private static final int REQUEST_OVERLAY_PERMISSION = 2;

    /**
     * In this class it is assigned only by autoLogin and saveLoginAndShowDialog, each of which
     * creates a new LoginFlow, so it stays null on the screenshot path.
     */
    public LoginFlow loginController;
    public int loginType;
    /**
     * Arguments for the account login dialog, applied once in onPrepareDialog and then cleared.
     */
    private Bundle dialogArgs;
    private Context appContext;
    private int pendingDialogId = 0;
    private Intent pendingIntent = null;
    /**
     * Bound to the thread that constructs the activity, the main thread, so scheduled dialogs open
     * on the UI thread.
     */
    private Handler handler = new Handler();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, which is the order a window
        // feature needs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        loginType = intent.getIntExtra(LOGIN_TYPE_EXTRA, LOGIN_TYPE_AUTO);
        appContext = getApplicationContext();

        setContentView(R.layout.qm_activity_qm);
        if (QMOrientation.getOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Any other LoginType value leaves only the bare layout on screen.
        switch (loginType){
            case LOGIN_TYPE_AUTO:
                autoLogin();
                break;

            case LOGIN_TYPE_ACCOUNT:
                saveLoginAndShowDialog();
                break;

            // Register shares the account path: save the session and show the login dialog.
            case LOGIN_TYPE_REGISTER:
                saveLoginAndShowDialog();
                break;

            // Third-party login shares the auto-login path.
            case LOGIN_TYPE_THIRD_PARTY:
                autoLogin();
                break;

            case LOGIN_TYPE_SCREENSHOT:
                startScreenShotCapture();
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_ACCOUNT_LOGIN:
                dialog = new LoginDialog(this);
                break;

            case DIALOG_AUTO_LOGIN:
                dialog = new RegisterDialog2(this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_ACCOUNT_LOGIN:
                // Saved state is applied once and then cleared, so a later reshow starts empty.
                if (dialogArgs != null) {
                    ((LoginDialog) dialog).setSavedState(dialogArgs);
                    dialogArgs = null;
                }
                break;

            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }

    /**
     * Builds the username, password and auto-commit bundle and applies it straight to a new
     * LoginDialog. dialogArgs is set and cleared around that call, so it ends null.
     */
    public void showAccountDialog(String username, String password, boolean autocommit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("TAG_AUTO_COMMIT", autocommit);
        bundle.putString("TAG_USER_NAME", username);
        bundle.putString("TAG_PASSWORD", password);
        dialogArgs = bundle;
        LoginDialog dialog = new LoginDialog(this);
        dialog.setSavedState(bundle);
        dialogArgs = null;
        dialog.show();
    }

    public void scheduleDialog(int id) {
        // The 10 ms delay makes the dialog open after the current message has finished.
        handler.postDelayed(new DialogShowTask(this, id), 10L);
    }

    public void autoLogin() {
        loginController = new LoginFlow(this);
        AccountInfo account = AccountCacheManager.getInstance().getCurrentAccount();
        // The autologin preference counts as true when it was never stored.
        boolean auto = PrefsUtil.getBoolean2(appContext, "autologin", true);
        // Auto login runs only when the preference is on, a current account is cached and its
        // status is 1; otherwise the account login dialog is shown.
        if (auto && account != null && account.getStatus() == 1) {
            loginController.startAutoLogin(account.getAccount(), account.getQt(), true);
        } else {
            showAccountLoginDialog();
        }
    }

    public void saveLoginAndShowDialog() {
        loginController = new LoginFlow(this);
        if (UserMgr.getInstance().getSession() != null){
            // The session is saved with status 2 and the current protocol time. autoLogin
            // auto-logs-in only status 1, so this account gets no auto login there.
            AccountInfo account = new AccountInfo(UserMgr.getInstance().getToken(), UserMgr.getInstance().getSession().getQt(), 2, ProtocolHelper.currentTimeMillis());
            AccountCacheManager.getInstance().saveAccount(account);
        }
        showAccountLoginDialog();
    }

    public void showAccountLoginDialog() {
        LoginDialog dialog = new LoginDialog(this);
        dialog.show();
    }

    public void showAutoLoginDialog() {
        RegisterDialog2 dialog = new RegisterDialog2(this);
        dialog.show();
    }

    public void showPromptDialog() {
        FastRegisterDialog dialog = new FastRegisterDialog(this);
        dialog.show();
    }

    public void showUserCenterDialog(){
        BindPhoneDialog dialog = new BindPhoneDialog(QMActivity.this);
        dialog.show();
        //通过Window设置宽高
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a 1080 × 1920 display gives a 972 × 1728 dialog.
        params.height = (int) (display.getHeight() * 0.9);   //高度设置为屏幕的0.9
        params.width = (int) (display.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(params);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScreenShotCapture() {
        // The projection manager is created only while the static field is still null, then
        // reused.
        if (GlobalScreenShot.d == null) {
            GlobalScreenShot.d = (MediaProjectionManager) getApplication().
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ without overlay permission, the settings screen opens and the flow
            // resumes in onActivityResult.
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
                return;
            }
        }

        // onActivityResult fills GlobalScreenShot.f and e after a granted capture; once both are
        // set, later calls skip the system prompt.
        if (GlobalScreenShot.f == null || GlobalScreenShot.e == 0) {
            startActivityForResult(
                    GlobalScreenShot.d.createScreenCaptureIntent(),
                    REQUEST_SCREEN_CAPTURE
            );
        } else {
            // This activity finishes before the shot, which runs 1500 ms later through
            // ScreenShotDelayTask.
            finish();
            Handler h = new Handler();
            h.postDelayed(new ScreenShotDelayTask(this), 1500);
        }
    }

    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the overlay settings page for this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == 0 || data == null) {
                    return;
                }
                // Storing the grant in static fields lets later screenshot requests in this
                // process skip the prompt.
                GlobalScreenShot.f = data;
                GlobalScreenShot.e = resultCode;
                finish();
                Handler h = new Handler();
                h.postDelayed(new ScreenShotResultTask(this), 1500);
            }
        } else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // If the user returns without granting overlay permission, nothing more happens and
            // the activity stays open.
            if (Settings.canDrawOverlays(this)) {
                if (GlobalScreenShot.f == null || GlobalScreenShot.e == 0) {
                    startActivityForResult(
                            GlobalScreenShot.d.createScreenCaptureIntent(),
                            REQUEST_SCREEN_CAPTURE
                    );
                } else {
                    finish();
                    Handler h = new Handler();
                    // Mirrors the grant-present branch of startScreenShotCapture, but posts a
                    // LollipopScreenShotTask.
                    h.postDelayed(new LollipopScreenShotTask(this), 1500);
                }
            }
        }
    }

}
