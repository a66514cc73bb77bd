/*
 * Drives the float menu's QR scanner under Robolectric. Setup gives the server a config whose
 * floatview lists one item of type 6, logs in, taps the float view and then that menu item, and
 * fires the preview surface callbacks so the scanner opens the camera. Each test feeds the
 * camera's preview callback an NV21 frame drawn from a ZXing matrix, or answers an ACTION_PICK
 * with a PNG, and checks the result. A JSON code with a sid ends with a downloadpc packet carrying
 * that sid and the game id, and a URL code ends with RESULT_OTHER and a VIEW intent. The camera is
 * reached through the singleton CameraManager, so tearDown closes its driver before stopping the
 * host.
 */
package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.qrcode.CaptureActivirty.CaptureActivity;
import com.galvirix.qmsdkplugin.qrcode.camera.CameraManager;
import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The float menu's QR scanner: camera frames or a chosen picture decoded, then downloadpc or a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
    /**
     * Both are set again before each test; scanner is the activity opened from the float menu.
     */
    Host host;
    CaptureActivity scanner;

    @Before
    public void openTheScannerFromTheFloatMenu() throws Exception {
        // aChosenPictureIsDecoded writes its PNG under getExternalStorageDirectory, which needs
        // mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The second argument receives the server so its config can be edited. The single icoInfos
        // entry makes the scanner item the first cell of the menu's first row, the one tapped
        // below.
        host = Host.start(null, server -> {
            try {
                server.sdk.config.put("floatview", new JSONObject().put("icoInfos", new JSONArray()
                        .put(new JSONObject().put("icoId", "6").put("name", "扫一扫").put("type", 6).put("url", "").put("dot", ""))));
            } catch (JSONException e) {
                // JSONObject.put declares the checked JSONException, which this lambda cannot
                // throw, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        // The QR item is offered to hosts of SDK 3.5.30 and later.
        PluginAPI.setSdkHostVer("3.6.0");
        host.closeStartNotice();
        host.server.sdk.addAccount("scanner", "scanpass");
        host.login("scanner", "scanpass");
        // The float menu opens as a PopupWindow, and its content view is taken from the latest
        // popup Robolectric recorded.
        Host.tap(FloatHelper.floatView.getChildAt(0));
        host.settle();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.tap(((ViewGroup) menu.getChildAt(0)).getChildAt(0));
        host.settle();
        // The scanner is the last activity the host saw started. Its EXTRA_APPID must be G10001,
        // the same id the tests later expect as gameId in downloadpc.
        scanner = (CaptureActivity) host.started.get(host.started.size() - 1);
        assertEquals("G10001", scanner.getIntent().getStringExtra(CaptureActivity.EXTRA_APPID));
        // The device creates the preview surface; the scanner then opens the camera.
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // Each callback registered on Robolectric's fake holder gets surfaceCreated with the
        // preview's holder, so the scanner's own callback runs before settle.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        host.settle();
    }

    @After
    public void tearDown() {
        // CameraManager.getInstance() is process-wide, so its driver is closed here rather than
        // left to the activity.
        CameraManager.getInstance().closeDriver();
        host.stop();
    }

    /**
     * The result is a 200 by 200 matrix; get(x, y) is true for a dark module.
     */
    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    /** A camera preview frame (NV21) of the preview size, the code drawn in its middle. */
    private static byte[] frame(Camera camera, BitMatrix code) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes, then half as many interleaved chroma bytes. A
        // 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xff in every luma byte is a white frame, so show(null) passes a frame with nothing to
        // decode.
        java.util.Arrays.fill(frame, (byte) 0xff);
        if (code != null) {
            // Centring offsets: for a 640x480 preview and a 200-wide code, left = 220 and top =
            // 140. The preview must be at least as large as the code in each direction.
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Only the luma plane is written, row by row, with dark modules as 0. Chroma
                    // stays 0xff, and the code is decoded from luma alone.
                    frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xff;
                }
            }
        }
        return frame;
    }

    /** The camera shows this frame to the scanner's waiting preview callback. */
    private void show(BitMatrix code) throws Exception {
        Camera camera = CameraManager.getInstance().getCamera();
        // Hands the frame to whatever preview callback the scanner registered on the shadow
        // camera; settle then lets the decode and its result run.
        shadowOf(camera).invokePreviewCallback(frame(camera, code));
        host.settle();
    }

    @Test
    public void aPcLoginCodeSendsDownloadpc() throws Exception {
        // The decoded text is JSON with a sid, so the scanner finishes with RESULT_SUCCESS and the
        // server's last downloadpc holds that sid and the game id.
        show(qr("{\"sid\":\"PC-SESSION-42\"}"));
        host.waitFor(() -> scanner.isFinishing());
        assertEquals(CaptureActivity.RESULT_SUCCESS, shadowOf(scanner).getResultCode());
        JSONObject sent = host.server.sdk.last("downloadpc").getJSONObject("data");
        assertEquals("PC-SESSION-42", sent.getString("sid"));
        assertEquals("G10001", sent.getString("gameId"));
    }

    @Test
    public void pausingTheScannerReleasesTheCameraAndResumingScansAgain() throws Exception {
        // The camera is fetched before the pause so that its release is checked on the same
        // object; after resume, show reads the manager's camera again.
        Camera camera = CameraManager.getInstance().getCamera();
        new android.app.Instrumentation().callActivityOnPause(scanner);
        assertTrue(shadowOf(camera).isReleased());
        new android.app.Instrumentation().callActivityOnResume(scanner);
        host.settle();
        show(qr("{\"sid\":\"PC-RESUMED-3\"}"));
        host.waitFor(() -> scanner.isFinishing());
        assertEquals("PC-RESUMED-3", host.server.sdk.last("downloadpc").getJSONObject("data").getString("sid"));
    }

    @Test
    public void aFrameWithNoCodeKeepsScanningAndAUrlCodeOpensThePage() throws Exception {
        // The blank frame decodes to nothing. Waiting until the camera previews again shows that
        // the scanner restarted the preview for another frame and did not finish.
        show(null);
        host.waitFor(() -> shadowOf(CameraManager.getInstance().getCamera()).isPreviewing());
        assertFalse(scanner.isFinishing());

        // The phone has a browser.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://pc.example/login.html")), browser);
        show(qr("http://pc.example/login.html"));
        host.waitFor(() -> scanner.isFinishing());
        assertEquals(CaptureActivity.RESULT_OTHER, shadowOf(scanner).getResultCode());
        // Host.intents records started intents, so the last one is the page the scanner opened.
        Intent page = Host.intents.get(Host.intents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://pc.example/login.html", page.getDataString());
    }

    @Test
    public void aChosenPictureIsDecoded() throws Exception {
        BitMatrix code = qr("{\"sid\":\"PC-PICTURE-7\"}");
        // Dark modules are drawn as opaque black and the rest as opaque white, then saved as a PNG
        // the scanner can decode from a file.
        Bitmap picture = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The scan-photo control sends ACTION_PICK. The test answers it with the file's Uri as the
        // chosen picture, the way a gallery would.
        Host.tap(scanner.findViewById(R.id.textView_ScanPhoto));
        host.settle();
        Intent pick = Host.intents.get(Host.intents.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.waitFor(() -> scanner.isFinishing());
        assertEquals("PC-PICTURE-7", host.server.sdk.last("downloadpc").getJSONObject("data").getString("sid"));
    }

    @Test
    public void theLightButtonSwitchesTheTorch() throws Exception {
        // One control toggles the torch. The first tap sets FLASH_MODE_TORCH, the second sets
        // FLASH_MODE_OFF, and both are read back from the manager's current camera parameters.
        TextView light = (TextView) scanner.findViewById(R.id.textView_Light);
        Host.tap(light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.getInstance().getCamera().getParameters().getFlashMode());
        Host.tap(light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.getInstance().getCamera().getParameters().getFlashMode());
    }
}
