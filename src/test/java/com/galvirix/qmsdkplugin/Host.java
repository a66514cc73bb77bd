package com.galvirix.qmsdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.BundleActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The demo host under Robolectric, against the stand-in server: starts BundleActivity (which runs
 * PluginAPI.init), presses its buttons by onX name, starts the activities a press asks for and
 * destroys those that finish, and lets the main thread run until the server's answers are handled.
 */
public final class Host {
    /** The main thread's clock moves on with real time, so delayed work runs as on a device. */
    private static final long TICK_MS = 20;
    public final StandInServer server;
    public final BundleActivity activity;
    public final List<Activity> started = new ArrayList<Activity>();
    /** Every intent the plug-in started an activity with, in order (those for other apps too). */
    public static final List<Intent> intents = new ArrayList<Intent>();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

    private Host(StandInServer server, BundleActivity activity) {
        this.server = server;
        this.activity = activity;
    }

    public static Host start(String gameParam) throws Exception {
        return start(gameParam, null);
    }

    /** As start, with the stand-in's config changed first (prepare), before init fetches it. */
    public static Host start(String gameParam, java.util.function.Consumer<StandInServer> prepare) throws Exception {
        StandInServer server = StandInServer.start();
        // The device plays the sounds the plug-in hands it (the scanner's beep): short, ready at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        if (prepare != null) {
            prepare.accept(server);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BundleActivity.class);
        if (gameParam != null) {
            intent.putExtra("GameParam", gameParam);
        }
        ActivityController<BundleActivity> controller = Robolectric.buildActivity(BundleActivity.class, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            if (!ExitTrap.ended()) {
                throw e;
            }
        }
        return new Host(server, controller.get());
    }

    /** Waits for the start notice, as the stand-in's config asks for one, and closes it. */
    public void closeStartNotice() throws Exception {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qm_ib_notice_close));
        settle();
    }

    /**
     * Logs in from the demo host's login button and declines the bind-phone prompt that follows
     * for an account without a phone.
     */
    public void login(String account, String password) throws Exception {
        press("onLogin");
        android.app.Dialog login = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) login.findViewById(R.id.qmLoginAccount)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.qmLoginPwd)).setText(password);
        tap(login.findViewById(R.id.qmLoginEnter));
        waitFor(() -> PluginAPI.getUserInfoJson() != null);
        if (!com.galvirix.datalib.callback.UserMgr.getInstance().getSession().getTele().isEmpty()) {
            return;
        }
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        settle();
    }

    /**
     * Answers a dialog that shows while PluginAPI.init waits in its nested loop: the answer runs
     * on the main thread, as a device's would, again and again until it returns true. One answer
     * is queued at a time, so a slow one (a tap runs the queue) never runs inside another.
     */
    public static void answerDuringStart(Callable<Boolean> answer) {
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.atomic.AtomicBoolean queued = new java.util.concurrent.atomic.AtomicBoolean();
        Thread poster = new Thread(() -> {
            long end = System.currentTimeMillis() + 30000;
            while (!done.get() && System.currentTimeMillis() < end) {
                if (queued.compareAndSet(false, true)) {
                    main.post(() -> {
                        try {
                            if (!done.get() && answer.call()) {
                                done.set(true);
                            }
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        } finally {
                            queued.set(false);
                        }
                    });
                }
                try {
                    Thread.sleep(TICK_MS * 5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        poster.setDaemon(true);
        poster.start();
    }

    /**
     * The end of the process: while open, System.exit is recorded and throws instead of ending
     * the JVM (the run allows a security manager for this).
     */
    public static final class ExitTrap extends SecurityManager implements AutoCloseable {
        private static volatile ExitTrap open;
        public volatile Integer status;

        public ExitTrap() {
            System.setSecurityManager(this);
            open = this;
        }

        /** Whether the process has ended: what the main thread does after that does not count. */
        static boolean ended() {
            return open != null && open.status != null;
        }

        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int code) {
            status = code;
            throw new SecurityException("System.exit(" + code + ")");
        }

        @Override
        public void close() {
            open = null;
            System.setSecurityManager(null);
        }
    }

    /** The session ends, as when it expires; the cached account stays for the next login. */
    public static void endSession() {
        com.galvirix.datalib.callback.UserMgr.getInstance().release();
        PluginAPI.setUserInfo(null);
    }

    /** Stops the stand-in and drops the session, float view, screen-capture grant and account
     * cache (its databases, one on shared storage), which the plug-in keeps in static fields for
     * the life of the process. */
    public void stop() {
        server.stop();
        // The screens still open end with the process.
        for (ActivityController<? extends Activity> controller : running) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already on its way out
            }
        }
        endSession();
        intents.clear();
        com.galvirix.qmsdkplugin.ui.floatview.FloatHelper.floatView = null;
        com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot.f = null;
        com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot.e = 0;
        try {
            java.lang.reflect.Field cache = com.galvirix.datalib.cache.AccountCacheManager.class.getDeclaredField("instance");
            cache.setAccessible(true);
            cache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the demo button whose android:onClick is the named method. */
    public void press(String onX) throws Exception {
        BundleActivity.class.getMethod(onX, View.class).invoke(activity, new View(activity));
        settle();
    }

    /**
     * Taps the view as a person would: it has to be laid out on the screen, shown, with a width
     * and a height, and not outside its window; otherwise the test fails.
     */
    public static void tap(View view) {
        onScreen(view);
        view.performClick();
    }

    /** Taps the row of a list or grid at a position, scrolled to as a person would. */
    public static void tapItem(android.widget.AbsListView list, int position) {
        View row = row(list, position);
        onScreen(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row of a list or grid at a position, as shown on the screen (scrolled to first). */
    public static View row(android.widget.AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void onScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            throw new AssertionError(name + " can't be tapped: shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px");
        }
    }

    /** Runs the main thread until nothing is pending for a moment. */
    public void settle() throws Exception {
        for (int quiet = 0; quiet < 5; ) {
            quiet = step() ? 0 : quiet + 1;
            Thread.sleep(TICK_MS);
        }
    }

    /** Lets the main thread run until the condition holds (the server answers on other threads). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
            Thread.sleep(TICK_MS);
        }
        settle();
    }

    /**
     * One tick of the main thread; then starts an activity that was asked for, or destroys those
     * that finished, as the system does. True when an activity was started or destroyed.
     */
    private boolean step() {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
        } catch (RuntimeException e) {
            if (!ExitTrap.ended()) {
                throw e;
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            intents.add(next);
        }
        // Only this app's own screens are started; the system's (settings, consent) are the user's
        // to answer, which a test does through the activity that asked.
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                running.add(controller);
                started.add(controller.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        boolean changed = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                controller.pause().stop().destroy();
                changed = true;
            }
        }
        return changed;
    }
}
