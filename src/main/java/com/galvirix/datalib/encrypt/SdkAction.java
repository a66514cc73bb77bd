/*
 * Names SDK operations; parse matches an exact, case-sensitive constant name and returns null,
 * after printing the stack trace, for unknown names.
 */
package com.galvirix.datalib.encrypt;

public enum SdkAction {
	InitSdk,
	Login,
	InternalLogin,
	Pay,
	WebView,
	DestroySDK,
	WebPayView;
	

	public static SdkAction parse(final String value) {
		try {
			return valueOf(value);
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			return null;
		}
	}

}
