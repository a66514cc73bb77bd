package com.galvirix.qmsdkplugin.ui.floatview;

import android.content.Context;

import com.galvirix.qmsdkplugin.PluginAPI;

/**
 * Float view helper class
 */
public class FloatHelper {
    /**
     * The float view instance
     */
    public static FloatView floatView = null;

    /**
     * Initialize float view
     *
     * @param context The context of caller
     */
    public static void buildFloatView(Context context) {
        // Replaces any earlier instance without destroying it, so call destroyFloatView first if
        // one is already on screen.
        floatView = new FloatView(context);
    }

    /**
     * Show float view
     */
    public static void showFloatView() {
        // Calls made before buildFloatView are ignored.
        if (floatView != null)
            floatView.show();
    }

    /**
     * Hide float view
     */
    public static void hideFloatView() {
        if (floatView != null)
            floatView.hide();
    }

    /**
     * Destroy float view
     */
    public static void destroyFloatView() {
        if (floatView != null)
            floatView.destroy();
    }

    /**
     * The float icons changed: builds the view on the host context when there is none yet, then
     * refreshes the badges and shows it.
     */
    public static void updateFloatView() {
        if (floatView == null)
            buildFloatView(PluginAPI.context);
        floatView.refreshDot();
        showFloatView();
    }
}
