/*
 * Base accessor that answers every query with an empty result (false, null or 0) and never reads
 * the AccessibilityServiceInfo, so it also accepts a null info. BaseServiceInfoAccessor overrides
 * all six methods with real lookups.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

class NullServiceInfoAccessor
        implements ServiceInfoAccessor {

    @Override
    public boolean canRetrieveWindowContent(final AccessibilityServiceInfo info) {
        return false;
    }

    @Override
    public String getDescription(final AccessibilityServiceInfo info) {
        // Callers must handle a null result here.
        return null;
    }

    @Override
    public String getId(final AccessibilityServiceInfo info) {
        return null;
    }

    @Override
    public ResolveInfo getResolveInfo(final AccessibilityServiceInfo info) {
        return null;
    }

    @Override
    public String getSettingsActivityName(final AccessibilityServiceInfo info) {
        return null;
    }

    @Override
    public int getCapabilities(final AccessibilityServiceInfo info) {
        return 0;
    }
}
