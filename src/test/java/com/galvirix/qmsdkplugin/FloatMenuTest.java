package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterDialog;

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
        host = Host.start(null);
        host.closeStartNotice();
        host.server.sdk.addAccount("floater", "floatpass");
        host.login("floater", "floatpass");

        FloatHelper.floatView.getChildAt(0).performClick();
        host.settle();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, menu.getChildCount());
        TextView userCenter = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        assertEquals("用户中心", userCenter.getText().toString());

        userCenter.performClick();
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
        assertTrue(host.started.get(host.started.size() - 1) instanceof UserCenterActivity);
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_clickico"));
    }
}
