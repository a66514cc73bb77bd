/*
 * Checks the demo host's start, logout, scan-info report, orientation buttons and exit. Each test
 * starts its own host, optionally with a gameParam JSON, and tearDown stops it only if the start
 * got that far. Most tests press a demo button through host.press and then wait until the server
 * records a packet or report. The exit test calls destroySDK three times. The first shows the exit
 * notice, the second asks and is cancelled, and the third, without a handler, is confirmed and
 * answers through a broadcast.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog;
import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The demo host's start, logout, orientation and exit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stays null if Host.start throws, which is why tearDown checks it.
     */
    Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void initRunsToItsEndWithTheGameParamSettings() throws Exception {
        // Each gameParam key is read back below. Orientation true gives getOrientation() true,
        // AllowSwitchAccount false gives getDialogShown() false, and AllowLoginOut true gives
        // getPayDialogShown() true.
        host = Host.start("{\"Orientation\":true,\"AllowSwitchAccount\":false,\"AllowLoginOut\":true}");

        // init has returned: the config was fetched and every part of it handled.
        assertNotNull(host.server.sdk.last("ccc"));
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_sdkstart"));
        assertNotNull(FloatHelper.floatView);
        assertTrue(PluginAPI.getOrientation());
        assertFalse(UserCenterActivity.getDialogShown());
        assertTrue(UserCenterActivity.getPayDialogShown());

        JSONObject packet = host.server.sdk.last("ccc");
        assertEquals("G10001", packet.getJSONObject("gameInfo").getString("gameId"));
        assertEquals("QMDEV0001", packet.getString("devCode"));
    }

    @Test
    public void setSdkParamsReplacesTheManifestKeys() throws Exception {
        host = Host.start(null);
        // The new devCode must appear in the next packet, sdknotify. finally restores QMDEV0001
        // and the other values so that later tests send the usual keys.
        PluginAPI.setSdkParams("QMDEV0002", "", "md5key-for-the-stand-in", "qmsdk-secret-24-bytes!!!", "", "2.0");
        try {
            host.press("onLogout");
            host.waitFor(() -> host.server.sdk.reports().contains("sdk_logout"));
            JSONObject packet = host.server.sdk.last("sdknotify");
            assertEquals("QMDEV0002", packet.getString("devCode"));
        } finally {
            PluginAPI.setSdkParams("QMDEV0001", "", "", "", "", "1.0");
        }
    }

    @Test
    public void logoutAnswers304WithoutASessionAnd303AfterLogin() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        // Without a session, logout shows "Logout Failed" and the user info stays null; after
        // login, the same press shows "Logout Succ" and sends a logout packet.
        host.press("onLogout");
        assertEquals("Logout Failed", ShadowToast.getTextOfLatestToast());
        assertNull(PluginAPI.getUserInfoJson());

        host.server.sdk.addAccount("player1", "secret1");
        host.login("player1", "secret1");
        assertEquals("player1", new JSONObject(PluginAPI.getUserInfoJson()).getString("qmId"));

        host.press("onLogout");
        assertEquals("Logout Succ", ShadowToast.getTextOfLatestToast());
        assertNull(PluginAPI.getUserInfoJson());
        host.waitFor(() -> host.server.sdk.last("logout") != null);
    }

    @Test
    public void theScanInfoButtonSendsItsReportWithTheAccount() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("scanner", "scanpass");
        host.login("scanner", "scanpass");
        host.press("onuploadScanInfo");
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_scaninfo"));
        // The report is found by scanning every received packet's data for actionid sdk_scaninfo.
        // Its qmid must equal the logged-in session's account id.
        JSONObject report = host.server.sdk.received.stream().map(p -> p.optJSONObject("data"))
                .filter(d -> d != null && "sdk_scaninfo".equals(d.optString("actionid"))).findFirst().get();
        assertEquals(com.galvirix.datalib.callback.UserMgr.getInstance().getSession().getAccountId(), report.getString("qmid"));
    }

    @Test
    public void landAndPortSetTheOrientation() throws Exception {
        host = Host.start(null);
        // Each button sets both the SDK's flag and the activity's requested orientation: land
        // gives true and LANDSCAPE, port gives false and PORTRAIT.
        host.press("onLand");
        assertTrue(PluginAPI.getOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
        host.press("onPort");
        assertFalse(PluginAPI.getOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
    }

    @Test
    public void exitShowsTheExitNoticeOnceThenAsks() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        final List<Integer> codes = new ArrayList<Integer>();
        // Runs on the main looper, so messages from destroySDK are recorded in order when the host
        // settles.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        // The first destroySDK is expected to show the exit notice, so the test waits until it is
        // ready.
        host.waitFor(() -> PluginManagerAccess.exitNoticeReady());

        // The first call shows NoticePopupDialog and sends 501 to the handler.
        PluginAPI.destroySDK(host.activity, handler);
        host.settle();
        assertEquals(501, (int) codes.get(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticePopupDialog);

        // With the notice already shown, the second call asks with an AlertDialog. Its negative
        // button sends a second 501.
        PluginAPI.destroySDK(host.activity, handler);
        host.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Host.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        host.settle();
        assertEquals(501, (int) codes.get(1));

        // This overload has no handler, so the confirmed exit is reported through an SDK_ACTION
        // broadcast with result 500, and sdk_close is reported to the server.
        PluginAPI.destroySDK(host.activity);
        host.settle();
        Host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.settle();
        List<Integer> results = new ArrayList<Integer>();
        // The result extra is collected from every SDK_ACTION broadcast. Exactly one, with 500, is
        // expected, so the earlier calls that used the handler broadcast none.
        for (android.content.Intent i : shadowOf(host.activity.getApplication()).getBroadcastIntents()) {
            if ("com.galvirix.sdk.receiver.SDK_ACTION".equals(i.getAction())) results.add(i.getIntExtra("result", 0));
        }
        assertEquals(java.util.Collections.singletonList(500), results);
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_close"));
    }
}
