/*
 * Drives the user center panel end to end. setUp mounts storage, starts the host with logout
 * allowed, logs in the server account member/oldpass and opens the panel, so each test begins with
 * a UserCenterDialog as the latest dialog. Tests tap rows through open and fill EditTexts through
 * type. They then wait on toasts, profile fields held by host.server.sdk, files in
 * host.server.uploads, or activities and intents the host recorded. uploadedAvatar,
 * pickAPresetAvatar and pickFrom share the avatar and bottom-picker steps between tests.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.ui.usercenter.NicknameDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.PasswordDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.PersonalInfoDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.PostsDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterDialog;

import com.galvirix.qmsdkplugin.ui.usercenter.UpdateHeadDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.BindPhoneDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user center from the demo host: password and nickname changes reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Started afresh in setUp for every test and stopped in tearDown.
     */
    Host host;

    @Before
    public void setUp() throws Exception {
        // Storage is mounted before Host.start, so the plug-in starts with shared storage present.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The game lets its players log out from the panel.
        host = Host.start("{\"AllowLoginOut\":true}");
        // The start notice is closed before the login step.
        host.closeStartNotice();
        // The account must exist on the server before host.login can use it; later tests compare
        // against oldpass.
        host.server.sdk.addAccount("member", "oldpass");
        host.login("member", "oldpass");
        host.press("onOpenUserCenter");
        // Every test relies on the panel being the latest dialog, so setUp waits for it.
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Taps the view with this id in the latest dialog, lets queued work run through settle, then
     * returns whatever dialog is latest. Callers cast the result, so a row that opens a different
     * dialog fails with ClassCastException.
     */
    private Dialog open(int row) throws Exception {
        Host.tap(ShadowDialog.getLatestDialog().findViewById(row));
        host.settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Text is set directly on the field; no key events are sent.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * A wrong old password must raise the wrong-password toast. The same dialog is then reused
     * with the right old password.
     */
    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        PasswordDialog change = (PasswordDialog) open(R.id.qm_ll_update_pw);
        type(change, R.id.qmOldPwd, "wrong");
        type(change, R.id.qmNewPwd, "newpass");
        type(change, R.id.qmNewPwd2, "newpass");
        Host.tap(change.findViewById(R.id.qm_btn_modify_confirm));
        host.waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Only the old-password field is retyped; both new-password fields still hold newpass from
        // above.
        type(change, R.id.qmOldPwd, "oldpass");
        Host.tap(change.findViewById(R.id.qm_btn_modify_confirm));
        host.waitFor(() -> "修改成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.sdk.passwordIs("member", "newpass"));
    }

    /**
     * Two posts are added, and the list must show the second one added at position 0, that is, in
     * reverse order of adding.
     */
    @Test
    public void thePostsListShowsTheForumsPosts() throws Exception {
        host.server.sdk.addPost("member", "第一帖");
        host.server.sdk.addPost("member", "第二帖");
        host.press("onPosts");
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PostsDialog);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.posts_list);
        // The adapter is set and filled only after the posts load, so the test waits for both a
        // non-null adapter and a count of 2.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter build a fresh row to read the title from.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第二帖", ((TextView) first.findViewById(R.id.text_title)).getText().toString());
    }

    /**
     * The nickname row sits inside the personal-info dialog, so that dialog is opened first and
     * checked by type.
     */
    @Test
    public void nicknameChangeReachesTheServer() throws Exception {
        assertTrue(open(R.id.qm_ll_personal_info) instanceof PersonalInfoDialog);
        NicknameDialog nickname = (NicknameDialog) open(R.id.qm_ll_nick);
        type(nickname, R.id.qmNickName, "新昵称");
        Host.tap(nickname.findViewById(R.id.qm_btn_modify_confirm));
        // The server must hold the new nickname, and the success toast must follow.
        host.waitFor(() -> "新昵称".equals(host.server.sdk.nicknameOf("member")));
        host.waitFor(() -> "修改成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the server holds an avatar URL for the member whose file the storage has; returns that file. */
    private byte[] uploadedAvatar() throws Exception {
        // This waits for headurl to carry the upload prefix. The rest of the URL is the key in
        // host.server.uploads; for example, prefix plus "abc" looks up file "abc".
        host.waitFor(() -> host.server.sdk.profileOf("member").getString("headurl").startsWith("http://pics.qiniu.example/"));
        String url = host.server.sdk.profileOf("member").getString("headurl");
        byte[] file = host.server.uploads.file(url.substring("http://pics.qiniu.example/".length()));
        // The stored file must exist and be non-empty.
        assertTrue(file != null && file.length > 0);
        return file;
    }

    /** Opens the avatar grid from the panel and picks the fourth preset. */
    private UpdateHeadDialog pickAPresetAvatar() throws Exception {
        // Tapping the panel's head image opens the avatar grid.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qm_civ_head));
        host.settle();
        UpdateHeadDialog heads = (UpdateHeadDialog) ShadowDialog.getLatestDialog();
        android.widget.GridView grid = (android.widget.GridView) heads.findViewById(R.id.qm_gv_head);
        // Index 3 is the fourth preset in the grid.
        Host.tapItem(grid, 3);
        return heads;
    }

    @Test
    public void aPresetAvatarIsUploadedAndSaved() throws Exception {
        // Confirming the preset must lead to a stored upload and a saved headurl, both checked by
        // uploadedAvatar.
        Host.tap(pickAPresetAvatar().findViewById(R.id.qm_btn_confirm));
        uploadedAvatar();
    }

    /**
     * This covers two failures: the storage refuses the file, and then the session is ended so no
     * upload token is issued. Each must toast 修改失败 and leave cutupdateui unrequested.
     */
    @Test
    public void anAvatarThatIsNotUploadedIsNotSavedAndTheUserIsTold() throws Exception {
        UpdateHeadDialog heads = pickAPresetAvatar();
        // The storage refuses the picture.
        host.server.uploads.refuseUploads = true;
        Host.tap(heads.findViewById(R.id.qm_btn_confirm));
        host.waitFor(() -> "修改失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The session has ended on the server, so no upload token is given.
        ShadowToast.reset();
        host.server.sdk.endSessions("member");
        Host.tap(heads.findViewById(R.id.qm_btn_confirm));
        host.waitFor(() -> "修改失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Neither failed attempt may have sent cutupdateui to the server.
        assertNull(host.server.sdk.last("cutupdateui"));
    }

    /**
     * The panel is closed, the nickname is changed only on the server, and the panel is reopened;
     * its username text must show the server's value.
     */
    @Test
    public void thePanelShowsTheProfileTheServerHolds() throws Exception {
        ShadowDialog.getLatestDialog().dismiss();
        host.server.sdk.setNickname("member", "会员甲");
        host.press("onOpenUserCenter");
        host.waitFor(() -> "会员甲".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qm_tv_username)).getText().toString()));
        // The viewuser request must name the member by qmid in its data object.
        assertEquals("member", host.server.sdk.last("viewuser").getJSONObject("data").getString("qmid"));
    }

    @Test
    public void aSignatureIsSavedOnTheServer() throws Exception {
        open(R.id.qm_ll_personal_info);
        // The signature row opens a NicknameDialog too, reusing its qmNickName field; the value is
        // saved as the profile's sign.
        NicknameDialog signature = (NicknameDialog) open(R.id.qm_ll_sign);
        type(signature, R.id.qmNickName, "今天也要加油");
        Host.tap(signature.findViewById(R.id.qm_btn_modify_confirm));
        host.waitFor(() -> "今天也要加油".equals(host.server.sdk.profileOf("member").getString("sign")));
    }

    /**
     * Album path: the pick intent gets a content URI back, and a crop intent follows. The test
     * plays the crop app by writing a 1000×1000 JPEG where the crop asked, then returns RESULT_OK.
     */
    @Test
    public void anAlbumPictureIsCroppedUploadedAndSaved() throws Exception {
        Host.tap(open(R.id.qm_civ_head).findViewById(R.id.qm_btn_album));
        host.settle();
        // The last started activity sends both the pick and the crop requests, so both results are
        // delivered to it.
        android.app.Activity center = host.started.get(host.started.size() - 1);
        android.content.Intent pick = Host.intents.get(Host.intents.size() - 1);
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // The result is matched to the request by the pick intent itself.
        shadowOf(center).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        host.settle();
        // The crop app writes the cropped square where the crop request asked.
        android.content.Intent crop = Host.intents.get(Host.intents.size() - 1);
        // The crop request names its output file in the "output" extra; the test writes the
        // cropped picture there.
        android.net.Uri output = crop.getParcelableExtra("output");
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(1000, 1000, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            square.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data intent; the picture is only in the output file.
        shadowOf(center).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        // A large square is scaled down by its width toward 480 before it is uploaded.
        byte[] uploaded = uploadedAvatar();
        // The uploaded JPEG is decoded to read its width: 1000 pixels in must become 500 out.
        assertEquals(500, android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
    }

    /**
     * Binding needs the phone, the account password and the SMS code the server issued. Success
     * returns to a fresh panel that shows the number.
     */
    @Test
    public void aPhoneIsBoundWithTheSmsCode() throws Exception {
        BindPhoneDialog bind = (BindPhoneDialog) open(R.id.qm_ll_bind_phone);
        type(bind, R.id.qmBindTelAccount, "13900000001");
        type(bind, R.id.qmBindTelPwd, "oldpass");
        Host.tap(bind.findViewById(R.id.qmBindSendTelCode));
        // The code must exist on the server, and the commit button must be enabled, before the
        // code is typed and committed.
        host.waitFor(() -> host.server.sdk.smsCodeFor("13900000001") != null && bind.findViewById(R.id.qmBindTelCommit).isEnabled());
        type(bind, R.id.qmBindTelCode, host.server.sdk.smsCodeFor("13900000001"));
        Host.tap(bind.findViewById(R.id.qmBindTelCommit));
        // The bind dialog itself must not count as the new panel, hence the identity check.
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog && ShadowDialog.getLatestDialog() != bind);
        assertEquals("13900000001", host.server.sdk.teleOf("member"));
        assertEquals("13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qm_tv_bind_state)).getText().toString());
    }

    /** Taps a personal-info row and answers the picker it opens at the bottom with 完成. */
    private void pickFrom(int row) throws Exception {
        // The picker opens as a popup window rather than a dialog, so it is found through the
        // application's latest popup.
        Host.tap(open(R.id.qm_ll_personal_info).findViewById(row));
        host.settle();
        View picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Completing without changing anything saves whatever value the picker started on.
        Host.tap(picker.findViewById(R.id.qm_pick_pop_complete));
    }

    @Test
    public void aGenderPickedIsSaved() throws Exception {
        // The untouched gender picker saves "2".
        pickFrom(R.id.qm_ll_gender);
        host.waitFor(() -> "2".equals(host.server.sdk.profileOf("member").getString("gender")));
    }

    @Test
    public void aBirthdayPickedIsSaved() throws Exception {
        // The untouched date picker saves 2000-01-01 as the age field.
        pickFrom(R.id.qm_ll_brith);
        host.waitFor(() -> "2000-01-01".equals(host.server.sdk.profileOf("member").getString("age")));
    }

    @Test
    public void logoutFromThePanelAnswers303AndClosesIt() throws Exception {
        // The panel activity is taken before logout, as the last one started.
        android.app.Activity center = host.started.get(host.started.size() - 1);
        Host.tap(open(R.id.qm_ll_personal_info).findViewById(R.id.qm_ll_login_out));
        host.waitFor(() -> "Switch User Logout Succ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(center.isFinishing());
        // After logout, PluginAPI must report no user info.
        assertEquals(null, PluginAPI.getUserInfoJson());
    }

    @Test
    public void switchAccountFromThePanelOpensTheLogin() throws Exception {
        Host.tap(open(R.id.qm_ll_personal_info).findViewById(R.id.qm_ll_switch_account));
        host.settle();
        android.app.Activity login = host.started.get(host.started.size() - 1);
        assertTrue(login instanceof com.galvirix.qmsdkplugin.ui.QMActivity);
        // getIntExtra defaults to 0, so a login screen started without LoginType fails this check.
        assertEquals(3, login.getIntent().getIntExtra("LoginType", 0));
    }

    @Test
    public void theCouponRowOpensTheCouponPage() throws Exception {
        open(R.id.qm_ll_coupons);
        com.galvirix.qmsdkplugin.ui.controls.WebViewActivity page =
                (com.galvirix.qmsdkplugin.ui.controls.WebViewActivity) host.started.get(host.started.size() - 1);
        assertEquals("http://web.sdkhost.example/sdk/pages/coupon/mycoupon.html", page.getIntent().getDataString());
    }

    /**
     * With no user logged in, openUserCenter returns false, and no activity is started even after
     * queued work has run.
     */
    @Test
    public void withNoUserTheUserCenterDoesNotOpen() throws Exception {
        PluginAPI.logout(host.activity, null);
        int started = host.started.size();
        assertFalse(PluginAPI.openUserCenter(host.activity, null));
        host.settle();
        assertEquals(started, host.started.size());
    }

    @Test
    public void withAutoLoginTurnedOffTheNextLoginAsks() throws Exception {
        Dialog info = open(R.id.qm_ll_personal_info);
        // Auto-login starts checked; one tap turns it off.
        android.widget.CheckBox autoLogin = (android.widget.CheckBox) info.findViewById(R.id.qm_check_auto_login);
        assertTrue(autoLogin.isChecked());
        Host.tap(autoLogin);
        assertFalse(autoLogin.isChecked());
        // The session ends; logged out, the float icon starts the automatic login (type 4).
        Host.endSession();
        // The float view's first child is the icon that is tapped.
        Host.tap(com.galvirix.qmsdkplugin.ui.floatview.FloatHelper.floatView.getChildAt(0));
        host.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.galvirix.qmsdkplugin.ui.dialog.LoginDialog);
        // With auto-login off, a login dialog is shown and no autologin request reaches the
        // server.
        assertEquals(null, host.server.sdk.last("autologin"));
    }
}
