/*
 * Drives the SDK's login, account-switch and register dialogs from the demo host under
 * Robolectric, against host.server.sdk, which holds accounts, captchas, SMS codes and the requests
 * and reports it received. Each test gets a fresh Host from setUp, with the start notice closed
 * and player1/secret1 on the server, and tearDown stops it. The helpers take the most recent
 * dialog, type into its fields by view id and tap its buttons, calling settle after each tap so
 * posted work has run. Where a server round trip decides what comes next, the tests call waitFor.
 * They judge the result by PluginAPI.getUserInfoJson, the latest toast, the app's broadcasts and
 * what the server recorded.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.dialog.FastRegisterDialog;
import com.galvirix.qmsdkplugin.ui.dialog.LoginDialog;
import com.galvirix.qmsdkplugin.ui.dialog.RegisterDialog2;
import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.galvirix.qmsdkplugin.ui.usercenter.BindPhoneDialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, switch account and register from the demo host, through the real dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(null);
        // The start notice is closed first so that it is not the latest dialog that dialog() and
        // the login steps pick up.
        host.closeStartNotice();
        // Most tests log in as player1; the register tests create their own accounts and never use
        // it.
        host.server.sdk.addAccount("player1", "secret1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Robolectric's most recently shown dialog. Every step in these tests acts on whatever dialog
     * the last action opened.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Tapping alone can leave the click's posted work unrun. The settle lets the caller look at
     * the screen the click produced.
     */
    private void click(Dialog dialog, int id) throws Exception {
        Host.tap(dialog.findViewById(id));
        host.settle();
    }

    /**
     * ProgressDialog is a subclass of AlertDialog, so a loading spinner would match the first
     * check. It is ruled out so that the wait only ends on the real prompt with buttons.
     */
    private AlertDialog bindPrompt() throws Exception {
        host.waitFor(() -> dialog() instanceof AlertDialog && !(dialog() instanceof android.app.ProgressDialog) && dialog().isShowing());
        return (AlertDialog) dialog();
    }

    private void answerBindPrompt(int button) throws Exception {
        AlertDialog prompt = bindPrompt();
        Host.tap(prompt.getButton(button));
        host.settle();
    }

    /** Password login from the demo host; the bind-phone prompt that follows is declined. */
    private void passwordLogin(String account, String password) throws Exception {
        passwordLogin("onLogin", account, password);
    }

    /**
     * button picks the host button that opens the login dialog, "onLogin" or "onSwitchAccount".
     * The wait checks that the reported qmId equals account, not only that user info exists. After
     * a switch the old user's info is still non-null, so a null check alone would return too
     * early.
     */
    private void passwordLogin(String button, String account, String password) throws Exception {
        host.press(button);
        LoginDialog login = (LoginDialog) dialog();
        type(login, R.id.qmLoginAccount, account);
        type(login, R.id.qmLoginPwd, password);
        click(login, R.id.qmLoginEnter);
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null
                && account.equals(new JSONObject(PluginAPI.getUserInfoJson()).optString("qmId")));
    }

    @Test
    public void passwordLoginReportsTheUserToTheHost() throws Exception {
        host.press("onLogin");
        LoginDialog login = (LoginDialog) dialog();
        // Both fields are still empty on this first click. The toast is asserted straight after
        // settle, without a waitFor, so it must already be up by then.
        click(login, R.id.qmLoginEnter);
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.qmLoginAccount, "player1");
        type(login, R.id.qmLoginPwd, "wrong");
        click(login, R.id.qmLoginEnter);
        // A wrong password only shows the server's toast: the dialog stays open and no user is
        // reported to the host.
        host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertNull(PluginAPI.getUserInfoJson());

        type(login, R.id.qmLoginPwd, "secret1");
        click(login, R.id.qmLoginEnter);
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
        assertEquals("Login Succ", ShadowToast.getTextOfLatestToast());
        assertEquals("player1", new JSONObject(PluginAPI.getUserInfoJson()).getString("qmId"));
        // The last broadcast after a successful login is the login result, and it carries result
        // 300.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.galvirix.sdk.receiver.LOGIN_ACTION", result.getAction());
        assertEquals(300, result.getIntExtra("result", 0));
        // The server also receives the login report named here, possibly after the toast, hence
        // the wait.
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_loginpwd_ret"));
    }

    @Test
    public void threeWrongPasswordsAskForTheCaptcha() throws Exception {
        host.press("onLogin");
        LoginDialog login = (LoginDialog) dialog();
        type(login, R.id.qmLoginAccount, "player1");
        for (int i = 0; i < 3; i++) {
            // The toast count is taken before each attempt so that each wait ends on that
            // attempt's own toast, not on one left by an earlier try.
            int toasts = ShadowToast.shownToastCount();
            type(login, R.id.qmLoginPwd, "wrong");
            click(login, R.id.qmLoginEnter);
            host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // After the third wrong password the captcha field is shown. Its value is read back from
        // the server for player1, and the login then succeeds with the right password.
        host.waitFor(() -> login.findViewById(R.id.qmLoginCaptcha).isShown());
        type(login, R.id.qmLoginPwd, "secret1");
        type(login, R.id.qmLoginCaptcha, host.server.sdk.captchaFor("player1"));
        click(login, R.id.qmLoginEnter);
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
    }

    @Test
    public void cancelReports301() throws Exception {
        host.press("onLogin");
        dialog().onBackPressed();
        host.settle();
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFloatIconLogsInAutomaticallyAndTellsTheUserChangeHandler() throws Exception {
        host.login("player1", "secret1");
        // The session ticket is read before endSession clears the session. Later it is compared
        // with the qt field of the autologin request the float icon sends.
        String ticket = UserMgr.getInstance().getSession().getQt();
        Host.endSession();

        // Logged out, the float icon opens login type 4: auto login with the cached account.
        Host.tap(FloatHelper.floatView.getChildAt(0));
        host.settle();
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
        // Auto login must send the ticket of the cached account, not a new one.
        assertEquals(ticket, host.server.sdk.last("autologin").getJSONObject("data").getString("qt"));
        assertEquals("player1", new JSONObject(PluginAPI.getUserInfoJson()).getString("qmId"));
        assertEquals("Switch User Login Succ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedAccountsArePickedAndDeletedFromTheList() throws Exception {
        // A second account makes the cached list hold two entries, one from each login.
        host.server.sdk.addAccount("player2", "secret2");
        host.login("player1", "secret1");
        passwordLogin("onSwitchAccount", "player2", "secret2");
        // The second login is followed by the bind prompt, and declining it leaves the login flow
        // finished.
        answerBindPrompt(DialogInterface.BUTTON_NEGATIVE);

        host.press("onSwitchAccount");
        LoginDialog login = (LoginDialog) dialog();
        click(login, R.id.dropAccountList);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.qmAccountListView);
        assertEquals(2, list.getAdapter().getCount());
        // The test does not fix the order of the cached list, so player1's index is read from the
        // item text.
        int player1 = list.getAdapter().getItem(0).toString().equals("player1") ? 0 : 1;
        Host.tapItem(list, player1);
        assertEquals("player1", ((EditText) login.findViewById(R.id.qmLoginAccount)).getText().toString());

        // Picking closes the list; it opens again to delete the other account.
        click(login, R.id.dropAccountList);
        // With two rows, 1 - player1 is the other account; for example, with player1 at index 1
        // the row deleted is index 0.
        View row = Host.row(list, 1 - player1);
        Host.tap(row.findViewById(R.id.item_btn_del));
        host.settle();
        // Deleting asks for confirmation in an AlertDialog, and its positive button removes
        // player2 from AccountCacheManager.
        Host.tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.settle();
        assertEquals(1, AccountCacheManager.getInstance().getAccountList().size());
        assertEquals("player1", AccountCacheManager.getInstance().getAccountList().get(0).getAccount());
    }

    @Test
    public void switchAccountAndUserChangeReachTheirHandlers() throws Exception {
        host.login("player1", "secret1");
        host.server.sdk.addAccount("player2", "secret2");

        host.press("onSwitchAccount");
        LoginDialog login = (LoginDialog) dialog();
        type(login, R.id.qmLoginAccount, "player2");
        type(login, R.id.qmLoginPwd, "secret2");
        click(login, R.id.qmLoginEnter);
        // User info is already set from player1's login, so the wait must compare the qmId with
        // player2.
        host.waitFor(() -> "player2".equals(new JSONObject(PluginAPI.getUserInfoJson()).optString("qmId")));
        assertEquals("Switch Account Succ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        host.press("onLogin");
        click(dialog(), R.id.qmLoginForgetPwd);
        // host.started lists the activities started, with the newest last; here that is the reset
        // page.
        WebViewActivity page = (WebViewActivity) host.started.get(host.started.size() - 1);
        assertTrue(page.getIntent().getDataString().endsWith("forgotpassword.html"));
    }

    /** One-tap register with a password; the dialog then shows the new account. */
    private FastRegisterDialog fastRegister() throws Exception {
        host.press("onLogin");
        // qmAKey opens the one-tap register dialog. After the password is entered and the dialog
        // is submitted, the wait ends once the server's new account name, which contains "qm", is
        // displayed.
        click(dialog(), R.id.qmAKey);
        FastRegisterDialog register = (FastRegisterDialog) dialog();
        type(register, R.id.qmFastRegPwd, "pass123");
        click(register, R.id.qmFastRegEnter);
        host.waitFor(() -> ((TextView) register.findViewById(R.id.qm_tv_fast_reg_account)).getText().toString().contains("qm"));
        return register;
    }

    @Test
    public void oneTapRegisterThenLogin() throws Exception {
        FastRegisterDialog register = fastRegister();

        // This button logs in the account just registered, so the reported qmId starts with "qm".
        click(register, R.id.qm_btn_fast_reg_enter);
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
        assertTrue(new JSONObject(PluginAPI.getUserInfoJson()).getString("qmId").startsWith("qm"));
    }

    @Test
    public void phoneRegisterWithTheSmsCode() throws Exception {
        host.press("onLogin");
        click(dialog(), R.id.qmLoginReg);
        RegisterDialog2 register = (RegisterDialog2) dialog();
        type(register, R.id.qmRegPhone, "13800000001");
        type(register, R.id.qmRegPw, "phonepass");
        // The first Enter asks the server for an SMS code and reveals the code field. The second
        // Enter, with the code typed in, completes the registration.
        click(register, R.id.qmRegEnter);
        host.waitFor(() -> host.server.sdk.smsCodeFor("13800000001") != null);
        host.waitFor(() -> register.findViewById(R.id.qm_ll_phone_code).isShown());

        type(register, R.id.qm_edt_phone_code, host.server.sdk.smsCodeFor("13800000001"));
        click(register, R.id.qmRegEnter);
        host.settle();
        // Registration closes this dialog and opens a new LoginDialog with the phone number filled
        // in. The dialog() != register check keeps the wait from ending early.
        host.waitFor(() -> dialog() instanceof LoginDialog && dialog() != register);
        LoginDialog login = (LoginDialog) dialog();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.qmLoginAccount)).getText().toString());
        click(login, R.id.qmLoginEnter);
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
    }

    @Test
    public void registerThenBindPhone() throws Exception {
        FastRegisterDialog register = fastRegister();

        click(register, R.id.qm_btn_fast_reg_bind_phone);
        host.waitFor(() -> dialog() instanceof BindPhoneDialog);
        BindPhoneDialog bind = (BindPhoneDialog) dialog();
        // UserMgr's token is read while the new account is logged in, and teleOf is asked with it
        // to confirm the binding.
        String qmId = UserMgr.getInstance().getToken();
        type(bind, R.id.qmBindTelAccount, "13800000002");
        type(bind, R.id.qmBindTelPwd, "pass123");
        click(bind, R.id.qmBindSendTelCode);
        host.waitFor(() -> host.server.sdk.smsCodeFor("13800000002") != null);
        type(bind, R.id.qmBindTelCode, host.server.sdk.smsCodeFor("13800000002"));
        click(bind, R.id.qmBindTelCommit);
        host.waitFor(() -> "13800000002".equals(host.server.sdk.teleOf(qmId)));
    }

    @Test
    public void loginWithoutAPhoneOffersToBindOne() throws Exception {
        passwordLogin("player1", "secret1");
        AlertDialog prompt = bindPrompt();
        // Login with an account that has no phone brings up this AlertDialog titled "安全设置". Its
        // positive button starts an activity whose ARGUMENT_OPEN_DLG extra is "bind".
        assertEquals("安全设置", shadowOf(prompt).getTitle());
        answerBindPrompt(DialogInterface.BUTTON_POSITIVE);
        Intent open = host.started.get(host.started.size() - 1).getIntent();
        assertEquals("bind", open.getStringExtra("ARGUMENT_OPEN_DLG"));
    }
}
