package com.galvirix.qmsdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.BundleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The demo host under Robolectric, against the stand-in server: starts BundleActivity (which runs
 * PluginAPI.init), presses its buttons by onX name, starts the activities a press asks for, and
 * lets the main thread run until the server's answers are handled.
 */
public final class Host {
    public final StandInServer server;
    public final BundleActivity activity;
    public final List<Activity> started = new ArrayList<Activity>();

    private Host(StandInServer server, BundleActivity activity) {
        this.server = server;
        this.activity = activity;
    }

    public static Host start(String gameParam) throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BundleActivity.class);
        if (gameParam != null) {
            intent.putExtra("GameParam", gameParam);
        }
        BundleActivity activity = Robolectric.buildActivity(BundleActivity.class, intent).setup().get();
        return new Host(server, activity);
    }

    /** Waits for the start notice, as the stand-in's config asks for one, and closes it. */
    public void closeStartNotice() throws Exception {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qm_ib_notice_close).performClick();
        settle();
    }

    /** Stops the stand-in and drops the session and float view, which the plug-in keeps in static
     * fields for the life of the process. */
    public void stop() {
        server.stop();
        com.galvirix.datalib.callback.UserMgr.getInstance().release();
        PluginAPI.setUserInfo(null);
        com.galvirix.qmsdkplugin.ui.floatview.FloatHelper.floatView = null;
    }

    /** Presses the demo button whose android:onClick is the named method. */
    public void press(String onX) throws Exception {
        BundleActivity.class.getMethod(onX, View.class).invoke(activity, new View(activity));
        settle();
    }

    /** Runs the main thread until nothing is pending for a moment, starting requested activities. */
    public void settle() throws Exception {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(type, next).setup().get());
                quiet = 0;
                continue;
            }
            Thread.sleep(40);
            quiet++;
        }
    }

    /** Lets the main thread run until the condition holds (the server answers on other threads). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }
}
