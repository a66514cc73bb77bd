package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    Host host;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("member", "oldpass");
        host.login("member", "oldpass");
        host.press("onOpenUserCenter");
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Dialog open(int row) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        host.settle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        PasswordDialog change = (PasswordDialog) open(R.id.qm_ll_update_pw);
        type(change, R.id.qmOldPwd, "wrong");
        type(change, R.id.qmNewPwd, "newpass");
        type(change, R.id.qmNewPwd2, "newpass");
        change.findViewById(R.id.qm_btn_modify_confirm).performClick();
        host.waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(change, R.id.qmOldPwd, "oldpass");
        change.findViewById(R.id.qm_btn_modify_confirm).performClick();
        host.waitFor(() -> "修改成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.sdk.passwordIs("member", "newpass"));
    }

    @Test
    public void thePostsListShowsTheForumsPosts() throws Exception {
        host.server.sdk.addPost("member", "第一帖");
        host.server.sdk.addPost("member", "第二帖");
        host.press("onPosts");
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PostsDialog);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.posts_list);
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第二帖", ((TextView) first.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void nicknameChangeReachesTheServer() throws Exception {
        assertTrue(open(R.id.qm_ll_personal_info) instanceof PersonalInfoDialog);
        NicknameDialog nickname = (NicknameDialog) open(R.id.qm_ll_nick);
        type(nickname, R.id.qmNickName, "新昵称");
        nickname.findViewById(R.id.qm_btn_modify_confirm).performClick();
        host.waitFor(() -> "新昵称".equals(host.server.sdk.nicknameOf("member")));
        host.waitFor(() -> "修改成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the server holds an avatar URL for the member whose file the storage has. */
    private String uploadedAvatar() throws Exception {
        host.waitFor(() -> host.server.sdk.profileOf("member").getString("headurl").startsWith("http://pics.qiniu.example/"));
        String url = host.server.sdk.profileOf("member").getString("headurl");
        byte[] file = host.server.uploads.file(url.substring("http://pics.qiniu.example/".length()));
        assertTrue(file != null && file.length > 0);
        return url;
    }

    @Test
    public void aPresetAvatarIsUploadedAndSaved() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.qm_civ_head).performClick();
        host.settle();
        UpdateHeadDialog heads = (UpdateHeadDialog) ShadowDialog.getLatestDialog();
        android.widget.GridView grid = (android.widget.GridView) heads.findViewById(R.id.qm_gv_head);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        heads.findViewById(R.id.qm_btn_confirm).performClick();
        uploadedAvatar();
    }
}
