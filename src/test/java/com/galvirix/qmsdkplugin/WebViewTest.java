package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvirix.qmsdkplugin.logic.js.QuanMinJsInterface;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo host's web view page and the "qmhost" bridge its scripts call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void thePageGetsTheGameInfoAndTheLoginResult() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("webber", "webpass");
        host.login("webber", "webpass");

        ((EditText) host.activity.findViewById(R.id.qm_et_web_url)).setText("http://web.page.example/index.html");
        host.press("onTestWebView");
        WebViewActivity page = (WebViewActivity) host.started.get(host.started.size() - 1);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.qmWebView)).getChildAt(0);
        assertEquals("http://web.page.example/index.html", shadowOf(web).getLastLoadedUrl());

        QuanMinJsInterface qmhost = (QuanMinJsInterface) shadowOf(web).getJavascriptInterface("qmhost");
        assertEquals("G10001", new JSONObject(qmhost.getGameInfo()).getString("gameId"));
        qmhost.login("onLogin", "first");
        host.settle();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onLogin(300, '登录成功', '{"));
        assertTrue(call, call.contains("webber") && call.endsWith("'first')"));
    }
}
