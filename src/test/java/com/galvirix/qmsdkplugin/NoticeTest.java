/*
 * Shows that a config notice reaches the screen after login and that its buttons work. Each test
 * starts its own Host with a hook that sets notice.loginNotice in server.sdk.config. It then
 * closes the start notice and logs in an account created with a phone number, so no bind prompt
 * comes between login and the notice. There is no @Before: each test assigns host itself, and
 * tearDown stops whichever Host the test started.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Notices from the config: the login notice shows after a login that needs no bind prompt, and its
 * button runs its action.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theLoginNoticeShowsAfterLoginAndItsButtonOpensItsPage() throws Exception {
        // The notice has a background picture, a close button picture and one ok button whose
        // action has type 1 and a page URL. showTimes is 1.
        host = Host.start(null, server -> {
            try {
                server.sdk.config.getJSONObject("notice").put("loginNotice", new JSONObject().put("id", "login")
                        .put("showTimes", 1)
                        .put("bkImage", new JSONObject().put("url", "http://img.notice.example/login/bk.png"))
                        .put("closeBtn", new JSONObject().put("url", "http://img.notice.example/login/close.png"))
                        .put("okBtnList", new JSONArray().put(new JSONObject()
                                .put("url", "http://img.notice.example/login/ok.png")
                                .put("action", new JSONObject().put("type", 1).put("url", "http://web.notice.example/event.html")))));
            } catch (JSONException e) {
                // JSONObject.put can throw the checked JSONException, and the hook rethrows it
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        host.closeStartNotice();
        // The third argument gives the account a phone number, which is what keeps the bind prompt
        // away.
        host.server.sdk.addAccount("reader", "readpass", "13800000009");
        host.login("reader", "readpass");

        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticePopupDialog
                && ShadowDialog.getLatestDialog().isShowing());
        NoticePopupDialog notice = (NoticePopupDialog) ShadowDialog.getLatestDialog();
        // The ok button closes the notice and starts a WebViewActivity whose data is the action's
        // URL.
        Host.tap(notice.findViewById(R.id.qm_ib_notice_ok));
        host.settle();
        assertFalse(notice.isShowing());
        WebViewActivity page = (WebViewActivity) host.started.get(host.started.size() - 1);
        assertEquals("http://web.notice.example/event.html", page.getIntent().getDataString());
    }

    @Test
    public void aNoticeWhoseCloseButtonHasNoPictureShowsAndCloses() throws Exception {
        host = Host.start(null, server -> {
            try {
                server.sdk.config.getJSONObject("notice").put("loginNotice", new JSONObject().put("id", "plain")
                        .put("bkImage", new JSONObject().put("url", "http://img.notice.example/plain/bk.png"))
                        .put("closeBtn", new JSONObject()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        host.closeStartNotice();
        host.server.sdk.addAccount("plain", "plainpass", "13800000008");
        host.login("plain", "plainpass");

        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticePopupDialog
                && ShadowDialog.getLatestDialog().isShowing());
        NoticePopupDialog notice = (NoticePopupDialog) ShadowDialog.getLatestDialog();
        // No settle is called here, so the close button must dismiss the notice at once.
        Host.tap(notice.findViewById(R.id.qm_ib_notice_close));
        assertFalse(notice.isShowing());
    }
}
