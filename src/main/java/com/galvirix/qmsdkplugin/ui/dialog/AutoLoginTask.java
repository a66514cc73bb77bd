/*
 * Runs a delayed login for a restored dialog, then drops the saved state so onStart won't restore
 * it again.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

/**
 * 自动登录任务
 */
class AutoLoginTask implements Runnable {
    final LoginDialog dialog;

    AutoLoginTask(LoginDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void run() {
        dialog.onLogin();
        dialog.savedState = null;
    }
}
