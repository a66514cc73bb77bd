/*
 * Reads version and class-name data for a context. getApkVersionName parses an APK file on disk
 * without installing it. getContextClassName asks ContextClassHelper for the context's runtime
 * class name.
 */
package com.galvirix.datalib.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersions {

	public static String getApkVersionName(Context mContext, String apkPath) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
		// A null PackageInfo means the file could not be parsed as a package, so the result is "".
		return packageInfo != null ? packageInfo.versionName : "";
	}
	
	/**
	 * Returns the runtime class name of the given context, or an empty string on failure.
	 */
	public static String getContextClassName(Context context) {
		String pseudoClassName = "";
		// A null context makes getClassName throw; the catch turns that into "".
		try {
			ContextClassHelper pseudoClassTag = new ContextClassHelper(context);
			pseudoClassName = pseudoClassTag.getClassName();
			if (pseudoClassName == null) {
				pseudoClassName = "";
			}
		} catch (Exception ex) {

		}
		return pseudoClassName;
	}

}
