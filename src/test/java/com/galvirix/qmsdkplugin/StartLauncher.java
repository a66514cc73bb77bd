/*
 * Runs the demo host as a console tool rather than a check. It reads the gameParam and press
 * system properties and starts the host, passing null when gameParam is empty. It then presses
 * each non-blank comma-separated name in turn, calling report and save after the start and after
 * every press. A Throwable from a press is caught and printed with its cause and only the frames
 * from the project's own package prefix, so one crash does not stop the later presses. report
 * prints only what is new since its last call, using two counters kept across calls, and save
 * writes the top screen with any showing dialog to a numbered PNG.
 */
package com.galvirix.qmsdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the demo host under Robolectric against the stand-in server. It presses the demo
 * buttons named by -Dpress (their onX methods, comma separated), prints what the host receives
 * (toasts from its Handlers, broadcasts, dialogs) and saves a PNG of the screen after each press
 * in target/start/. Normal test runs skip it (see pom.xml); README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    /**
     * Counts of toasts and broadcasts already printed; report compares against them so each run of
     * report lists only new ones.
     */
    private int shownToasts;
    private int shownBroadcasts;

    @Test
    public void run() throws Exception {
        File out = new File("target/start");
        out.mkdirs();
        String gameParam = System.getProperty("gameParam", "");
        Host host = Host.start(gameParam.isEmpty() ? null : gameParam);
        try {
            // A recorded ccc packet is taken as a sign that init fetched the config.
            System.out.println("[start] PluginAPI.init returned; config fetched: " + (host.server.sdk.last("ccc") != null));
            report(host);
            save(host, new File(out, "00-start.png"));
            String presses = System.getProperty("press", "");
            int step = 1;
            // An empty property splits into one empty string, which the blank check skips, so no
            // presses run.
            for (String onX : presses.split(",")) {
                if (onX.trim().isEmpty()) {
                    continue;
                }
                System.out.println("[press] " + onX.trim());
                try {
                    host.press(onX.trim());
                } catch (Throwable crash) {
                    // When the Throwable wraps another, the inner cause is printed, since it
                    // carries the host's own failure.
                    Throwable cause = crash.getCause() != null ? crash.getCause() : crash;
                    System.out.println("[crash] " + cause);
                    for (StackTraceElement frame : cause.getStackTrace()) {
                        if (frame.getClassName().startsWith("com.galvirix")) {
                            System.out.println("[crash]   at " + frame);
                        }
                    }
                }
                report(host);
                // Files are numbered by press: 00-start.png comes before any press, and a second
                // press of onLogout gives 02-onLogout.png. Blank entries take no number.
                save(host, new File(out, String.format("%02d-%s.png", step++, onX.trim())));
            }
        } finally {
            host.stop();
        }
    }

    private void report(Host host) {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the latest toast's text is printed, even if several appeared since the last report.
        if (shown.size() > shownToasts) {
            System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
        }
        shownToasts = shown.size();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = shownBroadcasts; i < broadcasts.size(); i++) {
            Intent intent = broadcasts.get(i);
            System.out.println("[host] broadcast: " + intent.getAction() + " " + intent.getExtras());
        }
        shownBroadcasts = broadcasts.size();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[screen] dialog: " + dialog.getClass().getSimpleName());
        }
        System.out.println("[server] received: " + host.server.sdk.received.size() + " packets, reports " + host.server.sdk.reports());
    }

    /** The top activity, with the showing dialog drawn over its middle. */
    private static void save(Host host, File file) throws Exception {
        // The last started activity is on top; with none started, the host activity is drawn.
        Activity top = host.started.isEmpty() ? host.activity : host.started.get(host.started.size() - 1);
        View screen = top.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view not yet laid out still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // White fills the areas the view leaves transparent, so the PNG is not see-through.
        bitmap.eraseColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Half-transparent black dims the screen. The dialog is centred: a 1080-wide bitmap
            // with a 900-wide dialog is shifted right by 90.
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("[screen] saved " + file.getPath());
    }
}
