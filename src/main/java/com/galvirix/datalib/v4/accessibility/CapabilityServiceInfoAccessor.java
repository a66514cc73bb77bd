/*
 * Extends the forwarding accessor so that capabilities come straight from
 * AccessibilityServiceInfo.getCapabilities instead of from the window-content flag.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;

class CapabilityServiceInfoAccessor
        extends BaseServiceInfoAccessor {

    @Override
    public int getCapabilities(final AccessibilityServiceInfo info) {
        return CapabilityUtils.getCapabilities(info);
    }
}
