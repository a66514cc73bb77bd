/*
 * Keeps one shared toast, reuses it for new text, and hides it 1.5 seconds after the latest call.
 */
package com.galvirix.qmsdkplugin.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable hideTask = new ToastHideTask();
    static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        // Removing the pending hide first restarts the 1500 ms timer, so rapid calls keep one
        // toast showing.
        handler.removeCallbacks(hideTask);

        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        handler.postDelayed(hideTask, 1500);
        toast.show();
    }
}
