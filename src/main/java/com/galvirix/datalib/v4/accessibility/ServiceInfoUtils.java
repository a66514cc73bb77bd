/*
 * Static pass-throughs to AccessibilityServiceInfo getters, called by BaseServiceInfoAccessor.
 * Each method dereferences info, so a null argument throws NullPointerException.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

class ServiceInfoUtils {
    public static boolean canRetrieveWindowContent(final AccessibilityServiceInfo info) {
        return info.getCanRetrieveWindowContent();
    }

    public static String getDescription(final AccessibilityServiceInfo info) {
        return info.getDescription();
    }

    public static String getId(final AccessibilityServiceInfo info) {
        return info.getId();
    }

    public static ResolveInfo getResolveInfo(final AccessibilityServiceInfo info) {
        return info.getResolveInfo();
    }

    public static String getSettingsActivityName(final AccessibilityServiceInfo info) {
        return info.getSettingsActivityName();
    }
}
