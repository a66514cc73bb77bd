/*
 * Reads screen width, height and density once and keeps them in static fields, so later calls skip
 * the system query and ignore the Context they are given.
 */
package com.galvirix.qmsdkplugin.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 类DisplayUtil.java的实现描述：屏幕尺寸帮助类
 */
public class DisplayUtil {

    // 屏幕宽度（像素）
    public static int screenWidth = 0;

    // 屏幕高度（像素）
    public static int screenHeight = 0;

    // 屏幕密度
    public static double density = 0;

    public static int getScreenWidth(Context cxt) {
        // Zero means not read yet, so any non-zero width is returned as is.
        if (screenWidth != 0) {
            return screenWidth;
        }
        // A null Context returns 0 without caching, so a later call with a real Context still
        // queries the display.
        if (null == cxt) {
            return 0;
        }
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        return screenWidth;
    }

    public static int getScreenHeight(Context cxt) {
        if (screenHeight != 0) {
            return screenHeight;
        }
        if (null == cxt) {
            return 0;
        }
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        return screenHeight;
    }

    public static double getDensity(Context cxt) {
        if (density > 0) {
            return density;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            // Uses the application Context's metrics; a 320 dpi display gives density 2.0.
            dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
            density = dm.density;
            return density;
        }
    }
}
