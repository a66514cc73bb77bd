package com.galvirix.datalib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread: at once when already there, else posted to it.
 */
public class MainThreadHelper {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
