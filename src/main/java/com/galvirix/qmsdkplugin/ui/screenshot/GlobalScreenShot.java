/*
 * Captures the screen into a bitmap in one of three ways: reading a projected frame from an
 * ImageReader, reading the current GL frame, or drawing an activity's decor view. The static
 * fields keep an application context and the projection grant between calls, so
 * startUsrDefScreenShot must run before lollipopScreenShot or takeScreenShot, which read that
 * context. outScreenshot shows each shot in an overlay window and runs its end action once the
 * animation ends. savePic writes PNGs, and getScreenshotList reads them back, filtered against the
 * stored millis of the last posted shot.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.util.PrefsUtil;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Takes a screenshot of the game: through MediaProjection on API 21+, or by drawing the current
 * activity. The shot flashes and shrinks on screen, then is saved as
 * QmGameSdk/screenshot/&lt;gameId&gt;/&lt;millis&gt;.png for the send-post dialog.
 */
public class GlobalScreenShot {
    /** The projection grant that QMActivity obtains: manager, result code and result data. */
    public static MediaProjectionManager d;
    public static int e;
    public static Intent f;
    public static Context context;
    /** Set by the host: a failed capture is broadcast for the host to take instead. */
    public static boolean broadcastScreenshot;

    /**
     * Timings in ms: the flash-and-shrink animator runs FLASH_MS + SHRINK_MS = 560 ms, then the
     * fade runs FADE_MS, 880 ms in all.
     */
    private static final int FLASH_MS = 130;
    private static final int SHRINK_MS = 430;
    private static final int FADE_MS = 320;

    WindowManager windowManager;
    /**
     * Same view as screenshotLayout; this reference is the one passed to addView.
     */
    View screenshotView;
    View screenshotLayout;
    ImageView screenshotImage;
    View flashView;
    View dimView;
    /**
     * Background padding as a fraction of screen width: 24 px of padding on a 1080 px wide screen
     * gives about 0.022.
     */
    float scaleOffset;
    AnimatorSet fadeAnimator;
    MediaActionSound soundPool;
    /**
     * Set by startCapture, takeScreenShot or outScreenshot, and read back through getScreenBitmap.
     */
    private Bitmap screenBitmap;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;

    GlobalScreenShot(Context ctx) {
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent because the layout is added to the window manager as its own
        // window.
        screenshotLayout = LayoutInflater.from(ctx).inflate(R.layout.qm_global_screenshot, null);
        screenshotView = screenshotLayout;
        dimView = screenshotLayout.findViewById(R.id.global_screenshot_background);
        screenshotImage = (ImageView) screenshotLayout.findViewById(R.id.global_screenshot);
        flashView = screenshotLayout.findViewById(R.id.global_screenshot_flash);
        float padding = ctx.getResources().getDimension(R.dimen.global_screenshot_bg_padding);
        scaleOffset = padding / ctx.getResources().getDisplayMetrics().widthPixels;
        soundPool = new MediaActionSound();
        // Preloads the shutter sound so that a later play call does not have to load it first.
        soundPool.load(MediaActionSound.SHUTTER_CLICK);
    }

    public static void setUsrDefScreenShot(boolean isShowCom) {
        broadcastScreenshot = isShowCom;
    }

    /**
     * API 21+ asks for the projection grant through QMActivity (LoginType 5); older systems draw
     * the current activity.
     */
    public static void startUsrDefScreenShot(Context ctx) {
        // The application context is kept because this static field outlives the call and is read
        // later by lollipopScreenShot and takeScreenShot.
        context = ctx.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(ctx, QMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(QMActivity.LOGIN_TYPE_EXTRA, QMActivity.LOGIN_TYPE_SCREENSHOT);
            ctx.startActivity(intent);
        } else {
            // Below API 21 the capture runs at once on the calling thread.
            new CaptureTask(new GlobalScreenShot(context)).run();
        }
    }

