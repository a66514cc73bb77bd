/*
 * Runs the scan loop on the thread that creates it. It starts the decode thread and the camera
 * preview, sends one preview frame at a time to the decode thread, asks for another frame whenever
 * one fails, and hands the first decoded result to the activity. Auto-focus repeats through its
 * own delayed message while scanning is on. The scanning flag gates restarts and focus requests,
 * and it is cleared on success or on quit.
 */
package com.galvirix.qmsdkplugin.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.qrcode.CaptureActivirty.CaptureActivity;
import com.galvirix.qmsdkplugin.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Drives a scan on the main thread: preview frames go to the DecodeThread until one decodes,
 * and the text goes to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private boolean scanning;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, this, characterSet);
        decodeThread.start();
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            if (scanning) {
                CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Clearing scanning stops the focus loop at its next message and lets a later
            // restart_preview start a new scan.
            scanning = false;
            activity.handleDecode((Result) message.obj, (Bitmap) null);
        } else if (message.what == R.id.decode_failed) {
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        scanning = false;
        CameraManager.getInstance().stopPreview();
        // Quit runs on the decode thread's looper. The join waits at most half a second for that
        // thread to end, and then pending results are dropped so none reaches the activity after
        // shutdown.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
