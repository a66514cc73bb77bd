/*
 * Converts dp sizes to pixels and reports screen height, using the system display metrics, so
 * callers need no context.
 */
package com.bramelio.plugin.manager.resource;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes for the pages built in code. */
public final class ScreenUtil {
    private static ScreenUtil instance;

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 4 dp gives
        // 11.0 + 0.5, which truncates to 11.
        return (int) (dp * metrics().density + 0.5f);
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
