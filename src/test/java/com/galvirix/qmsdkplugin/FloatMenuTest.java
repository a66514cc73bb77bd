/*
 * Drives the float icon through the demo host. Each test starts Host, closes the start notice and
 * usually logs in, then taps the icon and inspects the menu in the newest PopupWindow.
 * startLoggedIn puts a chosen floatview icon list into the server config before init fetches it,
 * so a test decides which items the menu shows and in what order. tearDown stops the host, which
 * clears the static float view, session and account cache so they do not carry into the next test.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterDialog;

import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.usercenter.PostsDialog;
import com.galvirix.qmsdkplugin.ui.usercenter.SendPostDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The float icon and its menu, built from the config's floatview part. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theMenuShowsTheConfiguredIconsAndOpensTheUserCenter() throws Exception {
        // With no prepare step the server's default config applies; its menu has three items, with
        // the user center first.
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("floater", "floatpass");
        host.login("floater", "floatpass");

        // Child 0 of the float view is the icon. settle gives the popup time to show before it is
        // looked up.
        Host.tap(FloatHelper.floatView.getChildAt(0));
        host.settle();
        // The menu is read from the newest PopupWindow that the application's shadow recorded.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, menu.getChildCount());
        // Each menu entry is a group whose first child is its label TextView.
        TextView userCenter = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        assertEquals("用户中心", userCenter.getText().toString());

        Host.tap(userCenter);
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
        // The user center opens a dialog and also an activity, which Host starts when it picks up
        // the intent. The click is also reported to the server as sdk_clickico, which arrives
        // asynchronously, hence the wait.
        assertTrue(host.started.get(host.started.size() - 1) instanceof UserCenterActivity);
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_clickico"));
    }

    private static JSONObject icon(String id, String name, String url, String dot) throws JSONException {
        // type is the id parsed as an integer, so id must be numeric. A non-empty dot makes the
        // item show a badge, as aTappedBadgeStaysCleared relies on.
        return new JSONObject().put("icoId", id).put("name", name).put("type", Integer.parseInt(id)).put("url", url).put("dot", dot);
    }

    /** Starts the host with these float icons, closes the start notice and logs in. */
    private void startLoggedIn(JSONObject... icons) throws Exception {
        // The config edit runs in prepare, before init fetches the config. JSONException is
        // rethrown unchecked because a Consumer cannot throw checked exceptions.
        host = Host.start(null, server -> {
            try {
                server.sdk.config.put("floatview", new JSONObject().put("icoInfos", new JSONArray(java.util.Arrays.asList(icons))));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        host.closeStartNotice();
        host.server.sdk.addAccount("floater", "floatpass");
        host.login("floater", "floatpass");
    }

    /** Taps the float icon and returns the menu that opens. */
    private ViewGroup openMenu() throws Exception {
        Host.tap(FloatHelper.floatView.getChildAt(0));
        host.settle();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static TextView item(ViewGroup menu, int index) {
        return (TextView) ((ViewGroup) menu.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void aSixthIconGoesBehindMoreAndAWebPageItemOpensItsPage() throws Exception {
        // Six icons: the menu shows the first four plus a fifth entry, the more item. The more
        // item holds the fifth and sixth icons in their given order.
        startLoggedIn(icon("1", "用户中心", "", ""), icon("2", "账号", "http://account.page.example/a.html", ""),
                icon("3", "礼包", "http://gift.page.example/g.html", ""), icon("5", "帮助", "http://help.page.example/h.html", ""),
                icon("8", "论坛", "", ""), icon("4", "反馈", "http://feedback.page.example/f.html", ""));
        ViewGroup menu = openMenu();
        assertEquals(5, menu.getChildCount());
        assertEquals("更多", item(menu, 4).getText().toString());

        Host.tap(item(menu, 4));
        host.settle();
        ViewGroup more = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, more.getChildCount());
        assertEquals("反馈", item(more, 1).getText().toString());
        Host.tap(item(more, 1));
        host.settle();
        // A web page item starts WebViewActivity with the icon's url as the intent data.
        WebViewActivity page = (WebViewActivity) host.started.get(host.started.size() - 1);
        assertEquals("http://feedback.page.example/f.html", page.getIntent().getDataString());
    }

    @Test
    public void thePostsAndSendPostItemsOpenTheirDialogs() throws Exception {
        // Icon ids 8 and 9 open the posts dialog and the send post dialog. The menu is opened
        // again for the second tap.
        startLoggedIn(icon("8", "论坛", "", ""), icon("9", "发帖", "", ""));
        Host.tap(item(openMenu(), 0));
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PostsDialog);
        Host.tap(item(openMenu(), 1));
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendPostDialog);
    }

    @Test
    public void aTappedBadgeStaysCleared() throws Exception {
        // Only the second icon has a non-empty dot. It lights both the dot on the float icon and
        // the badge on its menu row, which is child 1 of that row.
        startLoggedIn(icon("1", "用户中心", "", ""), icon("2", "账号", "http://account.page.example/a.html", "v2"));
        View dot = FloatHelper.floatView.findViewById(R.id.qm_float_view_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        ViewGroup menu = openMenu();
        View badge = ((ViewGroup) menu.getChildAt(1)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // After the badged item is tapped, the float dot stays hidden, the row badge stays hidden
        // when the menu reopens, and refreshDot does not bring the dot back. So the cleared state
        // outlasts a refresh.
        Host.tap(item(menu, 1));
        host.settle();
        assertEquals(View.GONE, dot.getVisibility());
        openMenu();
        assertEquals(View.GONE, badge.getVisibility());
        FloatHelper.floatView.refreshDot();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void loggedOutTheIconStartsAutoLogin() throws Exception {
        // Without a login, tapping the icon starts QMActivity with LoginType 4 instead of opening
        // the menu.
        host = Host.start(null);
        host.closeStartNotice();
        Host.tap(FloatHelper.floatView.getChildAt(0));
        host.settle();
        Intent started = host.started.get(host.started.size() - 1).getIntent();
        assertEquals(QMActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("LoginType", 0));
    }

    @Test
    public void theDemoHostClosesAndOpensTheFloatIcon() throws Exception {
        host = Host.start(null);
        host.closeStartNotice();
        View icon = FloatHelper.floatView.getChildAt(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // press calls the host's onCloseFloat; the icon becomes INVISIBLE, not GONE. onOpenFloat
        // makes it VISIBLE again.
        host.press("onCloseFloat");
        assertEquals(View.INVISIBLE, icon.getVisibility());
        host.press("onOpenFloat");
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
