/*
 * Holds a context and returns the fully qualified name of its runtime class.
 */
package com.galvirix.datalib.info;

import android.content.Context;

final class ContextClassHelper {
	final Context context;

	ContextClassHelper(Context context) {
		this.context = context;
	}

	public String getClassName() {
		String realClassName = context.getClass().getName();
		return realClassName;
	}
}
