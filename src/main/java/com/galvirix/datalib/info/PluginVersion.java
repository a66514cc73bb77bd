/*
 * Finds the plugin's version name and keeps a separately settable cached value. loadPluginVersion
 * only returns its result and does not store it; getPluginVersion returns "" until
 * setPluginVersion runs, and ignores its context.
 */
package com.galvirix.datalib.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;

public class PluginVersion {

	private static String pluginVersion = "";
	
	public static String loadPluginVersion(Context context) {
		String entrancePackName = context.getPackageName();
		
		// get the version of the plugin app.
		if("com.galvirix.qmsdkplugin".compareToIgnoreCase(entrancePackName) == 0) {
			try {
				PackageManager pm = context.getPackageManager();
				if (pm != null) {
					PackageInfo pi = pm.getPackageInfo(entrancePackName, 0);
					return pi.versionName;
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// Otherwise, or if the lookup fails, the version comes from the plugin APK in the
		// app-private "pluginopt" directory, which getDir creates if missing.
		File pluginFile = new File(context.getDir("pluginopt", 
				Context.MODE_PRIVATE), "qmsdkplugin.apk");
		return AppVersions.getApkVersionName(context, pluginFile.getAbsolutePath());
	}

	public static String getPluginVersion(Context context) {
		return pluginVersion;
	}
	
	public static void setPluginVersion(String version) {
		pluginVersion = version;
	}

}
