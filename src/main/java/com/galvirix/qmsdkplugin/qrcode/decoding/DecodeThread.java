/*
 * Runs its own looper. run prepares the looper, creates the handler that takes decode and quit
 * messages, and then opens the latch so getHandler can return. Each decode crops the frame through
 * CameraManager, tries a QR read with the hints set in the constructor, and reports back to the
 * CaptureActivityHandler, which asks for the next frame on failure.
 */
package com.galvirix.qmsdkplugin.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.qrcode.CaptureActivirty.CaptureActivity;
import com.galvirix.qmsdkplugin.qrcode.camera.CameraManager;
import com.galvirix.qmsdkplugin.qrcode.extendui.ViewfinderResultCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread, answering decode_succeeded or decode_failed.
 */
final class DecodeThread extends Thread {
    private final CaptureActivityHandler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, CaptureActivityHandler resultHandler, String characterSet) {
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // The reader looks only for QR codes. The character set hint is added only when one is
        // given, and points found during a read go to the viewfinder callback.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(activity.getViewfinderView()));
        reader.setHints(hints);
    }

    Handler getHandler() {
        try {
            // getHandler is called from another thread right after start. The latch blocks until
            // run has created the handler, which would otherwise still be null.
            ready.await();
        } catch (InterruptedException e) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    // Quitting the looper ends loop(), so run returns and the thread finishes.
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.getInstance().buildLuminanceSource(data, width, height)));
            // A ReaderException means no code was found in this frame, which leaves result null.
            // reset in finally clears the reader's state before the next frame.
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
