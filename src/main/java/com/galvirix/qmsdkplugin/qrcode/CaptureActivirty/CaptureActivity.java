/*
 * Runs a QR scanning screen that shows a camera preview, lets the user switch the torch or pick a
 * gallery picture, and reports its outcome to the caller through setResult. Camera setup follows
 * the preview surface: onResume or surfaceCreated calls initCamera, which opens the driver and
 * only then builds the CaptureActivityHandler, and onPause tears both down. A picked picture is
 * decoded on a worker thread by decodeImage, and DecodeHandler brings the text back to the main
 * thread into handleDecode. handleDecode sends a JSON object's sid with the app id to a server
 * through Volley, whose listeners finish the activity; a URL is opened instead, and other text
 * ends with RESULT_ERROR.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.GameLoginInfo;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.qrcode.camera.CameraManager;
import com.galvirix.qmsdkplugin.qrcode.decoding.CaptureActivityHandler;
import com.galvirix.qmsdkplugin.qrcode.decoding.InactivityTimer;
import com.galvirix.qmsdkplugin.qrcode.extendui.BitmapLuminanceSource;
import com.galvirix.qmsdkplugin.qrcode.extendui.ViewfinderView;
import com.galvirix.qmsdkplugin.ui.BaseActivity;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.StringUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements SurfaceHolder.Callback so the creation and destruction of the preview surface drive
 * camera setup through hasSurface.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Key of the extra that returnResult fills with the decoded text.
     */
    public static final String EXTRA_RESULT = "result";
    /**
     * Result codes passed to setResult; inside this class RESULT_CANCELED names the value 3
     * defined here, not Activity's constant of the same name, while returnResult uses
     * Activity.RESULT_OK.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_CANCELED = 3;
    public static final int RESULT_OTHER = 4;
    /**
     * Message.what values; DecodeRunnable and DecodeHandler use the same numbers 1000 and 1001 as
     * literals, so they must change together.
     */
    private static final int DECODE_SUCCEEDED = 1000;
    private static final int DECODE_FAILED = 1001;

    /**
     * Extra holding the game id that handleDecode sends together with the scanned sid; appId stays
     * null when the caller omits it.
     */
    public static final String EXTRA_APPID = "appid";
    private String appId;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Camera-driven decode handler; it is null while paused and until initCamera succeeds, and
     * getHandler returns it as is.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private TextView statusView;
    /**
     * True while the preview surface exists; onResume reads it to choose between starting the
     * camera at once or waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private MediaPlayer beepPlayer;
    private boolean vibrate;
    private SurfaceHolder surfaceHolder;
    private InactivityTimer activityTimer;
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Recomputed from the ringer mode on each resume; false also stops initBeepSound from creating
     * a player.
     */
    private boolean playBeep;
    private SurfaceView previewView;
    private Camera camera;
    /**
     * Cached camera parameters shared by surfaceChanged, setTorch and isTorchOn; setTorch writes
     * the whole object back to the camera.
     */
    private Camera.Parameters cameraParameters;
    private final String torchMode = Camera.Parameters.FLASH_MODE_TORCH;
    private final String offMode = Camera.Parameters.FLASH_MODE_OFF;
    ProgressDialog progressDialog = null;
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private final String statusSearch = "search";
    private final String statusLoading = "loading";
    public static final String EXTRA_RESULT_ALBUMINFO = "result_albuminfo";

    /**
     * 20 * 1000 milliseconds, that is 20 seconds.
     */
    public static final int REQUEST_TIMEOUT_MS = 20 * 1000;
    /**
     * setFlags with this value as both flags and mask turns exactly these bits on and leaves the
     * other window flags unchanged.
     */
    public static final int WINDOW_FLAG_MIN = 0x80000000;

    /**
     * Built in onCreate, so it is bound to the main thread's looper, and DecodeRunnable posts to
     * it from its worker thread.
     */
    Handler messageHandler;

    /**
     * Passing null to the base onCreate means no saved instance state is restored, so the screen
     * always starts fresh; CameraManager.init runs here, before onResume can reach initCamera.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.qm_activity_capture);
        getWindow().setFlags(WINDOW_FLAG_MIN, WINDOW_FLAG_MIN);

        Intent intent = getIntent();
        this.appId = intent.getStringExtra(EXTRA_APPID);
        CameraManager.init(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        activityTimer = new InactivityTimer(this);

        // Each control is optional in the layout; a missing view just leaves that feature without
        // a listener.
        TextView scanAlbum = (TextView) this.findViewById(R.id.textView_ScanPhoto);
        if (scanAlbum != null)
            scanAlbum.setOnClickListener(new ScanPhotoClickListener(this));

        TextView flashlightOnOff = (TextView) this.findViewById(R.id.textView_Light);
        if (flashlightOnOff != null)
            flashlightOnOff.setOnClickListener(new FlashlightClickListener(this));

        messageHandler = new DecodeHandler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Beep only in normal ringer mode; silent or vibrate mode keeps the beep off for this
        // resume, while vibration stays on.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Runs after playBeep is set, since it builds a player only when playBeep is true.
        initBeepSound();
        vibrate = true;
    }

    /**
     * Stops the decode handler while the camera is still open, then releases the camera; clearing
     * handler lets initCamera build a new one on resume, and clearing beepPlayer lets
     * initBeepSound recreate it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    /**
     * Reruns onPause; the null checks on handler and beepPlayer turn their part of this second
     * pass into a no-op.
     */
    @Override
    protected void onDestroy() {
        onPause();
        activityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Back sets result code 3 and consumes the key; Home also finishes but still passes the event
     * to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the camera through CameraManager and sizes the surface to a square of 300
     * density-independent pixels, for example 600 by 600 pixels at density 2.0. Any exception
     * returns early with handler still null, so no CaptureActivityHandler exists until a later
     * call succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            camera = CameraManager.getInstance().getCamera();
            Context context = getApplicationContext();
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = Float.valueOf(dm.density);
            int surfaceSize = (int) (300 * density);
            surfaceHolder.setFixedSize(surfaceSize, surfaceSize);
        } catch (IOException ioe) {
            return;
        } catch (Exception e) {
            if (!checkCameraPermission()) {
                return;
            }
            return;
        }

        // Built only after the driver opened, and once per resume because onPause clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Refreshes the cached parameters on each surface change once the camera is open.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            cameraParameters = camera.getParameters();
        }
    }

    /**
     * Setting hasSurface before initCamera makes a repeat callback while the flag is true do
     * nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated rather than starting the
     * camera on a surface that is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Beeps and vibrates, then branches on the text: a JSON object such as {"sid":"abc"} gives sid
     * abc, sent with appId to the server while the Volley listeners finish later; other text that
     * PluginUtil.isValidUrl accepts is opened and ends with RESULT_OTHER; anything else, including
     * text that fails to parse, ends with RESULT_ERROR.
     */
    public void handleDecode(Result result,
                             Bitmap barcode) {
        showStatus(statusSearch);
        playBeepAndVibrate();
        String content = result.getText();
        JSONTokener jsonTokener = new JSONTokener(content);
        JSONObject response;
        try {
            if (null == jsonTokener) {
                setResult(RESULT_ERROR);
                finish();
                return;
            }
            Object json = jsonTokener.nextValue();
            if (json instanceof JSONObject) {
                response = (JSONObject) json;
                if (null == response) {
                    setResult(RESULT_ERROR);
                    finish();
                    return;
                }
                // optString gives an empty string when sid is missing, and the request is still
                // sent.
                String sid = response.optString("sid");

                String action = "downloadpc";

                // 把sid和appid发给服务器
                GameLoginInfo gameLoginRequest = new GameLoginInfo();
                gameLoginRequest.setSid(sid);
                gameLoginRequest.setGameId(appId);
                ActionRequest actionRequest = ProtocolHelper.buildGamePacket(this, action, gameLoginRequest);
                // Cancels any queued request tagged with this action id before the new one, tagged
                // the same way, is added.
                CacheFolders.getRequestQueue(this).cancelAll(actionRequest.getActionId());

                DownloadResponseListener responseListener = new DownloadResponseListener(this);
                DownloadErrorListener errorListener = new DownloadErrorListener(this);
                String url = StringUtil.addHttpPrefix("http://app.example/app/trade.htm");

                // 1: POST
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, url,
                        actionRequest.toJson(), responseListener, errorListener);
                jsonObjectRequest.setTag(actionRequest.getActionId());
                // With caching off, every scan reaches the server instead of reusing a stored
                // response.
                jsonObjectRequest.setShouldCache(false);
                CacheFolders.getRequestQueue(this).add(jsonObjectRequest);

                // Returns without finishing; DownloadResponseListener or DownloadErrorListener
                // sets the result and finishes.
                return;
            }
            // 非JSON内容：是URL则打开
            if (PluginUtil.isValidUrl(content)) {
                PluginUtil.openUrl(this, content);
                setResult(RESULT_OTHER);
                finish();
                return;
            }
            setResult(RESULT_ERROR);
            finish();
        } catch (JSONException e) {
            setResult(RESULT_ERROR);
            finish();
        }
    }

    /**
     * Hands the text back with Activity.RESULT_OK and the EXTRA_RESULT extra after notifying the
     * inactivity timer.
     */
    public void returnResult(String qrCode) {
        activityTimer.onActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESULT, qrCode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void OnBtnAlbum(View v) {
    }

    public void OnBtnFlashlight(View v) {
    }

    /**
     * Builds the player once, on the music stream so the volume keys adjust it, at volume 0.10 on
     * both channels. The descriptor is closed once the data source is set; on IOException it is
     * closed and beepPlayer is set back to null, so playBeepAndVibrate stays silent.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
                beepPlayer = null;
            }
        }
    }

    /**
     * start replays from position 0 because the completion listener rewinds after each beep; the
     * vibration lasts 200 ms.
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Does nothing until initCamera has set camera; fetches parameters when surfaceChanged has not
     * cached them yet.
     */
    public void setTorch(boolean newSetting) { // 设置闪光灯开关
        if (camera != null) {
            if (cameraParameters == null) {
                cameraParameters = camera.getParameters();
            }
            if (newSetting) {
                cameraParameters.setFlashMode(torchMode);
            } else {
                cameraParameters.setFlashMode(offMode);
            }
            camera.setParameters(cameraParameters);
        }
    }

    /**
     * True only when the camera is open and its flash mode equals torch ignoring case; no camera
     * or a null mode gives false, so a FlashlightClickListener tap then asks for the torch on.
     */
    public boolean isTorchOn() { // 是否处于闪光灯开
        boolean result = false;
        if (camera != null) {
            if (cameraParameters == null) {
                cameraParameters = camera.getParameters();
            }
            if (cameraParameters != null) {
                String mode = cameraParameters.getFlashMode();
                result = mode != null && mode.compareToIgnoreCase(torchMode) == 0;
            }
        }
        return result;
    }

    public void showStatus(String lastStatus) {
        if (this == null || isFinishing()) {
            return;
        }
    }

    /**
     * progressDialog is cleared even when no dialog was showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Handles any request code; a missing result or Uri is ignored, and when the media store query
     * finds no row the Uri's own path is decoded instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture chosen through textView_ScanPhoto: its file, from the media store where the
        // picker answers with a content Uri.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = data.getData().getPath();
            Cursor cursor = getContentResolver().query(data.getData(), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            decodeInBackground(path, null);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new RewindOnCompletionListener(this);

    /**
     * 判断摄像头权限
     *
     * @return true -> 表示有摄像头权限，false表示无摄像头权限
     */
    public boolean checkCameraPermission() {
        // Asks the package manager about CAMERA for the package named in the call; any exception
        // leaves the answer false.
        boolean hasPermission = false;
        try {
            int code = this.getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.galvirix.market");
            if (code == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return hasPermission;
    }

    /**
     * @param path
     * @param content 参数没有用到
     */
    public void decodeInBackground(final String path, final String content) {
        // Each call starts a new thread running DecodeRunnable, which decodes off the main thread
        // and reports through messageHandler.
        new Thread(new DecodeRunnable(this, path)).start();
    }

    /**
     * 对指定路径的图片识别二维码。
     *
     * @param qrCodePathOrUrl 识别图片的 path。
     * @return 识别结果。
     */
    public Result decodeImage(String qrCodePathOrUrl) {
        // A null or empty path returns null, which DecodeRunnable reports as failure 1001.
        if (TextUtils.isEmpty(qrCodePathOrUrl)) {
            return null;
        }
        Hashtable hints = new Hashtable();
        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF8");

        // This first pass reads only the bounds, giving outHeight without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(qrCodePathOrUrl, options);

        // Scales toward a height of about 300 pixels: outHeight 1200 gives 4, 450 truncates to 1,
        // and 200 gives 0, which falls back to 1.
        int diff = (int) (options.outHeight / 300f);
        options.inSampleSize = diff > 0 ? diff : 1;

        options.inJustDecodeBounds = false;

        Bitmap new_bitmap = BitmapFactory.decodeFile(qrCodePathOrUrl, options);

        BitmapLuminanceSource source = new BitmapLuminanceSource(new_bitmap);
        // HybridBinarizer turns luminance into black and white for QRCodeReader, which reads QR
        // codes only, with the UTF-8 hint.
        BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            return reader.decode(bitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return null;
    }


}
