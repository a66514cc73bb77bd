/*
 * Package-private contract for reading fields of an AccessibilityServiceInfo. A chain of classes
 * implements it, starting from empty answers and adding real lookups at each level.
 */
package com.galvirix.datalib.v4.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

interface ServiceInfoAccessor {
    boolean canRetrieveWindowContent(AccessibilityServiceInfo info);

    String getDescription(AccessibilityServiceInfo info);

    String getId(AccessibilityServiceInfo info);

    ResolveInfo getResolveInfo(AccessibilityServiceInfo info);

    String getSettingsActivityName(AccessibilityServiceInfo info);

    int getCapabilities(AccessibilityServiceInfo info);
}
