/*
 * Logs in, opens the demo host's web view page, and calls its qmhost bridge object directly, as
 * page scripts would. Answers come back as javascript: URLs loaded into the WebView, so tests read
 * them from the shadow's last loaded URL. openPage and web locate the bridge and the WebView
 * inside the last started WebViewActivity.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvirix.qmsdkplugin.logic.js.QuanMinJsInterface;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

import com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog;
import com.galvirix.qmsdkplugin.ui.pay.PayWayListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo host's web view page and the "qmhost" bridge its scripts call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Set by openPage.
     */
    Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The login answer calls the named function with 300, a message, the user JSON holding webber,
     * and the tag 'first' as the last argument.
     */
    @Test
    public void thePageGetsTheGameInfoAndTheLoginResult() throws Exception {
        QuanMinJsInterface qmhost = openPage();
        WebView web = web();
        assertEquals("http://web.page.example/index.html", shadowOf(web).getLastLoadedUrl());

        assertEquals("G10001", new JSONObject(qmhost.getGameInfo()).getString("gameId"));
        qmhost.login("onLogin", "first");
        // Lets the login finish and its answer load into the page.
        host.settle();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onLogin(300, '登录成功', '{"));
        assertTrue(call, call.contains("webber") && call.endsWith("'first')"));
    }

    /** Logs in and opens a page of the demo host's web view; returns its qmhost bridge. */
    private QuanMinJsInterface openPage() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("webber", "webpass");
        host.login("webber", "webpass");
        ((EditText) host.activity.findViewById(R.id.qm_et_web_url)).setText("http://web.page.example/index.html");
        // The URL typed into qm_et_web_url is the page the web view screen loads.
        host.press("onTestWebView");
        // The bridge object is registered on the WebView under the name qmhost.
        return (QuanMinJsInterface) shadowOf(web()).getJavascriptInterface("qmhost");
    }

    private WebView web() {
        WebViewActivity page = (WebViewActivity) host.started.get(host.started.size() - 1);
        // The WebView is the first child of the qmWebView container, not the container itself.
        return (WebView) ((ViewGroup) page.findViewById(R.id.qmWebView)).getChildAt(0);
    }

    /**
     * Backing out of the pay page answers 401 with 'null' data and the caller's tag. A bill that
     * is not JSON answers 403 and starts no screen.
     */
    @Test
    public void thePageGetsTheDeviceInfoAndItsPaymentAnswersItsCallback() throws Exception {
        QuanMinJsInterface qmhost = openPage();
        WebView web = web();
        assertTrue(new JSONObject(qmhost.getDevInfo()).has("os_ver"));

        qmhost.pay("{\"billId\":\"B77\",\"amount\":0.05,\"billTitle\":\"礼包\"}", "onPaid", "p1");
        host.settle();
        PayWayListActivity pay = (PayWayListActivity) host.started.get(host.started.size() - 1);
        pay.onBackPressed();
        // The answer arrives after the pay page closes, so the test waits for it.
        host.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPaid"));
        assertEquals("javascript:onPaid(401, '支付取消', 'null', 'p1')", shadowOf(web).getLastLoadedUrl());

        // A bill that is not JSON opens no pay page and answers 403.
        int screens = host.started.size();
        qmhost.pay("礼包", "onPaid", "p2");
        host.waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("'p2')"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPaid(403,"));
        // The count of started activities must be unchanged.
        assertEquals(screens, host.started.size());
    }

    /**
     * A notice with showTimes 1 shows once. The same notice sent again must open no dialog,
     * leaving the closed one as the latest.
     */
    @Test
    public void aPageNoticeShowsUntilItsCountIsReached() throws Exception {
        QuanMinJsInterface qmhost = openPage();
        String base = "http://img.notice.example/page";
        String notice = new JSONObject().put("id", "page").put("showTimes", 1)
                .put("bkImage", new JSONObject().put("url", base + "/bk.png"))
                .put("closeBtn", new JSONObject().put("url", base + "/close.png"))
                .put("okBtnList", new JSONArray().put(new JSONObject().put("url", base + "/ok.png"))).toString();
        qmhost.noticeDialog(notice);
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticePopupDialog);
        NoticePopupDialog shown = (NoticePopupDialog) ShadowDialog.getLatestDialog();
        // Closing through the close button counts the single allowed showing.
        Host.tap(shown.findViewById(R.id.qm_ib_notice_close));
        host.settle();

        qmhost.noticeDialog(notice);
        // A fixed pause stands in for waitFor, because the expected outcome is that nothing
        // appears, so there is no condition to wait on.
        Thread.sleep(500);
        host.settle();
        assertTrue(ShadowDialog.getLatestDialog() == shown && !shown.isShowing());
    }
}
