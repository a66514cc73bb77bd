/*
 * Exercises the forum screens through the demo host. setUp starts Host with external storage
 * mounted, registers two accounts on the server and logs in as poster. The tests open the send
 * post and posts dialogs with the host's buttons and check results both on screen and in the
 * server's records: stored posts, uploaded pictures, support and reply counts, and unread replies.
 * Screenshots written to shared storage before the send post dialog opens become its pictures.
 * tearDown stops the host, clearing the plug-in's static state between tests.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.ui.usercenter.BigImageDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.PostsDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.SendPostDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum from the demo host: send post (with pictures), the posts list and what a row offers. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        // The screenshot folder the tests write to and the account cache database both live on
        // shared storage, so storage must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("poster", "postpass");
        // A second account lets tests hold posts and replies written by someone other than the
        // logged-in user.
        host.server.sdk.addAccount("reader", "readpass");
        host.login("poster", "postpass");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private SendPostDialog openSendPost() throws Exception {
        host.press("onSendPost");
        // Posts arrive through the host's main-thread loop, so the helper waits until the send
        // post dialog is the newest dialog before returning it.
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendPostDialog);
        return (SendPostDialog) ShadowDialog.getLatestDialog();
    }

    private ListView openPosts(int rows) throws Exception {
        host.press("onPosts");
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PostsDialog);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.posts_list);
        // rows is the adapter count to wait for, because posts load from the server after the
        // dialog shows. When there are unread replies, a message box row comes before the posts,
        // so the count includes it.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTextPostAppearsInTheList() throws Exception {
        SendPostDialog send = openSendPost();
        ((EditText) send.findViewById(R.id.content_etv)).setText("大家好");
        Host.tap(send.findViewById(R.id.tv_send));
        // The success toast shows that the server accepted the post. String.valueOf keeps the
        // comparison working while no toast exists yet.
        host.waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ListView list = openPosts(1);
        // A text post shows its content as the row title.
        assertEquals("大家好", text(Host.row(list, 0), R.id.text_title));
    }

    /** Screenshots waiting to be posted: send post offers them. */
    private static void screenshots(int count) throws Exception {
        // The folder path ends in the app's game id, the same G10001 that the request packets
        // carry.
        File folder = new File(Environment.getExternalStorageDirectory(), "QmGameSdk/screenshot/G10001");
        folder.mkdirs();
        for (int i = 1; i <= count; i++) {
            Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each name is the current time plus i, so the files written in one call get distinct
            // names.
            try (FileOutputStream out = new FileOutputStream(new File(folder, (System.currentTimeMillis() + i) + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void aPostWithTwoPicturesUploadsBoth() throws Exception {
        screenshots(2);
        SendPostDialog send = openSendPost();
        // Two screenshots give three grid cells: one per picture, plus the cell that adds more.
        assertEquals(3, ((GridView) send.findViewById(R.id.gv_content)).getAdapter().getCount());
        ((EditText) send.findViewById(R.id.content_etv)).setText("两张截图");
        Host.tap(send.findViewById(R.id.tv_send));
        host.waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // cutpics in the server's copy of the post has one entry per picture. Each entry's key
        // must lead to non-empty uploaded bytes.
        JSONArray pics = host.server.sdk.post(lastPostId()).getJSONArray("cutpics");
        assertEquals(2, pics.length());
        for (int i = 0; i < 2; i++) {
            byte[] stored = host.server.uploads.file(pics.getJSONObject(i).getString("key"));
            assertTrue(stored != null && stored.length > 0);
        }
    }

    @Test
    public void aPostWhosePictureIsRefusedIsNotSentAndTheUserIsTold() throws Exception {
        screenshots(1);
        SendPostDialog send = openSendPost();
        ((EditText) send.findViewById(R.id.content_etv)).setText("一张截图");
        // Uploads are refused only after the dialog has opened, so only the send step fails.
        host.server.uploads.refuseUploads = true;
        Host.tap(send.findViewById(R.id.tv_send));
        host.waitFor(() -> "发布失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // On failure the dialog closes and no cutsendpost request reaches the server, so the post
        // is not sent without its pictures.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.server.sdk.last("cutsendpost"));
    }

    @Test
    public void theAlbumPickerFinishesWithItsFolderListOpen() throws Exception {
        screenshots(1);
        SendPostDialog send = openSendPost();
        GridView pictures = (GridView) send.findViewById(R.id.gv_content);
        // The cell after the pictures adds more.
        Host.tap(Host.row(pictures, 1).findViewById(R.id.iv_content));
        host.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != send && picker.isShowing());
        Host.tap(picker.findViewById(R.id.tv_choose_image_directory));
        host.settle();
        Host.tap(picker.findViewById(R.id.btn_choose_finish));
        host.settle();
        assertFalse(picker.isShowing());
        // Finishing with only the folder list opened adds nothing: one picture plus the add cell.
        assertEquals(2, pictures.getAdapter().getCount());
    }

    /** The id of the newest post the stand-in holds. */
    private String lastPostId() throws Exception {
        ListView list = openPosts(1);
        // Item 0 is the newest post. Calling this helper also opens the posts dialog.
        return ((com.galvirix.datalib.encrypt.forum.Post) list.getAdapter().getItem(0)).getPostId();
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        SendPostDialog send = openSendPost();
        // With empty content, only a toast asking for content appears, and no cutsendpost request
        // is made.
        Host.tap(send.findViewById(R.id.tv_send));
        host.settle();
        assertEquals("请输入发帖内容", ShadowToast.getTextOfLatestToast());
        assertNull(host.server.sdk.last("cutsendpost"));
    }

    @Test
    public void supportChangesTheCountShown() throws Exception {
        // addPost returns the post id, which is used later to read the server's copy of the post.
        String postId = host.server.sdk.addPost("reader", "支持我");
        ListView list = openPosts(1);
        View row = Host.row(list, 0);
        Host.tap(row.findViewById(R.id.support_to_post));
        // The row's count updates in place once the server answers. The server's supportnum is
        // then checked too.
        host.waitFor(() -> "1".equals(text(row, R.id.support_num_tv)));
        assertEquals(1, host.server.sdk.post(postId).getInt("supportnum"));
    }

    @Test
    public void aReplyIsStoredAndListed() throws Exception {
        String postId = host.server.sdk.addPost("reader", "来回复");
        ListView list = openPosts(1);
        PostsDialog posts = (PostsDialog) ShadowDialog.getLatestDialog();
        View row = Host.row(list, 0);
        // The reply button picks this row's post. The comment box and the send button belong to
        // the dialog, not the row.
        Host.tap(row.findViewById(R.id.reply_to_post));
        ((EditText) posts.findViewById(R.id.edt_comment)).setText("好帖");
        Host.tap(posts.findViewById(R.id.btn_send));
        // The test first waits for the server's replynum, then for the row's own reply list and
        // reply count to refresh.
        host.waitFor(() -> host.server.sdk.post(postId).getInt("replynum") == 1);
        assertEquals("好帖", host.server.sdk.post(postId).getJSONArray("cutreplys").getJSONObject(0).getString("replytxt"));
        ListView replies = (ListView) row.findViewById(R.id.reply_list);
        host.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals("1", text(Host.row(list, 0), R.id.reply_num_tv));
    }

    @Test
    public void theMessagesListTheRepliesToMyPosts() throws Exception {
        String postId = host.server.sdk.addPost("poster", "我的帖");
        host.server.sdk.addReply(postId, "reader", "楼主好");
        // The next login (here the automatic one from the float icon) brings the unread count.
        Host.endSession();
        Host.tap(com.galvirix.qmsdkplugin.ui.floatview.FloatHelper.floatView.getChildAt(0));
        // Waiting for user info means the automatic login has finished and brought the unread
        // count.
        host.waitFor(() -> PluginAPI.getUserInfoJson() != null);
        ListView list = openPosts(2);
        // Row 0 is the message box, which the unread reply adds ahead of the single post; hence
        // openPosts(2).
        View box = Host.row(list, 0);
        assertEquals("您有1条未读消息！", text(box, R.id.btn_new_msg));
        // The arrow expands the message list, which becomes visible only after the replies load.
        Host.tap(box.findViewById(R.id.btn_arrow));
        ListView messages = (ListView) box.findViewById(R.id.msg_list);
        host.waitFor(() -> messages.getVisibility() == View.VISIBLE);
        // The reply, then the list's closing divider.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("楼主好", ((com.galvirix.datalib.encrypt.forum.Reply) messages.getAdapter().getItem(0)).getReplyText());
    }

    @Test
    public void pullingDownShowsAPostAddedMeanwhile() throws Exception {
        host.server.sdk.addPost("reader", "旧帖");
        ListView list = openPosts(1);
        host.server.sdk.addPost("reader", "新帖");
        View refresh = ShadowDialog.getLatestDialog().findViewById(R.id.rl_posts_refresh);
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 on the refresh layout within 100 ms imitates pulling down. The
        // shared downTime makes the three events one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        host.waitFor(() -> list.getAdapter().getCount() == 2);
        // After the refresh the newer post is first.
        assertEquals("新帖", text(Host.row(list, 0), R.id.text_title));
    }

    @Test
    public void aPictureOpensInTheBigImageViewer() throws Exception {
        // The extra argument is a picture path stored with the post.
        host.server.sdk.addPost("reader", "看图", "pic/reader/1.jpg");
        ListView list = openPosts(1);
        GridView pictures = (GridView) Host.row(list, 0).findViewById(R.id.gv_content);
        Host.tap(Host.row(pictures, 0).findViewById(R.id.iv_content));
        host.settle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof BigImageDialog);
        // The viewer pages over the post's pictures, and this post has exactly one.
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void aRecycledPictureCellOpensThePictureItNowShows() throws Exception {
        host.server.sdk.addPost("reader", "两张图", "pic/reader/1.jpg", "pic/reader/2.jpg");
        ListView list = openPosts(1);
        GridView pictures = (GridView) Host.row(list, 0).findViewById(R.id.gv_content);
        // The grid hands the first cell back to show the second picture.
        View cell = pictures.getAdapter().getView(1, Host.row(pictures, 0), pictures);
        Host.tap(cell.findViewById(R.id.iv_content));
        host.settle();
        // The viewer opens at index 1, the picture the reused cell now shows, not index 0, the
        // picture it was first bound to.
        assertEquals(1, ((android.support.v4.view.ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.vp_content)).getCurrentItem());
    }
}
