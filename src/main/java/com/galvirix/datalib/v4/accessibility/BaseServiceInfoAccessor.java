/*
 * Implements the accessor contract by forwarding each lookup on an AccessibilityServiceInfo to the
 * matching ServiceInfoUtils method. This replaces the false, null and 0 answers inherited from
 * NullServiceInfoAccessor. Capabilities are derived only from the window-content flag, and
 * CapabilityServiceInfoAccessor overrides that one method to read them directly.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

class BaseServiceInfoAccessor
        extends NullServiceInfoAccessor {

    @Override
    public boolean canRetrieveWindowContent(final AccessibilityServiceInfo info) {
        return ServiceInfoUtils.canRetrieveWindowContent(info);
    }

    @Override
    public String getDescription(final AccessibilityServiceInfo info) {
        return ServiceInfoUtils.getDescription(info);
    }

    @Override
    public String getId(final AccessibilityServiceInfo info) {
        return ServiceInfoUtils.getId(info);
    }

    @Override
    public ResolveInfo getResolveInfo(final AccessibilityServiceInfo info) {
        return ServiceInfoUtils.getResolveInfo(info);
    }

    @Override
    public String getSettingsActivityName(final AccessibilityServiceInfo info) {
        return ServiceInfoUtils.getSettingsActivityName(info);
    }

    @Override
    public int getCapabilities(final AccessibilityServiceInfo info) {
        // 1 is the "can retrieve window content" capability flag
        return this.canRetrieveWindowContent(info) ? 1 : 0;
    }
}
