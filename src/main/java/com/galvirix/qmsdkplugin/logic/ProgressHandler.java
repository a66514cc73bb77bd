/*
 * Handler created in UpdateManager's constructor that receives DownloadThread's messages. Message
 * 2 copies the shared progress value into the bar. Message 1 notifies PluginAPI's handler and
 * starts installApk. Other codes are ignored.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.PluginAPI;

class ProgressHandler extends Handler {

    final UpdateManager manager;

    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * created UpdateManager.
     */
    ProgressHandler(UpdateManager loader) {
        manager = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // progress update
                // progressBar is the one built by startDownload, so that method must have run
                // before this message arrives.
                manager.progressBar.setProgress(manager.progress);
                break;
            case 1: // download finished
                Message m = PluginAPI.getHandler().obtainMessage();
                PluginAPI.getHandler().sendMessage(m);
                manager.installApk();
                break;
        }
    }

}
