/*
 * Checks that screenshots taken from the demo host end with a PNG that matches the screen. A test
 * starts a capture from the demo button or the float menu, and grant() then answers QMActivity's
 * overlay and capture requests. assertSavedShotIsTheScreen polls the screenshot list for one
 * decodable file and compares it pixel by pixel with a fresh draw of the host's decor view. Other
 * tests cover the broadcast mode switched by setUsrDefScreenShot and the exit flow that picks up a
 * saved shot. The class runs with the DeviceImageReader shadow installed.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Screenshots from the demo host: QMActivity's grants, the capture, the saved PNG. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = standin.DeviceImageReader.class)
public class ScreenshotTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        // The screenshot is written to external storage, which Robolectric reports as unmounted
        // unless set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Host.start(null);
        host.closeStartNotice();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Answers QMActivity's requests as the user would: overlay permission granted, then screen
     * capture allowed.
     */
    private void grant() throws Exception {
        // The screenshot activity is the last one the host saw started.
        QMActivity screenshot = (QMActivity) host.started.get(host.started.size() - 1);
        // The overlay grant is set before the result arrives, so the check QMActivity makes on its
        // return sees the permission.
        ShadowSettings.setCanDrawOverlays(true);
        Intent overlay = Host.intents.get(Host.intents.size() - 1);
        // The capture request is sent only after the overlay answer is handled. That is why settle
        // runs and the last intent is read again.
        shadowOf(screenshot).receiveResult(overlay, Activity.RESULT_OK, null);
        host.settle();
        Intent capture = Host.intents.get(Host.intents.size() - 1);
        // A non-null data Intent is passed as the capture grant; the overlay answer above gets
        // null.
        shadowOf(screenshot).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Waits for the saved PNG and checks that it holds the demo host's screen as drawn. */
    private void assertSavedShotIsTheScreen() throws Exception {
        // Exactly one saved file is expected. A file that is still being written may decode to
        // null or throw, and either case means keep polling.
        host.waitFor(() -> {
            List<String> shots = GlobalScreenShot.getScreenshotList(host.activity);
            try {
                return shots.size() == 1 && BitmapFactory.decodeFile(shots.get(0)) != null;
            } catch (RuntimeException stillBeingWritten) {
                return false;
            }
        });
        View decor = host.activity.getWindow().getDecorView();
        // A fresh draw of the same decor view is the reference the saved PNG is compared against.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        Bitmap saved = BitmapFactory.decodeFile(GlobalScreenShot.getScreenshotList(host.activity).get(0));
        // The same picture; only the scroll bar, which fades with time, may differ.
        assertEquals(screen.getWidth(), saved.getWidth());
        assertEquals(screen.getHeight(), saved.getHeight());
        // Fewer than one pixel in a hundred may differ. For a 480x800 screen that is 384000
        // pixels, so at most 3839 may differ.
        int[] drawn = new int[screen.getWidth() * screen.getHeight()];
        int[] stored = new int[drawn.length];
        screen.getPixels(drawn, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        saved.getPixels(stored, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        int differing = 0;
        // Distinct colours in the saved image; more than ten rules out a blank or single-colour
        // capture that matches by chance.
        java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
        for (int i = 0; i < drawn.length; i++) {
            differing += drawn[i] == stored[i] ? 0 : 1;
            colours.add(stored[i]);
        }
        assertTrue(differing + " pixels differ", differing < drawn.length / 100);
        // The demo host's title and buttons are on it, not one flat colour.
        assertTrue(colours.size() > 10);
    }

    @Test
    public void theDemoHostsButtonSavesTheScreen() throws Exception {
        host.press("onScreenShot");
        grant();
        assertSavedShotIsTheScreen();
    }

    @Test
    public void theFloatMenusScreenshotItemSavesTheScreen() throws Exception {
        host.server.sdk.addAccount("shooter", "shootpass");
        host.login("shooter", "shootpass");
        Host.tap(com.galvirix.qmsdkplugin.ui.floatview.FloatHelper.floatView.getChildAt(0));
        host.settle();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // The screenshot item is the first cell of the menu's second row; its text is checked
        // before tapping so the wrong cell fails clearly.
        android.widget.TextView item = (android.widget.TextView) ((android.view.ViewGroup) menu.getChildAt(1)).getChildAt(0);
        assertEquals("截图", item.getText().toString());
        Host.tap(item);
        host.settle();
        grant();
        assertSavedShotIsTheScreen();
    }

    @Test
    public void askedForABroadcastTheHostGetsItAndNothingIsSaved() throws Exception {
        // The flag is reset in finally so that later tests in the same run save screenshots again.
        PluginAPI.setUsrDefScreenShot(true);
        try {
            host.press("onScreenShot");
            grant();
            host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.galvirix.sdk.receiver.SDK_ACTION".equals(i.getAction())
                            && "ScreenShot".equals(i.getStringExtra("type"))));
            // In broadcast mode the host gets the SDK_ACTION broadcast of type ScreenShot, and no
            // file is saved.
            assertTrue(GlobalScreenShot.getScreenshotList(host.activity).isEmpty());
        } finally {
            PluginAPI.setUsrDefScreenShot(false);
        }
    }

    @Test
    public void exitAfterAScreenshotOpensSendPostWithIt() throws Exception {
        host.server.sdk.addAccount("shooter", "shootpass");
        host.login("shooter", "shootpass");
        host.press("onScreenShot");
        grant();
        assertSavedShotIsTheScreen();
        List<Integer> codes = new java.util.ArrayList<Integer>();
        // Records each message's what, in order, for both destroySDK calls.
        android.os.Handler handler = new android.os.Handler(m -> codes.add(m.what));
        // The first destroySDK below is expected to show the exit notice, so the test waits until
        // it is ready.
        host.waitFor(() -> PluginManagerAccess.exitNoticeReady());
        PluginAPI.destroySDK(host.activity, handler);
        host.settle();
        // Closing the notice leaves the next destroySDK to go on to the post dialog.
        Host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qm_ib_notice_close));

        // The second call opens SendPostDialog. Each call sends 501, the grid shows two entries
        // with the one saved shot, and the screenshot list is empty afterwards.
        PluginAPI.destroySDK(host.activity, handler);
        host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.galvirix.qmsdkplugin.ui.usercenter.SendPostDialog);
        assertEquals(java.util.Arrays.asList(501, 501), codes);
        android.widget.GridView pictures = (android.widget.GridView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.gv_content);
        assertEquals(2, pictures.getAdapter().getCount());
        assertTrue(GlobalScreenShot.getScreenshotList(host.activity).isEmpty());
    }
}
