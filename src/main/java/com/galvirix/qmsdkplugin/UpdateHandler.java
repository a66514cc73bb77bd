/*
 * Runs on the handler's looper; message 1, a finished plugin download, calls
 * PluginUpdater.movePluginFile, and other messages are ignored.
 */
package com.galvirix.qmsdkplugin;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final PluginUpdater updateManager;
	
	UpdateHandler(PluginUpdater updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 插件下载完成
		case 1:
			PluginUpdater.movePluginFile();
			break;
		default:
			break;
		}
	}
	
}