    /**
     * Captures through the stored projection grant, once the display has drawn a frame.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void lollipopScreenShot() {
        // context must already be set by startUsrDefScreenShot, otherwise this constructor call
        // throws NullPointerException.
        GlobalScreenShot shot = new GlobalScreenShot(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The reader matches the display size in RGBA_8888 and holds at most two images, and
        // acquireLatestImage later drops the older one.
        shot.imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        // Without a stored grant, projection stays null, no virtual display is made, and the
        // delayed task finds no image.
        if (d != null && f != null) {
            shot.projection = d.getMediaProjection(e, f);
        }
        if (shot.projection != null) {
            shot.virtualDisplay = shot.projection.createVirtualDisplay("screenshot", metrics.widthPixels,
                    metrics.heightPixels, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    shot.imageReader.getSurface(), null, null);
        }
        // The 300 ms delay gives the virtual display time to render a frame into the reader before
        // CaptureTask reads it.
        new Handler(Looper.getMainLooper()).postDelayed(new CaptureTask(shot), 300);
    }

    /**
     * The projected frame as a bitmap, or null when there is none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    Bitmap startCapture() {
        Image image = imageReader == null ? null : imageReader.acquireLatestImage();
        if (image != null) {
            Image.Plane plane = image.getPlanes()[0];
            int width = image.getWidth();
            // Rows can be padded, so the row length in pixels is the byte stride divided by the
            // pixel stride. A 1080 px wide frame with a 4352-byte stride and 4-byte pixels gives
            // 1088, and the crop on the next lines brings it back to 1080.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap full = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
            full.copyPixelsFromBuffer(plane.getBuffer());
            screenBitmap = Bitmap.createBitmap(full, 0, 0, width, image.getHeight());
            image.close();
        }
        // The display, projection and reader are all released here, so each instance captures only
        // once; lollipopScreenShot builds a new one for every shot.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        // Without an image this returns whatever screenBitmap already held, which is null on a
        // fresh instance.
        return screenBitmap;
    }

    Bitmap getScreenBitmap() {
        return screenBitmap;
    }

    /**
     * Shows the shot with a flash, shrinks and fades it, then runs endAction on a worker thread.
     */
    void outScreenshot(Bitmap bitmap, Runnable endAction) {
        screenBitmap = bitmap;
        screenshotImage.setImageBitmap(bitmap);
        screenshotLayout.requestFocus();
        // A full-screen overlay that takes no focus, so key input stays with the window below.
        // From API 26 only TYPE_APPLICATION_OVERLAY is allowed, and both types need the overlay
        // permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(screenshotView, params);

        // One 0-to-1 animator drives both the flash and the shrink over 560 ms, and the bump and
        // fade-in interpolators map its fraction.
        ValueAnimator shrink = ValueAnimator.ofFloat(0f, 1f);
        shrink.setDuration(FLASH_MS + SHRINK_MS);
        Interpolator fadeIn = new FadeInInterpolator(this);
        shrink.addListener(new FlashStartListener(this));
        shrink.addUpdateListener(new ShrinkUpdateListener(this, new BumpInterpolator(this), fadeIn));

        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.setDuration(FADE_MS);
        fade.addListener(new HideEndListener(this));
        fade.addUpdateListener(new FadeOutUpdateListener(this));

        fadeAnimator = new AnimatorSet();
        // The fade starts only after the shrink ends, and the set's end listener then runs
        // endAction.
        fadeAnimator.playSequentially(shrink, fade);
        fadeAnimator.addListener(new ScreenshotAnimEndListener(this, endAction));
        // Started through post so that the animation begins after the newly added view is laid
        // out.
        screenshotLayout.post(new StartAnimationRunnable(this));
    }

    void saveScreenshotInWorkerThread(Runnable endAction) {
        // Each call starts a new, unpooled thread.
        new Thread(endAction).start();
    }

    /**
     * For GL games: reads the frame just drawn (see ScreenshotRenderer).
     */
    void takeScreenShot(GL10 gl) {
        // The full display size is read, so the GL surface is taken to cover the display. gl must
        // be current, which means this runs on the GL thread.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Two int arrays of width * height each: a 1080 x 1920 display needs 2,073,600 ints, about
        // 8 MB, for each array.
        int[] pixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] flipped = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                // RGBA in memory to ARGB, rows from the bottom up.
                flipped[(height - 1 - y) * width + x] = (pixel & 0xff00ff00) | ((pixel << 16) & 0x00ff0000) | ((pixel >> 16) & 0xff);
            }
        }
        screenBitmap = Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws the current activity's window and shows and saves it like a projected shot.
     */
    static void localScreenshot(Context ctx) {
        // Falls back to the tracked current activity when ctx is not an Activity. Without one,
        // nothing is captured or shown.
        Activity activity = ctx instanceof Activity ? (Activity) ctx : PluginUtil.getCurrentActivity();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Before the decor view is laid out its size is 0, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        GlobalScreenShot shot = new GlobalScreenShot(ctx);
        // ScreenshotSaveTask is passed as the end action, so saving starts only after the
        // animation.
        shot.outScreenshot(bitmap, new ScreenshotSaveTask(shot));
    }

    static void savePic(Context ctx, Bitmap bitmap, File output) {
        if (bitmap == null) {
            return;
        }
        try {
            // The parent directory must exist. Otherwise FileOutputStream throws
            // FileNotFoundException, which is caught below, and nothing is written.
            FileOutputStream out = new FileOutputStream(output);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The saved shots taken after the last one posted (pref "screenshotrecord"), newest first.
     */
    public static List<String> getScreenshotList(Context ctx) {
        List<String> list = new ArrayList<String>();
        // Falls back to a fixed path when external storage is not mounted.
        String sdPath = Environment.getExternalStorageState().equalsIgnoreCase("mounted")
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
        File dir = new File(sdPath + "/QmGameSdk/screenshot/" + GameConfig.getGameId(ctx));
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing, and the list is then empty.
        if (files == null) {
            return list;
        }
        // A missing or non-numeric record parses to 0, so every shot with a positive numeric name
        // counts.
        long lastPosted = parseMillis(PrefsUtil.getString2(ctx, PrefsUtil.KEY_SCREENSHOT_RECORD, ""));
        // Reverse path order puts newer names first only while all names have the same number of
        // digits.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            String name = file.getName();
            // Names are compared as numbers. With a record of 5000, 6000.png is kept, 4000.png is
            // not, and a.png parses to 0 and is dropped.
            if (name.endsWith(".png") && parseMillis(name.substring(0, name.length() - 4)) > lastPosted) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    public static boolean isNeedSendPost(Context ctx) {
        // Lists the directory afresh on every call.
        return !getScreenshotList(ctx).isEmpty();
    }

    /**
     * Returns 0 for any text that Long.parseLong rejects, such as a name containing letters.
     */
    private static long parseMillis(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }
}
