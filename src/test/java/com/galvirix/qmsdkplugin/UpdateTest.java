/*
 * Runs the plug-in under Robolectric against a server whose config offers an updatesdk or
 * updategame entry. Each test then checks what lands on shared storage, which intents were
 * started, whether a process exit was trapped, and which reports the server received. Game-update
 * tests build their config through startWithGameUpdate, which can also queue a tap on the update
 * dialog's button while Host.start runs. tearDown stops whichever host the test started.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/** The config's updatesdk and updategame parts: plug-in self-update and the game update dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The last path segment, security-2.apk, is the file name the direct-download test expects
     * under QmGameSdk/download on shared storage.
     */
    static final String GAME_APK = "http://cdn.update.example/game/security-2.apk";
    /**
     * Assigned by each test. It stays null if Host.start throws, which is why tearDown checks it.
     */
    Host host;

    @After
    public void tearDown() {
        // A test that failed before Host.start returned has no host to stop.
        if (host != null) {
            host.stop();
        }
    }

    /** The device's shared storage is there, as on a phone (Robolectric starts with none). */
    @org.junit.Before
    public void mountStorage() {
        // This runs before every test, so the download and plug-in paths under sdcard() point at
        // mounted storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the host with a newer game of this update type, answering its dialog with a button. */
    private Host startWithGameUpdate(int updateType, int button) throws Exception {
        // The lambda receives the server and puts the updategame entry, with the given updateType,
        // into its sdk config.
        return Host.start(null, server -> {
            try {
                server.sdk.config.put("updategame", new JSONObject().put("versionCode", 30856)
                        .put("downloadUrl", GAME_APK).put("updateType", updateType)
                        .put("title", "新版本").put("desc", "请更新到新版本"));
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException, which cannot escape this
                // lambda, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // A button of 0 queues no tap. The direct-download test passes 0 because its flow
            // needs no answer.
            if (button != 0) {
                // The check reports true only once it has tapped. It reports false while the
                // latest dialog is not a showing AlertDialog that has the requested button.
                Host.answerDuringStart(() -> {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // getButton returns null for a button the dialog does not have, so such a
                    // dialog is not tapped.
                    if (dialog instanceof AlertDialog && dialog.isShowing()
                            && ((AlertDialog) dialog).getButton(button) != null) {
                        Host.tap(((AlertDialog) dialog).getButton(button));
                        return true;
                    }
                    return false;
                });
            }
        });
    }

    /**
     * Resolves a path against the shared storage root that mountStorage made available.
     */
    private static File sdcard(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Wi-Fi is marked connected before the updatesdk entry offers a newer plug-in at url. The
     * served bytes must end up in QmGameSdk/plugin, with no copy left in QmGameSdk/download.
     */
    @Test
    public void aNewerPluginIsDownloadedOnWifiAndPutInPlace() throws Exception {
        String url = "http://cdn.update.example/sdk/qmsdkplugin.apk";
        host = Host.start(null, server -> {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // This registers a connected Wi-Fi NetworkInfo with subtype 0 and isAvailable true.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            try {
                server.sdk.config.put("updatesdk", new JSONObject().put("versionCode", 30900).put("downloadUrl", url));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // The file checks below run only after the server holds the sdk_updatesdk_ret report.
        host.waitFor(() -> host.server.sdk.reports().contains("sdk_updatesdk_ret"));
        assertTrue(host.server.sdk.reports().contains("sdk_updatesdk"));
        // StandInServer.apk gives the bytes served at that path, and the placed plug-in must match
        // them byte for byte.
        assertArrayEquals(StandInServer.apk("/sdk/qmsdkplugin.apk"),
                Files.readAllBytes(sdcard("QmGameSdk/plugin/qmsdkplugin.apk").toPath()));
        assertFalse(sdcard("QmGameSdk/download/qmsdkplugin.apk").exists());
    }

    /**
     * Type 1 accepted with the positive button: the test waits for a trapped exit, then expects an
     * ACTION_VIEW intent first and an sdk_updategame report.
     */
    @Test
    public void aForcedUpdateDownloadsWhenAccepted() throws Exception {
        // exit.status stays null until an exit is trapped. The try-with-resources closes the trap
        // when the test ends.
        try (Host.ExitTrap exit = new Host.ExitTrap()) {
            host = startWithGameUpdate(1, DialogInterface.BUTTON_POSITIVE);
            host.waitFor(() -> exit.status != null);
            assertEquals(Intent.ACTION_VIEW, Host.intents.get(0).getAction());
            assertTrue(host.server.sdk.reports().contains("sdk_updategame"));
        }
    }

    /**
     * Type 1 refused with the negative button: there is no waitFor, because the exit status 0 and
     * the finishing activity must already hold when startWithGameUpdate returns.
     */
    @Test
    public void aForcedUpdateRefusedEndsTheGame() throws Exception {
        try (Host.ExitTrap exit = new Host.ExitTrap()) {
            host = startWithGameUpdate(1, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(Integer.valueOf(0), exit.status);
            assertTrue(host.activity.isFinishing());
            // A refusal must send no sdk_updategame report.
            assertFalse(host.server.sdk.reports().contains("sdk_updategame"));
        }
    }

    /**
     * Type 2 dismissed: the activity keeps running and the start notice can still be closed,
     * showing that init went on without any update report.
     */
    @Test
    public void anOptionalUpdateDismissedLetsInitEnd() throws Exception {
        host = startWithGameUpdate(2, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(host.activity.isFinishing());
        host.closeStartNotice();
        assertFalse(host.server.sdk.reports().contains("sdk_updategame"));
    }

    /**
     * Type 4 is started with no button tap; the download runs by itself, with its own progress
     * dialog.
     */
    @Test
    public void aDirectDownloadShowsProgressAndOpensTheInstallScreen() throws Exception {
        try (Host.ExitTrap exit = new Host.ExitTrap()) {
            host = startWithGameUpdate(4, 0);
            // The game ends once the server has the sdk_updategame_ret report.
            host.waitFor(() -> exit.status != null);
            // Every dialog shown so far is searched, because the progress dialog has been closed
            // by now; get() throws if no dialog held a ProgressBar.
            Dialog progress = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> find(d.getWindow().getDecorView(), ProgressBar.class) != null).findFirst().get();
            // The bar must have reached 100 before its dialog closed.
            assertEquals(100, find(progress.getWindow().getDecorView(), ProgressBar.class).getProgress());
            assertFalse(progress.isShowing());
            Intent install = Host.intents.get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // This is the APK MIME type that the install view intent must carry alongside the file
            // path.
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            // The file name comes from GAME_APK: security-2.apk is saved under QmGameSdk/download.
            assertEquals(sdcard("QmGameSdk/download/security-2.apk"), apk);
            assertArrayEquals(StandInServer.apk("/game/security-2.apk"), Files.readAllBytes(apk.toPath()));
            assertEquals(Integer.valueOf(0), exit.status);
            assertTrue(host.server.sdk.reports().contains("sdk_updategame_ret"));
        }
    }

    /**
     * Depth-first, pre-order search. It checks the view itself, then each child from index 0 and
     * returns the first match, or null when no view in the tree is of that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // A match deeper in an earlier child wins over a later sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
