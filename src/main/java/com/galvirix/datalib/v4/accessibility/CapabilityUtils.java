/*
 * Static helper that returns the capability bit mask reported by the service info;
 * CapabilityServiceInfoAccessor calls it.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;

class CapabilityUtils {
    public static int getCapabilities(final AccessibilityServiceInfo info) {
        return info.getCapabilities();
    }
}
