/*
 * Throws on every message it handles, which ends the nested loop in PluginAPI.init.
 */
package com.galvirix.qmsdkplugin;

import android.os.Handler;
import android.os.Message;

final class ThrowingHandler extends Handler {

	ThrowingHandler() {
	}
	
	@Override
	public void handleMessage(Message msg) {
		throw new RuntimeException();
	}	
}
