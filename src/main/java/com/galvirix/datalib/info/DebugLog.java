/*
 * Wraps Android logging so debug, info, verbose and warn output hinges on one shared static flag,
 * while error output is always written. The flag starts true, so everything logs until
 * initDebugFlag sets it from the application's debuggable flag.
 */
package com.galvirix.datalib.info;

import android.content.Context;
import android.util.Log;

public class DebugLog {

	/**
	 * Public and mutable, so any caller can switch logging after initDebugFlag.
	 */
	public static boolean debugEnabled = true;

	/**
	 * Enables the non-error log output only when the application is debuggable.
	 */
	public static void initDebugFlag(Context context) {
		// If the application info cannot be read, the exception is swallowed and the flag keeps
		// its current value.
		try {
			if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				debugEnabled = true;
			} else {
				debugEnabled = false;
			}
		} catch (Exception ex) {

		}
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			Log.d(tag, msg, tr);
		}
	}

	public static void info(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void verbose(String tag, String msg) {
		if (debugEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (debugEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			Log.w(tag, msg, tr);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

}
